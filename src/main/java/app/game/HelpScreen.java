package app.game;

import com.taltavik.platform.ScreenImage;

import javax.microedition.lcdui.Graphics;

/**
 * The help view, 303: the help image, with the about screen's back button and keys.
 */
final class HelpScreen extends Scene
{
    private ScreenImage helpImage = new ScreenImage("/images/help_screen.png");
    private ScreenImage backButton = new ScreenImage("/images/level/back.png");
    /**
     * Makes back act once, one sound and one view change, even if it is pressed again before the
     * view goes.
     */
    private boolean finished;

    public final void update(float delta)
    {
    }

    public final void paint(Graphics g)
    {
        // Draws nothing once back has run, since dispose may already have dropped the images.
        if (finished)
            return;
        ScreenImage.draw(g, helpImage, 0, 0);
        ScreenImage.draw(g, backButton, 0, GameController.screenHeight - backButton.getHeight());
    }

    public final void keyPressed(int key)
    {
        // The back key and both fire keys leave, as in the main menu.
        if (key == 101 || key == 102 || key == 103)
            back();
    }

    public final void keyReleased(int key)
    {
    }

    public final void back()
    {
        if (finished)
            return;
        finished = true;
        if (GameState.sfx != null)
            GameState.sfx.playAsync();
        GameState.changeView(302);
    }

    public final void pause()
    {
        if (GameState.music != null)
            GameState.music.unloadAsync();
    }

    public final void resume()
    {
        if (GameState.music != null)
            GameState.music.playAsync();
    }

    public final void dispose()
    {
        helpImage = null;
        backButton = null;
    }

    /**
     * For a 40 by 30 button, any touch in the lowest 60 pixels of the left 80 counts.
     */
    public final void pointerPressed(int pointerId, int x, int y)
    {
        // the back button's hit area is twice its size, as on the about screen
        if (x < backButton.getWidth() << 1 && y > GameController.screenHeight - (backButton.getHeight() << 1))
            back();
    }

    public final void pointerDragged(int pointerId, int x, int y)
    {
    }

    public final void pointerReleased(int pointerId, int x, int y)
    {
    }
}
