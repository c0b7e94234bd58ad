package app.game;

import com.taltavik.platform.PlatformUtils;

/**
 * Sends analytics events: each one is an AnalyticsRequest, built from the visitor values of config,
 * fetched in the background.
 */
public final class Tracker
{
    public final TrackerConfig config;

    public Tracker(String trackingId)
    {
        config = new TrackerConfig(trackingId);
    }

    public void trackEvent(TrackerEvent event)
    {
        // Each event gets its own request with the visitor values.
        final AnalyticsRequest request = config.buildRequest();
        request.setParam("utmt", "event");
        // For example, category "/Main" and action "Start" with no label or value give
        // "5(/Main*Start)".
        request.setParam("utme", "5(" + event.category + "*" + event.action
                + (event.label == null ? "" : "*" + event.label) + ")"
                + (event.value == null ? "" : "(" + event.value + ")"));
        // The fetch runs on its own thread so the caller does not wait; its result is not used.
        new Thread(new Runnable()
        {
            public void run()
            {
                PlatformUtils.fetchUrl(request.getUrl(), null);
            }
        }).start();
    }
}
