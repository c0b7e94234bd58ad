package app.game;

import com.taltavik.platform.PlatformUtils;

final class PreloadTask implements Runnable {
  private final AdResult ad;
  
  PreloadTask(AdView owner, AdResult ad) {
    this.ad = ad;
  }
  
  public final void run() {
    for (int i = 0; i < ad.urls.length; i++) {
      try {
        if ((ad.urls[i].indexOf(".jpg") == -1) && (ad.urls[i].indexOf(".png") == -1) && (ad.urls[i].indexOf(".gif") == -1)) {
          PlatformUtils.fetchUrl(ad.urls[i], null);
        }
        else {
          PlatformUtils.loadImage(ad.urls[i]);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
