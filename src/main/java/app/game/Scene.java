package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * One view of the game. back() is the back key; pause() and resume() follow the canvas being
 * hidden and shown; dispose() runs when the view is replaced.
 */
public abstract class Scene
{
    public abstract void update(float delta);

    public abstract void paint(Graphics g);

    public abstract void keyPressed(int keyCode);

    public abstract void keyReleased(int keyCode);

    public abstract void back();

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    /**
     * pointerId tells touches apart, so a drag or release can be matched to its press.
     */
    public abstract void pointerPressed(int pointerId, int x, int y);

    public abstract void pointerDragged(int pointerId, int x, int y);

    public abstract void pointerReleased(int pointerId, int x, int y);
}
