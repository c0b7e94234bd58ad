package app.game;

/**
 * A pair of float coordinates; the no-argument form starts at 0, 0.
 */
public final class PointF
{
    public float x;
    public float y;

    public PointF()
    {
    }

    public PointF(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
}
