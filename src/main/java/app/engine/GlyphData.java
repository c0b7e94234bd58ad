/*
 * Per-glyph record: sheet region, horizontal advance and vertical offset.
 */
package app.engine;

import com.taltavik.platform.ScreenImage;

final class GlyphData
{
  ScreenImage region;
  int advance;
  int yOffset;
}
