package app.game;

import com.taltavik.platform.GameMIDlet;

final class AdReportTask implements Runnable {
  private final AdView owner;
  
  private final AdResult ad;
  
  AdReportTask(AdView owner, AdResult ad) {
    this.owner = owner;
    this.ad = ad;
  }
  
  public final void run() {
    try {
      AdView.dispatchAd(owner, ad);
    } catch (Exception e) {
      if (ad != null) {
        GameMIDlet.tracker.trackEvent(new TrackerEvent("/GameplayAdView", "Exception", ad.adId, null));
      }
      e.printStackTrace();
      AdView.dismissAd(owner);
    }
  }
}
