package app.game;

import app.engine.BitmapFont;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.ScreenImage;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu, view 302: Play (then the difficulty, Novice, Expert or Master), Help, About,
 * Sound on/off and Exit, by touch or by the up/down keys and fire. Back leaves the difficulty
 * choice, or the game.
 */
public final class DeviceInfo extends Scene
{
    /**
     * Set to 1 for Novice, 2 for Expert or 3 for Master when a difficulty is picked; 0 until then.
     */
    public static int difficulty;
    public static int selectedDifficulty;
    private static final String[] DIFFICULTIES = { "Novice", "Expert", "Master" };
    private ScreenImage background = new ScreenImage("/images/menu_screen.png");
    private boolean choosingDifficulty;
    private int selected;

    DeviceInfo()
    {
        GameController.cursorEnabled = false;
    }

    /**
     * A new array on each call, so the sound label always shows the current soundEnabled after a
     * toggle.
     */
    private String[] items()
    {
        if (choosingDifficulty)
            return DIFFICULTIES;
        return new String[] { "Play", "Help", "About", GameState.soundEnabled ? "Sound: On" : "Sound: Off", "Exit" };
    }

    /**
     * Items are two heading lines apart, starting a quarter of the way down. For example, a line
     * height of 20 on a 320-high screen puts item 2 at 80 + 80 = 160.
     */
    private static int itemY(int item)
    {
        return GameController.screenHeight / 4 + item * 2 * GameState.headingFont.getLineHeight();
    }

    public final void update(float delta)
    {
    }

    public final void paint(Graphics g)
    {
        ScreenImage.draw(g, background, (GameController.screenWidth - background.getWidth()) / 2, (GameController.screenHeight - background.getHeight()) / 2);
        BitmapFont font = GameState.headingFont;
        String[] items = items();
        for (int i = 0; i < items.length; i++)
        {
            if (i == selected)
                ScreenImage.draw(g, 0, itemY(i) - font.getLineHeight() / 2, GameController.screenWidth, font.getLineHeight() * 2, 40, 80, 160);
            font.draw(items[i], g, (GameController.screenWidth - font.measureWidth(items[i])) / 2, itemY(i));
        }
    }

    public final void keyPressed(int key)
    {
        int count = items().length;
        // Up and down wrap around. Adding count - 1 keeps the value non-negative, so with 5 items,
        // up from 0 gives 4.
        if (key == 114)
            selected = (selected + count - 1) % count;
        else if (key == 115)
            selected = (selected + 1) % count;
        else if (key == 103 || key == 102)
            choose(selected);
        else if (key == 101)
            back();
    }

    public final void keyReleased(int key)
    {
    }

    public final void back()
    {
        if (choosingDifficulty)
        {
            choosingDifficulty = false;
            // Going back to the main list puts the highlight on Play.
            selected = 0;
        }
        else
            GameMIDlet.instance.exit();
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
        background = null;
    }

    public final void pointerPressed(int pointerId, int x, int y)
    {
        int lineHeight = GameState.headingFont.getLineHeight();
        for (int i = 0; i < items().length; i++)
        {
            // Tests the same band the highlight covers, from half a line above the item to one and
            // a half lines below it.
            if (y >= itemY(i) - lineHeight / 2 && y < itemY(i) + lineHeight * 3 / 2)
            {
                selected = i;
                choose(i);
                return;
            }
        }
    }

    public final void pointerDragged(int pointerId, int x, int y)
    {
    }

    public final void pointerReleased(int pointerId, int x, int y)
    {
    }

    private void choose(int item)
    {
        if (GameState.sfx != null)
            GameState.sfx.playAsync();
        if (choosingDifficulty)
        {
            // The difficulty is 1-based: list index 0, 1 or 2 becomes 1, 2 or 3.
            difficulty = selectedDifficulty = item + 1;
            GameState.changeView(305);
            return;
        }
        switch (item)
        {
            case 0:
                choosingDifficulty = true;
                selected = 0;
                break;
            case 1:
                GameState.changeView(303);
                break;
            case 2:
                GameState.changeView(306);
                break;
            case 3:
                GameState.soundEnabled = !GameState.soundEnabled;
                if (GameState.soundEnabled)
                    GameState.playMenuMusic();
                else
                    GameState.stopMenuMusic();
                break;
            // Index 4, Exit, and any higher index end the game.
            default:
                GameMIDlet.instance.exit();
        }
    }
}
