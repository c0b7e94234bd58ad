package app.game;

/**
 * A pixel position, used as the top-left corner of a control's touch area.
 */
public final class Offset
{
    public int x;
    public int y;

    public Offset(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}
