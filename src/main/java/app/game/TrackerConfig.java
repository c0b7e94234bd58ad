package app.game;

import com.taltavik.platform.GameMIDlet;

import java.util.Random;

/**
 * The tracking account and the visitor's values: the visitor id, first and previous visit and the
 * visit count persist in RMS and move on by one visit each start.
 */
public final class TrackerConfig extends TrackingParams
{
    private final String trackingId;

    TrackerConfig(String trackingId)
    {
        this.trackingId = trackingId;
        PersistentStore store = new PersistentStore("tracker");
        // Visit times are in seconds.
        long now = System.currentTimeMillis() / 1000;
        // A missing visitorId means a first start: the visitor values are created once.
        if (store.getInt("visitorId") == Integer.MIN_VALUE)
        {
            store.putInt("visitorId", Math.abs(new Random().nextInt()));
            store.putLong("firstVisit", now);
            store.putLong("lastVisit", now);
            store.putInt("visits", 0);
        }
        // The stored count plus this visit, so the first start reports 1.
        int visits = store.getInt("visits") + 1;
        setAccount(trackingId);
        // A fixed hash, masked to be non-negative.
        setDomainHash("localhost".hashCode() & 0x7fffffff);
        setVisitorId(store.getInt("visitorId"));
        setFirstVisit(store.getLong("firstVisit"));
        // The previous visit is read before lastVisit is overwritten below, so this order matters.
        setPreviousVisit(store.getLong("lastVisit"));
        setCurrentVisit(now);
        setVisitCount(visits);
        setScreenWidth(GameController.screenWidth);
        setScreenHeight(GameController.screenHeight);
        setColorDepth(GameMIDlet.instance.display.numColors());
        store.putLong("lastVisit", now);
        store.putInt("visits", visits);
        store.save();
    }

    public String getTrackingId()
    {
        return trackingId;
    }
}
