package app.game;

import app.engine.BitmapFont;
import com.nokia.payment.NPayListener;
import com.nokia.payment.NPayManager;
import com.nokia.payment.ProductData;
import com.nokia.payment.PurchaseData;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.PlatformProps;

import java.util.Random;

public class r
  extends StoreFactory
  implements NPayListener
{
  private String productId = "YOUR_PRODUCT_ID";
  private String[] otherProductIds = new String[0];
  private static NPayManager payManager;
  private boolean listenerReady = false;
  
  public r()
  {
    try
    {
      if ((System.getProperty("com.nokia.mid.mnc").toLowerCase().indexOf("404") != -1) || 
        (System.getProperty("com.nokia.mid.mnc").toLowerCase().indexOf("405") != -1)) {
        this.productId = "YOUR_REGIONAL_PRODUCT_ID";
      }
    }
    catch (Exception e) {}
    try
    {
      payManager = new NPayManager(GameMIDlet.instance);
      payManager.setNPayListener(this);
      this.listenerReady = true;
    }
    catch (Exception ex) {}
    try
    {
      checkIAPStatus();
    }
    catch (Exception e) {}
  }
  
  private void checkIAPStatus()
  {
    if (PlatformProps.get("iap_uid") == null)
    {
      Random r = new Random(System.currentTimeMillis());
      r.nextInt();
      r.nextInt();
      r.nextInt();
      PlatformProps.put("iap_uid", Math.abs(r.nextInt()) + "");
      PlatformProps.put("iap_status", 0 + "");
    }
    int uid = Integer.parseInt(PlatformProps.get("iap_uid"));
    
    boolean bought = PlatformProps.get("iap_status").equals(hashId(uid) + "");
    if (bought) {
      GameMIDlet.iap = true;
    }
  }
  
  private void waitForListener()
  {
    while (!this.listenerReady) {
      BitmapFont.sleep(500);
    }
  }
  
  public void purchaseCompleted(PurchaseData purchaseData)
  {
    waitForListener();
    try
    {
      if ((purchaseData.getStatus() != 0) && 
        (purchaseData.getStatus() != 2)) {
        return;
      }
      if (!purchaseData.getProductId().equals(this.productId))
      {
        for (int i = 0; i < this.otherProductIds.length; i++) {
          purchaseData.getProductId().equals(this.otherProductIds[i]);
        }
        return;
      }
      GameMIDlet.iap = true;
      int uid = Integer.parseInt(PlatformProps.get("iap_uid"));
      PlatformProps.put("iap_status", hashId(uid) + "");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void productDataReceived(ProductData[] productData)
  {
    waitForListener();
    if (productData == null)
    {
      System.out.println("Product data is null");
      return;
    }
  }
  
  private static long hashId(long uid)
  {
    return ((uid / 3L + 500L - 445L) * 2L / 3L - 776L);
  }
}
