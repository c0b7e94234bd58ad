package app.game;

import game.com.renderedideas.platform.ScreenImage;

final class FrameInfo {
  ScreenImage image;
  int width, height;
}
