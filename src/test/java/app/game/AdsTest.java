package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.payment.NPayManager;
import com.nokia.payment.PurchaseData;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Phone;
import com.taltavik.platform.PlatformProps;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Ads between views, analytics and the purchase that removes the ads. */
public class AdsTest
{
    /**
     * Every test here shares one started Phone and its request log.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    /**
     * Polls up to 100 times, 50 ms apart, which is about 5 seconds. It returns the newest matching
     * request and fails listing every request seen.
     */
    private static String request(String part)
    {
        for (int wait = 0; wait < 100; wait++)
        {
            Object[] urls = Phone.server.requests().toArray();
            for (int i = urls.length - 1; i >= 0; i--)
                if (urls[i].toString().indexOf(part) != -1)
                    return urls[i].toString();
            app.engine.BitmapFont.sleep(50);
        }
        throw new AssertionError("no request with " + part + " in " + Phone.server.requests());
    }

    @Test
    public void theTagFormatFillsTheFieldsTheAdViewReads()
    {
        // Type 1 reads tagged fields. Beacon URLs come from the numbered elements up to the count.
        AdResult ad = new AdResult("<type>ad</type><adType>custom</adType><clickWait>3000</clickWait>"
                + "<beaconList><count>2</count><1>http://b/1</1><2>http://b/2</2></beaconList>"
                + "<isResize>true</isResize><isMaintainAspectRatio>false</isMaintainAspectRatio><isFlipButtons>true</isFlipButtons>"
                + "<action>1</action><clickUrl>http://c</clickUrl><text>Hi</text><positiveText>Go</positiveText>"
                + "<negativeText>No</negativeText><bgColor>#102030</bgColor><positiveButtonImgUrl>http://y</positiveButtonImgUrl>"
                + "<negativeButtonImgUrl>null</negativeButtonImgUrl>", 1);
        assertEquals("custom", ad.format);
        assertEquals("3000", ad.clickWait);
        assertArrayEquals(new String[] { "http://b/1", "http://b/2" }, ad.urls);
        assertEquals("true", ad.stretch);
        assertEquals("false", ad.keepAspect);
        assertEquals("true", ad.swapButtons);
        assertEquals("1", ad.autoClick);
        assertEquals("http://c", ad.link);
        assertEquals("Hi", ad.message);
        assertEquals("Go", ad.acceptLabel);
        assertEquals("No", ad.declineLabel);
        assertEquals("#102030", ad.backgroundColor);
        assertEquals("http://y", ad.yesImageUrl);
        // The literal text "null" is kept as a string, not read as absent.
        assertEquals("null", ad.noImageUrl);
        // A field with no tag in the text stays null.
        assertNull(ad.title);
    }

    @Test
    public void theQuotedFormatReadsImageAndTextAds()
    {
        // Type 2 reads the quoted format. An image render becomes format "banner", with data as
        // imageUrl and notify as the only beacon.
        AdResult image = new AdResult("{\"render\":{\"type\":\"image\",\"data\":\"http://i.png\",\"notify\":\"http://n\"},\"action\":{\"data\":\"http://c\"}}", 2);
        assertEquals("banner", image.format);
        assertEquals("http://i.png", image.imageUrl);
        assertEquals("http://c", image.link);
        assertArrayEquals(new String[] { "http://n" }, image.urls);
        AdResult text = new AdResult("{\"render\":{\"type\":\"text\",\"data\":\"Buy\"},\"action\":{\"data\":\"http://c\"}}", 2);
        assertEquals("text", text.format);
        assertEquals("Buy", text.message);
        assertNull(text.imageUrl);
    }

    @Test
    public void aBadBeaconCountGivesNoListOrFails()
    {
        // A negative count, or a count above the listed entries, gives no list. A count that is
        // not a number throws.
        assertNull(new AdResult("<beaconList><count>-1</count></beaconList>", 1).urls);
        assertNull(new AdResult("<beaconList><count>99</count><1>a</1></beaconList>", 1).urls);
        try
        {
            new AdResult("<beaconList><count>x</count></beaconList>", 1);
            throw new AssertionError("a count that is no number is an error");
        }
        catch (NumberFormatException expected)
        {
        }
    }

