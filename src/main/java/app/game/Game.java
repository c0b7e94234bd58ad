package app.game;

import app.engine.BitmapFont;
import app.engine.CameraRig;
import app.engine.Car;
import com.taltavik.platform.EntityMap;
import com.taltavik.platform.ScreenImage;
import com.taltavik.platform.SoundEffect;
import com.taltavik.platform.Sprite2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * The driving game, view 304: level Level.mapIndex's lot, with the car driven by the on-screen
 * controls or the keys until it parks (the car sets nextState 102, or 108 after the last level)
 * or its health runs out (state 1). A touch or key then goes on: next level, retry, or back to
 * the level select.
 */
public final class Game extends Scene
{
    public static Game instance;
    public static Car player;
    public static CameraRig cameraRig;
    public static float speed;
    public static float steerInput;
    public static float deltaTime;
    public static int nextState;
    public static boolean levelComplete;
    public static boolean upPressed;
    public static boolean downPressed;
    public static boolean leftPressed;
    public static boolean rightPressed;
    private static long delayedUntil;

    public Mesh ground;
    private Transform groundTransform = new Transform();
    private World world = new World();
    private DrivingControls controls;
    private int state;
    private int steerPointer = -1;
    private int pendingView;
    private boolean paused;

    /**
     * The fields are static and outlive the last run, so each new game resets them. The car goes
     * into World.objects before Level.load, which adds objects after it and places it with a 201
     * line.
     */
    Game()
    {
        instance = this;
        GameController.cursorEnabled = false;
        Car.health = 100;
        speed = steerInput = 0;
        nextState = 0;
        levelComplete = upPressed = downPressed = leftPressed = rightPressed = false;
        delayedUntil = 0;
        player = new Car();
        World.objects.add(player);
        Level.load();
        ground = Level.groundModel;
        groundTransform.postTranslate(0, -ground.extents[1] / 2, 0);
        cameraRig = new CameraRig();
        controls = new DrivingControls();
        // A fresh map for each game; dispose unloads every sound in it and drops it.
        PopupManager.sounds = new EntityMap();
        PopupManager.load(BoxedCodes.ENGINE, 0, "/audio/gameplay/engine.wav", -1);
        PopupManager.load(BoxedCodes.SKID, 0, "/audio/gameplay/skid.wav", 1);
        PopupManager.load(BoxedCodes.MAJOR_CRASH, 0, "/audio/gameplay/major_crash.wav", 1);
        PopupManager.load(BoxedCodes.MINOR_CRASH, 0, "/audio/gameplay/minor_crash.wav", 1);
    }

    /** Holds the car and the world still for the given time; the camera goes on (and shakes). */
    public static void delay(int milliseconds)
    {
        // A later call replaces the end time of an earlier one rather than adding to it.
        delayedUntil = System.currentTimeMillis() + milliseconds;
    }

    /** Ends the run: 1 failed, 102 parked, 108 the last level parked. */
    public void setState(int newState)
    {
        state = newState;
        speed = steerInput = 0;
        // Once the run has ended, ads are back on and every game sound is paused.
        GameState.adsEnabled = true;
        PopupManager.pauseAll();
    }

    public final void update(float delta)
    {
        deltaTime = delta;
        // views change here, in the loop, since a change may ask with a blocking dialog
        if (pendingView != 0)
        {
            GameState.changeView(pendingView);
            return;
        }
        // A paused game, or one whose run has ended, stands still.
        if (paused || state != 0)
            return;
        // The car only sets nextState; the ending is taken over here, once, at the start of a
        // frame.
        if (nextState != 0)
        {
            setState(nextState);
            return;
        }
        if (System.currentTimeMillis() >= delayedUntil)
        {
            drive();
            world.update();
        }
        cameraRig.update();
    }

