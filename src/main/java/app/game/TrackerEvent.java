package app.game;

/**
 * One analytics event: category, action, and an optional label and value.
 */
public final class TrackerEvent
{
    /**
     * A null label or value is left out of the event string.
     */
    final String category;
    final String action;
    final String label;
    final Integer value;

    public TrackerEvent(String category, String action, String label, Integer value)
    {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }
}
