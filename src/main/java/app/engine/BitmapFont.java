/*
 * Builds a bitmap font from a sprite list in path + ".sprites" and a sheet image in path + ".png".
 * Each glyph's region, advance and vertical offset is stored under its one-character string.
 * measureWidth and draw look characters up in that map and use the width of glyph B for any
 * missing one, space included. Static helpers wrap platform dialogs, URL requests, error alerts
 * and the audio mixing property.
 */
package app.engine;

import com.taltavik.platform.EntityMap;
import com.taltavik.platform.FileLoader;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.ScreenImage;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public class BitmapFont
{
  private int spaceWidth;
  private int lineHeight;
  private int baseline;
  private EntityMap glyphs;

  public BitmapFont(String path)
  {
    try
    {
      this.glyphs = new EntityMap();
      String spriteData = FileLoader.readText(path + ".sprites");
      int spriteCount = 0;
      int searchIndex = 0;
      // Counts sprite entries by occurrences of "<spr"; that count bounds the parsing loop below.
      while ((searchIndex = spriteData.indexOf("<spr", searchIndex + 1)) != -1) {
        spriteCount++;
      }

      ScreenImage sheet = new ScreenImage(path + ".png");

      int position = 0;
      for (int k = 0; k < spriteCount; k++) {
        String glyphName;

        int nameStart = spriteData.indexOf("<spr name=\"", position) + 11;

        // The name ends at the last quote before the next x=; a blank-named sprite skipped below
        // leaves position here, so the next search starts from its name.
        position = spriteData.lastIndexOf('"', spriteData.indexOf("x=", nameStart));
        glyphName = spriteData.substring(nameStart, position);
        // An empty name stands for the quote character itself; a blank one is skipped
        if (glyphName.equals("")) {
          glyphName = "\"";
        }
        else if (glyphName.equals(" ")) {
          continue;
        }

        // Attributes are searched in the order x, y, w, h, fx, fy, each search starting from the
        // previous value, so the descriptor must list them that way.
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

        // Zero-sized sprites are parsed but not stored, so those characters fall back to the space
        // width.
        if ((width == 0) || (height == 0))
        {
          continue;
        }

        GlyphData glyph = new GlyphData();
        glyph.region = ScreenImage.createRegion(sheet, x, y, width, height);
        glyph.advance = advance;
        glyph.yOffset = yOffset;
        this.glyphs.put(String.valueOf(glyphName), glyph);
      }
    }
    catch (Exception e) {
      String message = "Error In MyFont " + e;
      System.out.println(message);
    }

    // Runs even after a failure, so a B glyph must exist; its width, height and offset become the
    // space width, line height and baseline.
    this.spaceWidth = ((GlyphData)this.glyphs.get("B")).region.getWidth();
    this.lineHeight = ((GlyphData)this.glyphs.get("B")).region.getHeight();
    this.baseline = ((GlyphData)this.glyphs.get("B")).yOffset;
  }

  public final int measureWidth(String text)
  {
    // Sums advances, not region widths: "AB" with advances 7 and 8 gives 15, and each unmapped
    // character adds spaceWidth.
    int width = 0;
    for (int i = 0; i < text.length(); i++) {
      GlyphData glyph = (GlyphData)this.glyphs.get(String.valueOf(text.charAt(i)));
      if (glyph == null) {
        width += this.spaceWidth; continue;
      }

      width += glyph.advance;
    }

    return width;
  }

  public final int getLineHeight()
  {
    return this.lineHeight;
  }

  public final void draw(String text, Graphics g, int x, int y)
  {
    GlyphData[] textGlyphs = new GlyphData[text.length()];
    for (int i = 0; i < text.length(); i++) {
      textGlyphs[i] = ((GlyphData)this.glyphs.get(String.valueOf(text.charAt(i))));
    }

    int offsetX = 0;
    for (int i = 0; i < textGlyphs.length; i++) {
      if (textGlyphs[i] == null) {
        offsetX += this.spaceWidth; continue;
      }

      // Each glyph is shifted by its own offset minus B's, so a glyph with yOffset 5 against a
      // baseline of 2 is drawn 3 pixels below y.
      ScreenImage.draw(g, textGlyphs[i].region, x + offsetX, y + textGlyphs[i].yOffset - this.baseline);

      offsetX += textGlyphs[i].advance;
    }
  }

  public BitmapFont() {
  }

  public static boolean showConfirm(String title, String text) {
    return GameMIDlet.instance.showYesNoDialog(title, text);
  }

  public static void openUrl(String url) {
    try {
      // When platformRequest returns true the MIDlet exits before the request is served; otherwise
      // the game canvas is told it is hidden.
      if (GameMIDlet.instance.platformRequest(url)) GameMIDlet.instance.exit(); else
        GameMIDlet.instance.gameCanvas.hideNotify();
    }
    catch (Exception e) {
      System.out.println("error:PlatformService.openURL->" + e);
    }
  }

  public static void showError(String message) {
    Alert alert = new Alert("Error", message, null, AlertType.ERROR);
    Command close = new Command("Close", Command.OK, 1);
    // The alert stays up until it is closed.
    alert.setTimeout(Alert.FOREVER);
    alert.addCommand(close);
    // The MIDlet receives the Close command, so its listener decides what follows the alert.
    alert.setCommandListener(GameMIDlet.instance);
    GameMIDlet.instance.display.setCurrent(alert);
  }

  public static void sleep(int millis) {
    try {
      Thread.sleep(millis);
    }
    catch (Exception e)
    {
    }
  }
  public static boolean isMixingSupported() {
    boolean supported = false;

    // An absent supports.mixing property counts as unsupported; the value is compared to true
    // ignoring case and surrounding spaces.
    String property = System.getProperty("supports.mixing");
    if (property != null) {
      supported = property.trim().toLowerCase().equals("true");
    }
    return supported;
  }
}