    private void drive()
    {
        // && binds tighter than ||, so either key drives, or the pedal drives in the direction the
        // lever is in.
        boolean forward = upPressed || controls.pedalState == 1 && controls.leverState == 0;
        boolean reverse = downPressed || controls.pedalState == 1 && controls.leverState == 1;
        // Acceleration scales with deltaTime, while braking (x0.8) and coasting (x0.96) act once
        // per frame. With delta 1, full speed 1.0 takes 50 frames from rest.
        if (controls.pedalState == 2)
            speed *= 0.8f;
        else if (forward)
            speed = Math.min(1.0f, speed + 0.02f * deltaTime);
        else if (reverse)
            speed = Math.max(-0.5f, speed - 0.02f * deltaTime);
        else
            speed *= 0.96f;
        // Snaps a tiny speed to zero so the decay does end.
        if (Math.abs(speed) < 0.005f)
            speed = 0;
        float lastSteer = steerInput;
        if (leftPressed)
            steerInput = -1;
        else if (rightPressed)
            steerInput = 1;
        else if (steerPointer == -1)
            steerInput = 0;
        // Skids only when a turn begins at over half speed.
        if (lastSteer == 0 && steerInput != 0 && Math.abs(speed) > 0.5f)
            PopupManager.play(BoxedCodes.SKID);
    }

    public final void paint(Graphics g)
    {
        if (paused)
            return;
        ScreenImage.draw(g, 0, 0, GameController.screenWidth, GameController.screenHeight, 90, 110, 90);
        Graphics3D g3d = Graphics3D.getInstance();
        // Released in finally so that a failed render does not leave the Graphics bound.
        g3d.bindTarget(g, GameController.highQuality, 0);
        try
        {
            g3d.setCamera(cameraRig.camera, CameraRig.cameraTransform);
            g3d.render(ground.vertices, ground.indices, ground.appearances[0], groundTransform);
            World.render(g3d);
        }
        finally
        {
            g3d.releaseTarget();
        }
        DrivingControls c = controls;
        ScreenImage.draw(g, c.pedalState == 1 ? c.acceleratePedalPressed : c.acceleratePedal, c.acceleratePedalPos.x, c.acceleratePedalPos.y);
        ScreenImage.draw(g, c.pedalState == 2 ? c.brakePedalPressed : c.brakePedal, c.brakePedalPos.x, c.brakePedalPos.y);
        ScreenImage.draw(g, c.gearBox, c.gearBoxPos.x, c.gearBoxPos.y);
        ScreenImage.draw(g, c.gearLever, c.gearLeverPos.x, c.gearLeverPos.y);
        ScreenImage.draw(g, c.camera, c.cameraPos.x, c.cameraPos.y);
        // Maps steering -1..1 onto the frames, rounded. With 5 frames, 0.3 gives 1.3 * 4 / 2 + 0.5
        // = 3.1, so frame 3.
        Sprite2 wheel = c.steerWheel[(int) ((steerInput + 1) * (c.steerWheel.length - 1) / 2 + 0.5f)];
        c.steerWheelSprite.setImage(wheel.image.image, wheel.image.getWidth(), wheel.image.getHeight());
        c.steerWheelSprite.paint(g);
        ScreenImage.draw(g, 4, 4, 60, 6, 60, 20, 20);
        // A 60-pixel bar in integer arithmetic: health 45 gives 27 pixels.
        ScreenImage.draw(g, 4, 4, 60 * Car.health / 100, 6, 230, 40, 40);
        if (state != 0)
        {
            String title = state == 1 ? "Level failed" : state == 108 ? "All levels parked" : "Parked!";
            String hint = state == 1 ? "Tap to retry" : state == 108 ? "Tap for the levels" : "Tap for the next level";
            BitmapFont heading = GameState.headingFont;
            heading.draw(title, g, (GameController.screenWidth - heading.measureWidth(title)) / 2, GameController.screenHeight / 3);
            GameState.contentFont.draw(hint, g, (GameController.screenWidth - GameState.contentFont.measureWidth(hint)) / 2, GameController.screenHeight / 3 + 2 * heading.getLineHeight());
        }
    }

    public final void keyPressed(int key)
    {
        // After the run has ended, any key goes on.
        if (state != 0)
        {
            goOn();
            return;
        }
        switch (key)
        {
            case 114:
                upPressed = true;
                PopupManager.play(BoxedCodes.ENGINE);
                break;
            case 115:
                downPressed = true;
                PopupManager.play(BoxedCodes.ENGINE);
                break;
            case 116:
                leftPressed = true;
                break;
            case 117:
                rightPressed = true;
                break;
            case 103:
                controls.pedalState = 2;
                break;
        }
    }

