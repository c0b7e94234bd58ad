package com.taltavik.platform;

/**
 * Sprite class for frame animations
 */
public final class Sprite2 
{
			/**
			 * Reads name + ".sprites" and cuts frames out of name + ".png". The sprite count is
			 * the number of "<spr " tags.
			 */
			public static final Sprite2[] loadSprites(String name)
			{
				String textData = FileLoader.readText(name + ".sprites");
				
				//get the number of sprites
				int numSprites = 0;
				int index = -1;
				// The search begins at position 0, and the "<sprites>" header is no "<spr " tag.
				while( (index = textData.indexOf("<spr ", index+1)) != -1)
				{
					numSprites += 1;
				}
				
				//get the scale
				int scale = 100;
				index = textData.indexOf("scale=\"");
				if(index != -1)
				{
					// The scale is a percentage applied to the source rectangle. For example, with
					// scale="50" a frame at x=40 and w=30 becomes 20 and 15.
					index += 7;	//move past scale=" (7 characters)
					int end = textData.indexOf("\"", index+1);	//find the end of the value string
					scale = Integer.parseInt(textData.substring(index,end));
				}

				Sprite2[] frames = new Sprite2[numSprites];
				ScreenImage spriteImage = null;
				
				spriteImage = new ScreenImage(name + ".png");
				index = 0;
				for(int i=0;i<frames.length;i++)
				{
					Sprite2 spr = frames[i] = new Sprite2();

					// Each frame's attributes must appear in the order x, y, w, h, fx, fy, fw, fh,
					// because every search starts where the previous one ended.
					index = textData.indexOf("<spr",index);

					//--read x
					index = textData.indexOf("x=\"", index);
					int x = index+3;
					x = Integer.parseInt(textData.substring(x, textData.indexOf("\"", x) ) );

					//--read y
					index = textData.indexOf("y=\"", index);
					int y = index+3;
					y = Integer.parseInt(textData.substring(y, textData.indexOf("\"", y) ) );

					//--read w
					index = textData.indexOf("w=\"", index);
					int w = index+3;
					w = Integer.parseInt(textData.substring(w, textData.indexOf("\"", w) ) );

					//--read h
					index = textData.indexOf("h=\"", index);
					int h = index+3;
					h = Integer.parseInt(textData.substring(h, textData.indexOf("\"", h) ) );

					//--set offsetX
					index = textData.indexOf("fx=\"", index);
					index += 4;
					int end = textData.indexOf("\"", index);
					spr.offsetX = Integer.parseInt(textData.substring(index,end));

					//--set offsetY
					index = textData.indexOf("fy=\"", end);
					index += 4;
					end = textData.indexOf("\"", index);
					spr.offsetY = Integer.parseInt(textData.substring(index,end));

					//--parse field width (value unused)
					index = textData.indexOf("fw=\"", end);
					index += 4;
					end = textData.indexOf("\"", index);
					Integer.parseInt(textData.substring(index,end));
					
					//--parse field height (value unused)
					index = textData.indexOf("fh=\"", end);
					index += 4;
					end = textData.indexOf("\"", index);
					Integer.parseInt(textData.substring(index,end));
					
					//create the sprites frames now
					frames[i].image = ScreenImage.createRegion(spriteImage, x*scale/100, y*scale/100, w*scale/100, h*scale/100);
						
					// Searching resumes just after the fh value, so the next frame's search starts
					// past this tag.
					index = end+1;
				}
				return frames;
			}

	public int offsetX;
	public int offsetY;
	public ScreenImage image;
}
