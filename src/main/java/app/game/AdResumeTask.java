package app.game;

import game.com.renderedideas.platform.PlatformUtils;

final class AdResumeTask implements Runnable {
  private final AdResult ad;
  private final AdView owner;
  
  AdResumeTask(AdView owner, AdResult ad) {
    this.owner = owner;
    this.ad = ad;
  }
  
  public final void run() {
    PlatformUtils.sleep(Integer.parseInt(ad.duration));
    owner.closeAd();
  }
}
