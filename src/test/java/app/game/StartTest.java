package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.engine.BitmapFont;
import com.taltavik.platform.Phone;
import com.taltavik.platform.PlatformProps;
import com.taltavik.platform.ScreenImage;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The start, the main menu and its views, the level select, and the saved settings. */
public class StartTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Before
    public void toMenu()
    {
        // Keeps an ad from coming between the view changes.
        GameState.adsEnabled = false;
        if (!(GameController.currentScene instanceof DeviceInfo))
            GameState.changeView(302);
        Phone.waitFor(DeviceInfo.class);
    }

    private static void tapItem(int item)
    {
        int line = GameState.headingFont.getLineHeight();
        Phone.tap(GameController.screenWidth / 2, GameController.screenHeight / 4 + item * 2 * line + line / 2);
    }

    private static void tapLevel(int level)
    {
        int size = new ScreenImage("/images/level/levelblock.png").getWidth();
        // Three levels per column. Level 4 is column 1, row 0, with gaps of 30% and 20% of the
        // block size.
        int column = (level - 1) / 3;
        int row = (level - 1) % 3;
        Phone.tap(5 * GameController.screenWidth / 100 + column * (size + 30 * size / 100) + size / 2,
                20 * GameController.screenHeight / 100 + row * (size + 20 * size / 100) + size / 2);
    }

    @Test
    public void theStartShowsTheSplashThenTheMenu()
    {
        assertTrue(GameController.currentScene instanceof DeviceInfo);
        assertTrue("the splash's end counted the free players", GameState.freePlayers > 0);
    }

    @Test
    public void helpAndAboutOpenByTouchAndGoBackByKeyAndTouch()
    {
        tapItem(1);
        Phone.waitFor(HelpScreen.class);
        Phone.key(-6);
        Phone.waitFor(DeviceInfo.class);
        tapItem(2);
        Phone.waitFor(AboutScreen.class);
        // A tap near the bottom-left corner goes back.
        Phone.tap(2, GameController.screenHeight - 2);
        Phone.waitFor(DeviceInfo.class);
    }

    @Test
    public void keysMoveTheSelectionAndFireChooses()
    {
        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.FIRE);
        Phone.waitFor(AboutScreen.class);
        Phone.action(Canvas.FIRE);
        Phone.waitFor(DeviceInfo.class);
        Phone.action(Canvas.UP);
        Phone.action(Canvas.UP);
        Phone.action(Canvas.FIRE);
        Phone.waitFor(DeviceInfo.class);
        // Two ups from About reach Sound. The first fire turns sound off, and the second turns it
        // on again.
        assertFalse("up twice from About is Sound", GameState.soundEnabled);
        Phone.action(Canvas.FIRE);
        assertTrue(GameState.soundEnabled);
    }

    @Test
    public void playAsksTheDifficultyThenOpensTheLevelSelect()
    {
        tapItem(0);
        Phone.key(-6);
        tapItem(0);
        // Difficulty item n gives difficulty n + 1.
        tapItem(1);
        Phone.waitFor(LevelSelectScreen.class);
        assertEquals(2, DeviceInfo.difficulty);
        assertEquals(2, DeviceInfo.selectedDifficulty);
        // A tap near the top-left corner goes back to the menu.
        Phone.tap(4, 4);
        Phone.waitFor(DeviceInfo.class);
    }

    @Test
    public void theLockFollowsTheSavedUnlockCountAndAnUnlockedLevelStartsTheGame()
    {
        // With 3 unlocked, levels 1 to 3 are open and 4 is locked.
        PlatformProps.put("unlockedLevelsForMaster", "3");
        GameState.loadAudio();
        GameState.paused = false;
        tapItem(0);
        tapItem(2);
        Phone.waitFor(LevelSelectScreen.class);
        // 0 marks that no level was chosen.
        Level.mapIndex = 0;
        tapLevel(4);
        assertEquals("level 4 is locked", 0, Level.mapIndex);
        tapLevel(3);
        assertEquals(3, Level.mapIndex);
        Phone.answer(true);
        Phone.waitFor(Game.class);
        // After the answer, highQuality must be false.
        assertFalse("Low", GameController.highQuality);
        assertEquals(3, DeviceInfo.difficulty);
    }

    @Test
    public void theBackKeyLeavesALevelForTheLevelSelectAndTheLevelSelectForTheMenu()
    {
        Level.mapIndex = 1;
        GameState.changeView(304);
        Phone.waitFor(Game.class);
        // The back key leaves the level for the level select, and then the select for the menu.
        Phone.key(-8);
        Phone.waitFor(LevelSelectScreen.class);
        Phone.key(-8);
        Phone.waitFor(DeviceInfo.class);
    }

    @Test
    public void theRightArrowScrollsTheLevelsOnlyWhileItIsPressed() throws Exception
    {
        tapItem(0);
        tapItem(0);
        LevelSelectScreen select = (LevelSelectScreen) Phone.waitFor(LevelSelectScreen.class);
        Field positions = LevelSelectScreen.class.getDeclaredField("blockPositions");
        positions.setAccessible(true);
        // The same PointF is read again later, so its x follows the scrolling while blocks move in
        // place.
        PointF first = ((PointF[]) positions.get(select))[1];
        float start = first.x;
        // Holds near the bottom-right corner for 300 ms, then checks the positions during and
        // after the hold.
        Phone.hold(GameController.screenWidth - 4, GameController.screenHeight - 4, 300);
        BitmapFont.sleep(100);
        float released = first.x;
        assertTrue("scrolled while pressed", released < start);
        BitmapFont.sleep(400);
        assertEquals("stopped after the release", released, first.x, 0f);
        Phone.tap(4, 4);
    }

    @Test
    public void thePlayerNameAndTheDeviceIdAreSavedInRms()
    {
        for (int i = 0; i < 4; i++)
            Phone.key(Canvas.KEY_POUND);
        PersistentStore saved = new PersistentStore("settings");
        assertEquals("Player", saved.get("userName"));
        // The id has generateId's shape in lowercase hex.
        assertTrue(String.valueOf(saved.get("UUID")).matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        // PlatformProps reads the same "settings" store.
        assertEquals(saved.get("UUID"), PlatformProps.get("UUID"));
    }
}