    public final void keyReleased(int key)
    {
        switch (key)
        {
            case 114:
                upPressed = false;
                PopupManager.pause(BoxedCodes.ENGINE);
                break;
            case 115:
                downPressed = false;
                PopupManager.pause(BoxedCodes.ENGINE);
                break;
            case 116:
                leftPressed = false;
                break;
            case 117:
                rightPressed = false;
                break;
            case 103:
                controls.pedalState = 0;
                break;
        }
    }

    /** Back: to the level select. */
    public final void back()
    {
        // The view changes in update, not here.
        pendingView = 305;
    }

    public final void pause()
    {
        paused = true;
        controls.unloadTextures();
        PopupManager.pauseAll();
    }

    public final void resume()
    {
        controls.loadTextures();
        // Textures come back before painting resumes.
        paused = false;
    }

    public final void dispose()
    {
        Object[] sounds = PopupManager.sounds.keys();
        for (int i = 0; i < sounds.length; i++)
            ((SoundEffect) PopupManager.sounds.get(sounds[i])).unload();
        PopupManager.sounds = null;
        controls.unloadTextures();
    }

    public final void pointerPressed(int pointerId, int x, int y)
    {
        if (state != 0)
        {
            goOn();
            return;
        }
        DrivingControls c = controls;
        if (inside(x, y, c.acceleratePedalPos, c.acceleratePedal.getWidth(), c.acceleratePedal.getHeight()))
        {
            c.pedalState = 1;
            PopupManager.play(BoxedCodes.ENGINE);
        }
        else if (inside(x, y, c.brakePedalPos, c.brakePedal.getWidth(), c.brakePedal.getHeight()))
            c.pedalState = 2;
        else if (inside(x, y, c.gearBoxPos, c.gearBox.getWidth(), c.gearBox.getHeight()))
        {
            // Toggles the lever between 0 (forward) and 1 (reverse).
            c.leverState = 1 - c.leverState;
            c.setGearLeverRaised(c.leverState == 1);
        }
        else if (inside(x, y, c.cameraPos, c.camera.getWidth(), c.camera.getHeight()))
            cameraRig.yawOffset = 180 - cameraRig.yawOffset;
        else if (inside(x, y, c.steerWheelPos, c.steerWheelSprite.getWidth(), c.steerWheelSprite.getHeight()))
        {
            steerPointer = pointerId;
            // A press on the wheel steers at once, as a drag would.
            pointerDragged(pointerId, x, y);
        }
    }

    /** Dragging the wheel steers: its left edge is full left, its right edge full right. */
    public final void pointerDragged(int pointerId, int x, int y)
    {
        if (pointerId != steerPointer)
            return;
        int halfWidth = controls.steerWheelSprite.getWidth() / 2;
        // For a wheel at x 10 and 100 wide, a touch at 35 gives (35 - 10 - 50) / 50 = -0.5. The
        // result is clamped to -1..1.
        steerInput = Math.max(-1, Math.min(1, (float) (x - controls.steerWheelPos.x - halfWidth) / halfWidth));
    }

    public final void pointerReleased(int pointerId, int x, int y)
    {
        if (pointerId == steerPointer)
        {
            steerPointer = -1;
            steerInput = 0;
            return;
        }
        // Lifting any pointer other than the steering one lets go of both pedals.
        if (controls.pedalState == 1)
            PopupManager.pause(BoxedCodes.ENGINE);
        controls.pedalState = 0;
    }

    private void goOn()
    {
        // Only a parked level moves on; after a failure the same level is loaded again.
        if (state == 102)
            Level.mapIndex++;
        pendingView = state == 108 ? 305 : 304;
    }

    private static boolean inside(int x, int y, Offset position, int width, int height)
    {
        return x >= position.x && x < position.x + width && y >= position.y && y < position.y + height;
    }
}
