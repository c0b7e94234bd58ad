package app.game;

import com.taltavik.platform.EntityMap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.PlatformProps;
import com.taltavik.platform.PlatformUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AdCanvas extends Canvas {
  private static AdCanvas instance;
  private static EntityMap adParams;
  private static EntityMap vservParams;
  
  public AdCanvas() {
    
    instance = this;
    setFullScreenMode(true);

    if (GameMIDlet.iap) {
      return;
    }
    
    EntityMap params = new EntityMap();
    adParams = params;
    
    params.put("platform", "J2me");
    
    params.put("appName", GameMIDlet.instance.getAppProperty("MIDlet-Name") + "");
    params.put("appVersion", GameMIDlet.instance.getAppProperty("MIDlet-Version") + "");
    
    params.put("screenWidth", getWidth() + "");
    params.put("screenHeight", getHeight() + "");

    params.put("sessionID", Math.abs(PlatformUtils.nextRandom()) + "");
    
    params.put("scoreUUID", PlatformProps.get("UUID") + "");
    params.put("iap_uid", PlatformProps.get("iap_uid") + "");

    params.put("gaID", GameMIDlet.tracker.config.getTrackingId() + "");
    
    params.put("isTouch", GameMIDlet.instance.isTouchSupported() + "");

    params.put("uuid", "NULL");

    params.put("imei", getImei() + "");
    params.put("imsi", getImsi() + "");
    params.put("cellId", getCellId());
    
    params.put("mcc", System.getProperty("com.nokia.mid.mcc") + "");
    params.put("mnc", System.getProperty("com.nokia.mid.mnc") + "");
    params.put("smsc", System.getProperty("wireless.messaging.sms.smsc") + "");
    params.put("locale", System.getProperty("microedition.locale") + "");
    params.put("lac", getLac() + "");
    
    params.put("pimSupport", (System.getProperty("microedition.pim.version") != null) + "");
    params.put("isSigned", (GameMIDlet.instance.getAppProperty("MIDlet-Certificate-1-1") != null) + "");
    params.put("support3gp", supports3gp() + "");
    
    params.put("lattitude", 0.0d + "");
    params.put("longitude", 0.0d + "");
    params.put("adLocation", "");

    params.put("version", "1");
   
    params.put("customUA", PlatformUtils.getUserAgent() + "");
  }

  /**
   * Requests a gameplay ad from the ad manager, falling back to Vserv.
   */
  public static AdResult requestAd() {
    
    if (GameMIDlet.iap) {
        return null;
    }
    
    adParams.put("adLocation", "gameplay");

    {
      String url = "http://ads.example/adManager/adapi.php?gaID=" + adParams.get("gaID");
      String query = buildQueryString();
      String responseStr;      
      if ((responseStr = PlatformUtils.fetchUrl(url, query)) != null) {
        return new AdResult(responseStr, 1);
      }      
    }

    // Vserv Ads
    if (vservParams == null) {

      AdCanvas canvas = AdCanvas.instance;
      
      EntityMap params = new EntityMap();
      vservParams = params;

      params.put("zoneid", "YOUR_ZONE_ID");

      params.put("ua", PlatformUtils.getUserAgent() + "");
      params.put("app", "1");

      params.put("im", getImei() + "");

      params.put("sw", canvas.getWidth() + "");
      params.put("sh", canvas.getHeight() + "");

      params.put("mcc", System.getProperty("com.nokia.mid.mcc") + "");
      params.put("mnc", System.getProperty("com.nokia.mid.mnc") + "");
      params.put("ce", adParams.get("cellId"));
      params.put("smsc", System.getProperty("wireless.messaging.sms.smsc") + "");
      
      params.put("mn", GameMIDlet.instance.getAppProperty("MIDlet-Name") + "");
      params.put("zc", "18");
      params.put("vs3", supports3gp() ? "1" : "0");
      params.put("lc", System.getProperty("microedition.locale") + "");
      params.put("lac", adParams.get("lac"));

      params.put("pim", (System.getProperty("microedition.pim.version") != null) ? "1" : "0");
      params.put("sg", (GameMIDlet.instance.getAppProperty("MIDlet-Certificate-1-1") != null) ? "1" : "0");

      params.put("ts", GameMIDlet.instance.isTouchSupported() ? "1" : "0");
      params.put("si", Math.abs(PlatformUtils.nextRandom()) + "");
    }

    {
      String url = "http://a.vserv.mobi/delivery/adapi.php?YOUR_ZONE_ID";
      String query = buildVservQuery();

      String responseStr;

      if (((responseStr = PlatformUtils.fetchUrl(url, query)) != null) && (responseStr.length() >= 10)) {
        return new AdResult(responseStr, 2);
      }
    }

    return null;
  }

  private static String buildQueryString() {
    String response = "";

    Object[] keys = adParams.keys();
    String key;
    for (int i = 0; i < keys.length; i++) {
      key = (String) keys[i];
      response += "&" + key + "=" + adParams.get(key);
    }

    return response;
  }

  private static String buildVservQuery() {
    String response = "";

    Object[] keys = vservParams.keys();
    String key;
    for (int i = 0; i < keys.length; i++) {
      key = (String) keys[i];
      response += "&" + key + "=" + vservParams.get(key);
    }

    return response;
  }

  private static String getImei() {
    String imei = "";
    try {
      imei = System.getProperty("com.imei");
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("phone.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.nokia.IMEI");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.nokia.mid.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.sonyericsson.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("IMEI");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.motorola.IMEI");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.samsung.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.siemens.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.lge.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("imei");
      }
    } catch (Exception e) {
    }

    if (imei == null) {
      imei = "";
    }
    return imei;
  }

  private static String getImsi() {
    String imsi = "";
    try {
      imsi = System.getProperty("IMSI");
      if (imsi == null || imsi.equals("null") || imsi.equals("")) {
        imsi = System.getProperty("phone.imsi");
      }
      if (imsi == null || imsi.equals("null") || imsi.equals("")) {
        imsi = System.getProperty("com.nokia.mid.mobinfo.IMSI");
      }
      if (imsi == null || imsi.equals("null") || imsi.equals("")) {
        imsi = System.getProperty("com.nokia.mid.imsi");
      }
      if (imsi == null || imsi.equals("null") || imsi.equals("")) {
        imsi = System.getProperty("IMSI");
      }
      if (imsi == null || imsi.equals("null") || imsi.equals("")) {
        imsi = System.getProperty("imsi");
      }
    } catch (Exception e) {
    }

    if (imsi == null) {
      imsi = "";
    }
    return imsi;
  }

  private static String getCellId() {
    String cid = "";
    try {
      cid = System.getProperty("phone.cid");
      if (cid == null || cid.equals("null") || cid.equals("")) {
        cid = System.getProperty("CellID");
      }
      if (cid == null || cid.equals("null") || cid.equals("")) {
        cid = System.getProperty("Cell-ID");
      }
      if (cid == null || cid.equals("null") || cid.equals("")) {
        cid = System.getProperty("com.nokia.mid.cellid");
      }
      if (cid == null || cid.equals("null") || cid.equals("")) {
        cid = System.getProperty("com.sonyericsson.net.cellid");
      }
      if (cid == null || cid.equals("null") || cid.equals("")) {
        cid = System.getProperty("com.samsung.cellid");
      }
      if (cid == null || cid.equals("null") || cid.equals("")) {
        cid = System.getProperty("com.siemens.cellid");
      }
    } catch (Exception e) {
    }

    if (cid == null) {
      cid = "";
    }
    return cid;
  }

  private static String getLac() {
    String lac = "";
    try {
      lac = System.getProperty("phone.lac");
      if (lac == null || lac.equals("null") || lac.equals("")) {
        lac = System.getProperty("com.nokia.mid.lac");
      }
      if (lac == null || lac.equals("null") || lac.equals("")) {
        lac = System.getProperty("com.sonyericsson.net.lac");
      }
    } catch (Exception e) {
    }

    if (lac == null) {
      lac = "";
    }
    return lac;
  }

  private static boolean supports3gp() {
    if (System.getProperty("video.encodings") != null) {
      if (System.getProperty("video.encodings").indexOf("video/3gpp") != -1) {
        return true;
      }
    }
    return false;
  }
  
  protected final void paint(Graphics g) {}
}
