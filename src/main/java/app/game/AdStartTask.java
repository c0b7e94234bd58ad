package app.game;

import app.engine.BitmapFont;

final class AdStartTask implements Runnable {
  private final AdResult ad;
  private final AdView owner;
  
  AdStartTask(AdView owner, AdResult ad) {
    this.owner = owner;
    this.ad = ad;
  }
  
  public final void run() {
    BitmapFont.sleep(Integer.parseInt(ad.clickWait));
    owner.clickAd();
  }
}
