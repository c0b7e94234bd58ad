package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.engine.Car;
import app.engine.SwingingBlock;
import com.taltavik.platform.Phone;
import com.taltavik.platform.PlatformProps;

import java.lang.reflect.Field;

import javax.microedition.m3g.Transform;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The driving game, built as view 304 builds it, stepped frame by frame. */
public class GameplayTest
{
    private Game game;

    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    /**
     * Level and difficulty are static, so they must be set before Game is built.
     */
    private void play(int level, int difficulty)
    {
        Level.mapIndex = level;
        DeviceInfo.difficulty = difficulty;
        game = new Game();
    }

    @After
    public void release()
    {
        // Each test's game is disposed here, including the last one from the level loop.
        game.dispose();
    }

    private static float z()
    {
        return Mesh.getTranslationZ(Game.player.transform);
    }

    /** Holds the accelerator until health drops; returns the car's z before that frame. */
    private float driveUntilCrash()
    {
        // 114 holds the accelerator.
        game.keyPressed(114);
        float before = z();
        // The loop is capped at 300 frames. It keeps the z from before the crash frame so the
        // rollback can be checked.
        for (int i = 0; i < 300 && Car.health == 100; i++)
        {
            before = z();
            game.update(1f);
        }
        game.keyReleased(114);
        return before;
    }

    @Test
    public void drivingIntoTheSpotAndStoppingUnlocksTheNextLevelAndSavesIt()
    {
        play(1, 1);
        GameState.unlockedNovice = 1;
        game.keyPressed(114);
        // Drives until z reaches -3.3, then 103 (fire) brakes for 60 frames.
        for (int i = 0; i < 300 && z() > -3.3f; i++)
            game.update(1f);
        game.keyReleased(114);
        game.keyPressed(103);
        for (int i = 0; i < 60; i++)
            game.update(1f);
        assertTrue(Game.levelComplete);
        assertEquals(2, GameState.unlockedNovice);
        // The new unlock count must also be in RMS under the novice key.
        assertEquals("2", new PersistentStore("settings").get("unlockedLevelsForNovice"));
        game.keyPressed(103);
        assertEquals("a key goes on to the next level", 2, Level.mapIndex);
    }

    private static float[] wheel(String name) throws Exception
    {
        // The wheel transforms are private and are read by reflection.
        Field field = Car.class.getDeclaredField(name);
        field.setAccessible(true);
        float[] matrix = new float[16];
        ((Transform) field.get(Game.player)).get(matrix);
        return matrix;
    }

    @Test
    public void bothFrontWheelsTurnWithTheSteering() throws Exception
    {
        play(1, 1);
        game.keyPressed(116);
        game.update(1f);
        game.keyReleased(116);
        float[] left = wheel("frontLeftWheel");
        float[] right = wheel("frontRightWheel");
        // Only the rotation part is compared (elements 0-2, 4-6, 8-10), since translation sits in
        // 3, 7 and 11 and the wheels are at different x.
        for (int i = 0; i < 11; i++)
            if (i % 4 != 3)
                assertEquals("rotation element " + i, left[i], right[i], 0.0001f);
    }

    @Test
    public void aCrashCostsTheDifficultyPenaltyAndRollsTheCarBack()
    {
        play(1, 2);
        Game.player.placeAt(1.8f, -2.4f, 0);
        float before = driveUntilCrash();
        // At difficulty 2 a crash costs 60. At difficulty 1 it costs 35.
        assertEquals(100 - 60, Car.health);
        // The car returns to its z from the frame before the crash, and its speed is zero.
        assertEquals(before, z(), 0.0001f);
        assertEquals(0f, Game.speed, 0f);
    }

    @Test
    public void healthBelowZeroFailsTheLevel()
    {
        play(1, 3);
        Game.player.placeAt(1.8f, -2.4f, 0);
        GameState.adsEnabled = false;
        driveUntilCrash();
        // At difficulty 3 the penalty passes 100, and health stops at 0.
        assertEquals(0, Car.health);
        assertTrue("the level's end lets an ad show", GameState.adsEnabled);
        Game.delay(0);
        float stopped = z();
        game.update(1f);
        assertEquals("a failed level no longer drives", stopped, z(), 0f);
        game.keyPressed(114);
        assertEquals("a key retries the level", 1, Level.mapIndex);
        GameState.adsEnabled = false;
    }

    @Test
    public void leavingTheLotCountsAsACrash()
    {
        play(1, 1);
        Game.player.placeAt(0, 9.2f, 180);
        float before = driveUntilCrash();
        assertEquals(100 - 35, Car.health);
        // The last z before the crash still keeps the car inside the lot edge at 10, less half its
        // length.
        assertTrue(before <= 10 - Game.player.model.extents[2] / 2);
    }

    @Test
    public void theSwingingArmBlocksOnlyBelowFifteenDegrees()
    {
        play(1, 1);
        ModelSprite pole = new ModelSprite(-6, 2, 0);
        SwingingBlock arm = new SwingingBlock(pole);
        World.objects.add(pole);
        World.objects.add(arm);
        Game.deltaTime = 1f;
        // Fourteen steps of deltaTime 1 leave the arm at 14 degrees. The game's next update moves
        // it to 15.
        for (int i = 0; i < 14; i++)
            arm.update();
        Game.player.placeAt(-4.5f, 2, 0);
        game.update(1f);
        assertEquals("closed at 14 degrees", 100 - 35, Car.health);
        Car.health = 100;
        Game.delay(0);
        Game.player.placeAt(-4.5f, 2, 0);
        game.update(1f);
        assertEquals("open at 15 degrees", 100, Car.health);
    }

    @Test
    public void everyLevelLoadsOneSpotAndStartsTheCarClear()
    {
        for (int level = 1; level <= 51; level++)
        {
            play(level, 1);
            assertEquals("level " + level, 1, Level.parkingSpots.size());
            game.update(1f);
            assertEquals("level " + level + " starts in a crash", 100, Car.health);
            // The last game is left for release to dispose.
            if (level < 51)
                game.dispose();
        }
    }
}
