package app.engine;

import com.taltavik.platform.Texture;

/**
 * One glyph: its image region, horizontal advance and vertical offset.
 */
final class GlyphData
{
  Texture region;
  int advance;
  int yOffset;
}
