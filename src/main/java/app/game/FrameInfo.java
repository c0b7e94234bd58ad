package app.game;

import com.taltavik.platform.ScreenImage;

final class FrameInfo {
  ScreenImage image;
  int width, height;
}
