package com.taltavik.platform;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An lcdui Image loaded from the resources, with the drawing helpers that the screens use.
 */
public class ScreenImage
{
	public Image image;

	public ScreenImage(String path)
	{
		try
		{
			// The path is made absolute, so "images/a.png" and "/images/a.png" load the same
			// resource.
			image = Image.createImage(path.startsWith("/") ? path : "/" + path);
		}
		catch (IOException e)
		{
			// A missing resource becomes an unchecked error, so callers need no IOException
			// handling. The cause is not kept.
			throw new RuntimeException("ScreenImage: cannot load " + path);
		}
	}

	public ScreenImage(Image image)
	{
		this.image = image;
	}

	public int getWidth()
	{
		return image.getWidth();
	}

	public int getHeight()
	{
		return image.getHeight();
	}

	public static void draw(Graphics g, ScreenImage img, int x, int y)
	{
		g.drawImage(img.image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void draw(Graphics g, int x, int y, int width, int height, int red, int green, int blue)
	{
		g.setColor(red, green, blue);
		g.fillRect(x, y, width, height);
	}

	/** Fills with a colour given as hex text, "#RRGGBB" or "RRGGBB" as the ads send it. */
	public static void fillRect(Graphics g, int x, int y, int width, int height, String color)
	{
		// The hex text is read in base 16, so "#102030" gives 0x102030. Text that is not hex
		// throws NumberFormatException.
		g.setColor(parseColor(color));
		g.fillRect(x, y, width, height);
	}

	public static void drawText(Graphics g, String text, int x, int y, int width)
	{
		drawColoredText(g, text, x, y, width, "FFFFFF");
	}

	/** Draws the text wrapped at word breaks inside the given width, one line under another. */
	public static void drawColoredText(Graphics g, String text, int x, int y, int width, String color)
	{
		Font font = Font.getDefaultFont();
		g.setFont(font);
		g.setColor(parseColor(color));
		String[] lines = wrap(text, width, font);
		for (int i = 0; i < lines.length; i++)
		{
			// Lines are one font height apart, with nothing clipped below the last line.
			g.drawString(lines[i], x, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
	}

	public static int getTextHeight(String text, int width)
	{
		Font font = Font.getDefaultFont();
		return wrap(text, width, font).length * font.getHeight();
	}

	/** Turns the image clockwise by 90, 180 or 270 degrees. */
	public static ScreenImage rotate(ScreenImage img, int degrees)
	{
		// Any value other than 90 or 180 gives 270, including 0.
		int transform = degrees == 90 ? Sprite.TRANS_ROT90 : degrees == 180 ? Sprite.TRANS_ROT180 : Sprite.TRANS_ROT270;
		return new ScreenImage(Image.createImage(img.image, 0, 0, img.getWidth(), img.getHeight(), transform));
	}

	/** Nearest-neighbour scaling to the given size. */
	public static ScreenImage resize(ScreenImage img, int width, int height)
	{
		int[] source = new int[img.getWidth() * img.getHeight()];
		img.image.getRGB(source, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		int[] target = new int[width * height];
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				// Coordinates scale by integer division, which rounds down, so reads never pass
				// the source edge. For example, shrinking 100 pixels wide to 50, target x 10 reads
				// source x 20.
				target[y * width + x] = source[(y * img.getHeight() / height) * img.getWidth() + x * img.getWidth() / width];
			}
		}
		// The source alpha is kept.
		return new ScreenImage(Image.createRGBImage(target, width, height, true));
	}

	/** The pixels as R, G, B bytes, row by row, as M3G's Image2D.set takes them. */
	public static byte[] getPixelData(ScreenImage img)
	{
		int count = img.getWidth() * img.getHeight();
		int[] argb = new int[count];
		img.image.getRGB(argb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		byte[] rgb = new byte[count * 3];
		for (int i = 0; i < count; i++)
		{
			// Alpha is dropped. Each cast keeps the low 8 bits, so 0xFF102030 gives 0x10, 0x20,
			// 0x30.
			rgb[i * 3] = (byte) (argb[i] >> 16);
			rgb[i * 3 + 1] = (byte) (argb[i] >> 8);
			rgb[i * 3 + 2] = (byte) argb[i];
		}
		return rgb;
	}

	public static ScreenImage createRegion(ScreenImage img, int x, int y, int width, int height)
	{
		// The region must lie inside the image, or createImage throws.
		return new ScreenImage(Image.createImage(img.image, x, y, width, height, Sprite.TRANS_NONE));
	}

	private static int parseColor(String color)
	{
		return Integer.parseInt(color.startsWith("#") ? color.substring(1) : color, 16);
	}

	private static String[] wrap(String text, int width, Font font)
	{
		java.util.Vector lines = new java.util.Vector();
		String line = "";
		int start = 0;
		while (start < text.length())
		{
			// Words split on single spaces, so two spaces in a row give an empty word.
			int end = text.indexOf(' ', start);
			String word = text.substring(start, end == -1 ? text.length() : end);
			String candidate = line.length() == 0 ? word : line + " " + word;
			// The first word on a line is always taken, so a word wider than the width gets a line
			// of its own and is never split.
			if (line.length() > 0 && font.stringWidth(candidate) > width)
			{
				lines.addElement(line);
				line = word;
			}
			else
			{
				line = candidate;
			}
			start = end == -1 ? text.length() : end + 1;
		}
		// The last line is always added, so empty text still counts as one line in getTextHeight.
		lines.addElement(line);
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
