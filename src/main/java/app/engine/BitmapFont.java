package app.engine;

import com.taltavik.platform.EntityMap;
import com.taltavik.platform.FileLoader;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.ScreenImage;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text from a sprite sheet described by a ".sprites" text file next to a ".png".
 */
public class BitmapFont
{
  private int spaceWidth;
  private int lineHeight;
  private int baseline;
  private EntityMap glyphs;

  public BitmapFont(String paramString)
  {
    try
    {
      this.glyphs = new EntityMap();
      String spriteData = FileLoader.readText(paramString + ".sprites");
      int spriteCount = 0;
      int searchIndex = 0;
      // The search starts at index 1, so a tag at index 0 is not counted.
      while ((searchIndex = spriteData.indexOf("<spr", searchIndex + 1)) != -1) {
        spriteCount++;
      }

      ScreenImage localTexture = new ScreenImage(paramString + ".png");

      int position = 0;
      for (int k = 0; k < spriteCount; k++) {
        String glyphName;

        // The value 11 skips the length of the name-attribute prefix, so nameStart points at the
        // first name character.
        int nameStart = spriteData.indexOf("<spr name=\"", position) + 11;

        // The name ends at the last quote before the x attribute, which lets a name contain a
        // quote character.
        position = spriteData.lastIndexOf(34, spriteData.indexOf("x=", nameStart));
        glyphName = spriteData.substring(nameStart, position);
        // An empty name stands for the quote character itself; a blank one is skipped
        if (glyphName.equals("")) {
          glyphName = "\"";
        }
        else if (glyphName.equals(" ")) {
          continue;
        }

        int xStart = spriteData.indexOf("x=\"", nameStart) + 3;
        int x = Integer.parseInt(spriteData.substring(xStart, spriteData.indexOf("\"", xStart)));

        int yStart = spriteData.indexOf("y=\"", xStart) + 3;
        int y = Integer.parseInt(spriteData.substring(yStart, spriteData.indexOf("\"", yStart)));

        int widthStart = spriteData.indexOf("w=\"", yStart) + 3;
        int width = Integer.parseInt(spriteData.substring(widthStart, spriteData.indexOf("\"", widthStart)));

        int heightStart = spriteData.indexOf("h=\"", widthStart) + 3;
        int height = Integer.parseInt(spriteData.substring(heightStart, spriteData.indexOf("\"", heightStart)));

        int advanceStart = spriteData.indexOf("fx=\"", heightStart) + 4;
        int advance = Integer.parseInt(spriteData.substring(advanceStart, spriteData.indexOf("\"", advanceStart)));

        int offsetStart = spriteData.indexOf("fy=\"", advanceStart) + 4;
        position = spriteData.indexOf("\"", offsetStart);
        int yOffset = Integer.parseInt(spriteData.substring(offsetStart, position));

        // Empty-sized sprites are parsed but not stored, so the text falls back to the space width
        // for them.
        if ((width == 0) || (height == 0))
        {
          continue;
        }

        GlyphData localGlyphData = new GlyphData();
        localGlyphData.region = ScreenImage.createRegion(localTexture, x, y, width, height);
        localGlyphData.advance = advance;
        localGlyphData.yOffset = yOffset;
        this.glyphs.put(String.valueOf(glyphName), localGlyphData);
      }
    }
    catch (Exception localException) {
      String message = "Error In MyFont " + localException;
      System.out.println(message);
    }

    // Metrics come from the "B" glyph; if it is absent these lines throw.
    this.spaceWidth = ((GlyphData)this.glyphs.get("B")).region.getWidth();
    this.lineHeight = ((GlyphData)this.glyphs.get("B")).region.getHeight();
    this.baseline = ((GlyphData)this.glyphs.get("B")).yOffset;
  }

  public final int measureWidth(String paramString)
  {
    int i = 0;
    for (int j = 0; j < paramString.length(); j++) {
      // A missing glyph, including the space, adds the "B" width instead of an advance.
      GlyphData localGlyphData = (GlyphData)this.glyphs.get(String.valueOf(paramString.charAt(j)));
      if (localGlyphData == null) {
        i += this.spaceWidth; continue;
      }

      i += localGlyphData.advance;
    }

    return i;
  }

  public final int getLineHeight()
  {
    return this.lineHeight;
  }

  public final void draw(String paramString, Graphics paramGraphics, int paramInt1, int paramInt2)
  { String str = paramString; BitmapFont localBitmapFont = this;
    GlyphData[] arrayOfGlyphData = new GlyphData[str.length()];
    for (int i = 0; i < str.length(); i++) {
      arrayOfGlyphData[i] = ((GlyphData)localBitmapFont.glyphs.get(String.valueOf(str.charAt(i))));
    }

    int j = 0;
    for (int k = 0; k < arrayOfGlyphData.length; k++) {
      if (arrayOfGlyphData[k] == null) {
        j += this.spaceWidth; continue;
      }

      // Each glyph's offset is relative to the "B" baseline, so glyphs align on one line.
      ScreenImage.draw(paramGraphics, arrayOfGlyphData[k].region, paramInt1 + j, paramInt2 + arrayOfGlyphData[k].yOffset - this.baseline);

      j += arrayOfGlyphData[k].advance;
    }
  }

  public BitmapFont() {
  }

  public static boolean showConfirm(String paramString1, String paramString2) {
    return GameMIDlet.instance.showYesNoDialog(paramString1, paramString2);
  }

  public static void openUrl(String paramString) {
    try {
      // Exits when the platform needs the app closed to open the link.
      if (GameMIDlet.instance.platformRequest(paramString)) GameMIDlet.instance.exit(); else
        GameMIDlet.instance.gameCanvas.hideNotify();
    }
    catch (Exception localException) {
      String str = "error:PlatformService.openURL->" + localException;
      System.out.println(str);
    }
  }

  public static void showError(String paramString) {
    Alert localAlert = new Alert("Error", paramString, null, AlertType.ERROR);
    Command localCommand = new Command("Close", 4, 1);
    // A timeout of -2 keeps the alert up until it is closed.
    localAlert.setTimeout(-2);
    localAlert.addCommand(localCommand);
    localAlert.setCommandListener(GameMIDlet.instance);
    GameMIDlet.instance.display.setCurrent(localAlert);
  }

  public static void sleep(int paramInt) {
    try {
      Thread.sleep(paramInt);
    }
    catch (Exception localException)
    {
    }
  }
  public static boolean isMixingSupported() {
    boolean bool = false;

    String str = System.getProperty("supports.mixing");
    if (str != null) {
      bool = str.trim().toLowerCase().equals("true");
    }
    return bool;
  }
}
