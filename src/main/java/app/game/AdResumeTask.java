package app.game;

import app.engine.BitmapFont;

final class AdResumeTask implements Runnable {
  private final AdResult ad;
  private final AdView owner;
  
  AdResumeTask(AdView owner, AdResult ad) {
    this.owner = owner;
    this.ad = ad;
  }
  
  public final void run() {
    BitmapFont.sleep(Integer.parseInt(ad.clickWait));
    owner.clickAd();
  }
}