    @Test
    public void aServedAdShowsAfterTheLevelAndSkipReturnsToTheSavedView()
    {
        PlatformProps.put("rated", "1");
        Phone.server.setAd("banner");
        GameState.currentAd = null;
        GameState.adsEnabled = false;
        Level.mapIndex = 1;
        GameState.changeView(304);
        Phone.waitFor(Game.class);
        // The ad and its image load in the background. This waits up to about 5 seconds for both.
        for (int i = 0; i < 100 && (GameState.currentAd == null || GameState.currentAd.image == null); i++)
            app.engine.BitmapFont.sleep(50);
        assertEquals("banner", GameState.currentAd.format);
        // From state 1 the fire key must lead to the ad view.
        Game.instance.setState(1);
        Phone.action(Canvas.FIRE);
        Phone.waitFor(AdView.class);
        // Showing the ad must send its impression beacon.
        request("/beacon/impression?ad=banner");
        // The left soft key skips the ad back to the game, and adsEnabled must stay false
        // afterwards.
        Phone.key(-6);
        Phone.waitFor(Game.class);
        assertFalse(GameState.adsEnabled);
        // Returns to the menu view for the tests that follow.
        GameState.changeView(302);
    }

    @Test
    public void theAdQueryAndTheAnalyticsUrlCarryTheirValues()
    {
        AdCanvas.requestAd();
        String ad = request("/adManager/adapi.php");
        // gaID comes first, and the app name is percent-encoded, with the space as %20.
        assertTrue(ad, ad.startsWith("http://ads.example/adManager/adapi.php?gaID=UA-00000000-1&"));
        assertTrue(ad, ad.indexOf("&appName=Car%20Parking") != -1);
        assertTrue(ad, ad.indexOf("&adLocation=gameplay") != -1);
        assertTrue(ad, ad.indexOf("&screenWidth=" + GameController.screenWidth) != -1);
        GameMIDlet.tracker.trackEvent(new TrackerEvent("/Test", "Tap", "here", new Integer(7)));
        // Category, action and label join with * inside 5(...), and the value follows as (7).
        String hit = request("utme=5(/Test*Tap*here)(7)");
        assertTrue(hit, hit.startsWith("http://www.google-analytics.com/__utm.gif?utmwv=1&"));
        assertTrue(hit, hit.indexOf("&utmac=UA-00000000-1&") != -1);
        assertTrue(hit, hit.indexOf("&utmsr=" + GameController.screenWidth + "x" + GameController.screenHeight) != -1);
    }

    @Test
    public void visitorValuesPersistAndCountEachStart()
    {
        String first = new TrackerConfig("UA-1").buildRequest().getUrl();
        String second = new TrackerConfig("UA-1").buildRequest().getUrl();
        // The visitor part of utmcc runs up to the first dot at least 16 characters in, and both
        // starts must share it.
        String visitor = first.substring(first.indexOf("utmcc="), first.indexOf('.', first.indexOf("utmcc=") + 16));
        assertTrue(second, second.indexOf(visitor) != -1);
        // The visit count is the number just before the first ';'. The next start must show it one
        // higher.
        int visits = Integer.parseInt(first.substring(first.lastIndexOf('.', first.indexOf(";")) + 1, first.indexOf(";")));
        assertTrue(second, second.indexOf("." + (visits + 1) + ";") != -1);
    }

    @Test
    public void aReportedPurchaseIsSavedRestoredAndStopsTheAds() throws Exception
    {
        // Precondition: no purchase is recorded unless billing reports one.
        assertFalse("nothing is bought unless the billing reports it", GameMIDlet.iap);
        try
        {
            NPayManager.reportPurchase("YOUR_PRODUCT_ID", PurchaseData.PURCHASE_SUCCESS);
            assertTrue(GameMIDlet.iap);
            assertNull(AdCanvas.requestAd());
            GameMIDlet.iap = false;
            // A fresh store must read the purchase back from RMS.
            StoreFactory.create();
            assertTrue("restored from the saved status", GameMIDlet.iap);
        }
        finally
        {
            // Runs even when an assert fails, so the later tests start with no purchase.
            PlatformProps.put("iap_status", "0");
            GameMIDlet.iap = false;
        }
        StoreFactory.create();
        assertFalse(GameMIDlet.iap);
    }
}
