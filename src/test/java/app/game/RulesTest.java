package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.engine.Mesh3D;
import com.taltavik.platform.Phone;
import com.taltavik.platform.Sprite2;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules underneath the jobs: saved settings, URL encoding, the polygon test, analytics queries,
 * model and sprite files.
 */
public class RulesTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void typedValuesRoundTripThroughRmsAndReplaceInPlace()
    {
        // A store of its own, so the settings store is untouched.
        PersistentStore store = new PersistentStore("rules");
        store.putInt("level", 3);
        // Writing the same key again replaces the value, so there are 3 entries, not 4.
        store.putInt("level", 4);
        store.putLong("time", 1234567890123L);
        store.put("name", "Ann");
        store.save();
        PersistentStore read = new PersistentStore("rules");
        assertEquals(3, read.size());
        assertEquals(4, read.getInt("level"));
        assertEquals(1234567890123L, read.getLong("time"));
        assertEquals("Ann", read.get("name"));
        // A missing int key gives Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, read.getInt("missing"));
    }

    @Test
    public void urlEncodingKeepsSafeCharactersAndEscapesTheRest()
    {
        // Letters, digits and - _ . * are kept. Everything else becomes uppercase percent-encoded
        // UTF-8 bytes, so é is %C3%A9.
        assertEquals("a-Z_0.*%20%2F%26%C3%A9", PersistentStore.urlEncode("a-Z_0.* /&\u00e9", null));
    }

    @Test
    public void aPointIsInsideAConvexPolygonOnlyStrictly()
    {
        PointF[] square = { new PointF(0, 0), new PointF(2, 0), new PointF(2, 2), new PointF(0, 2) };
        assertTrue(TrigMath.insidePolygon(new PointF(1, 1), square));
        // A point on an edge counts as outside.
        assertFalse("on an edge", TrigMath.insidePolygon(new PointF(0, 1), square));
        assertFalse(TrigMath.insidePolygon(new PointF(3, 1), square));
    }

    @Test
    public void anAnalyticsQueryLeavesOutEmptyValuesAndKeepsTheOrder()
    {
        AnalyticsRequest request = new AnalyticsRequest();
        request.setParam("utmwv", "2");
        request.setParam("utmt", "event");
        String url = request.getUrl();
        // utmn and utmhn are added by the request itself. Set values keep their order, and empty
        // ones are left out.
        assertTrue(url, url.startsWith("http://www.google-analytics.com/__utm.gif?utmwv=2&utmn="));
        assertTrue(url, url.endsWith("&utmhn=localhost&utmt=event"));
        assertFalse(url, url.indexOf("utmdt") != -1);
    }

    @Test
    public void aModelOfFourVerticesLoadsItsTexturePairs()
    {
        // Both model loaders must read the same four-vertex file to the same width.
        assertEquals(1f, new Mesh("/models/quad/", null, null, null, null, null, false).extents[0], 0f);
        assertEquals(1f, new Mesh3D("/models/quad/", null, null, null, null, null, false).extents[0], 0f);
    }

    @Test
    public void aSpriteTagAtTheFileStartIsAFrame()
    {
        Sprite2[] frames = Sprite2.loadSprites("/sprites/plain");
        // The tag at the file start counts as a frame, so there are two.
        assertEquals(2, frames.length);
        assertEquals(10, frames[1].image.getWidth());
    }
}
