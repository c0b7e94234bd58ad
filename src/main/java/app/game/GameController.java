/*
 * Routes platform input and frame callbacks to the scene held in the static currentScene; each
 * handler logs and returns when no scene is set and prints any exception instead of throwing it.
 * On devices without touch it also runs an on-screen cursor: keyPressed records a held key, update
 * moves cursorPos one cursorStep per frame while that key is held and the cursor is inside the
 * screen, keyReleased clears the held state, and paint draws the cursor image over the scene. Key
 * codes and pointer coordinates are appended to a seed string until it is long enough to generate
 * an id, which is stored once under the UUID property.
 */
package app.game;

import app.engine.BitmapFont;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.PlatformProps;
import com.taltavik.platform.PlatformUtils;
import com.taltavik.platform.ScreenImage;
import com.taltavik.platform.SoundEffect;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public final class GameController {
    /**
     * Set from the MIDlet's size in the constructor and used as the cursor's movement limits.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static Scene currentScene;
    /**
     * True once a UUID property exists or an id has been generated; after that no more input is
     * added to the seed.
     */
    private static boolean uuidReady = false;
    private static String uuidSeed = "";
    private static String uuid = "";
    public static boolean touchMode = false;
    /**
     * Created only on non-touch devices, so every use sits behind an isTouchSupported or
     * cursorEnabled check.
     */
    public static Offset cursorPos;
    public static boolean cursorEnabled;
    public static boolean highQuality = false;
    private static ScreenImage cursorImage;
    private static boolean keyHeld;
    private static int pressedKey;
    private static Offset cursorStep;

    /**
     * Must run before update or paint on a non-touch device, because it creates the cursor image,
     * position and step those methods read.
     */
    public GameController() {
        screenWidth = GameMIDlet.instance.getWidth();
        screenHeight = GameMIDlet.instance.getHeight();
        SoundEffect.countPlayers("/audio/click.wav");
        BitmapFont.isMixingSupported();
        // An id stored by an earlier run means this run never collects a seed.
        uuidReady = PlatformProps.get("UUID") != null;
        if (!GameMIDlet.instance.isTouchSupported()) {
            cursorImage = new ScreenImage("images/selector.png");
            // The cursor starts above and to the left of the screen.
            cursorPos = new Offset(-100, -100);
            // Both axes use the same step taken from the width, so on a 240-pixel-wide screen the
            // cursor moves 3 pixels per frame either way.
            cursorStep = new Offset(screenWidth / 80, screenWidth / 80);
        }
    }

    /**
     * The scene always advances by a step of 1.0f; cursor movement happens only after that.
     */
    public final void update() {
        try {
            if (currentScene == null) {
                System.out.println("Game.update:->currentScene null");
                return;
            }
            currentScene.update(1.0f);
            if (GameMIDlet.instance.isTouchSupported() || !cursorEnabled) {
                return;
            }
            // Codes 114 and 115 move the cursor up and down, 116 and 117 left and right. The edge
            // is tested before the step, so the cursor can pass an edge by less than one step: at
            // y = 1 with a step of 3, an up move gives y = -2 and then stops.
            if (keyHeld) {
                switch (pressedKey) {
                    case 114:
                        if (cursorPos.y > 0) {
                            cursorPos.y -= cursorStep.y;
                            return;
                        }
                        return;
                    case 115:
                        // The image height is added so the cursor's lower edge, not its corner, is
                        // held inside the screen.
                        if (cursorPos.y + cursorImage.getHeight() < screenHeight) {
                            cursorPos.y += cursorStep.y;
                            return;
                        }
                        return;
                    case 116:
                        if (cursorPos.x > 0) {
                            cursorPos.x -= cursorStep.x;
                            return;
                        }
                        return;
                    case 117:
                        if (cursorPos.x + cursorImage.getWidth() < screenWidth) {
                            cursorPos.x += cursorStep.x;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void paint(Graphics graphics) {
        try {
            if (currentScene == null) {
                System.out.println("Game.paint:->currentScene null");
                return;
            }
            currentScene.paint(graphics);
            if (GameMIDlet.instance.isTouchSupported() || !cursorEnabled) {
                return;
            }
            // The cursor is drawn after the scene so it stays on top.
            ScreenImage.draw(graphics, cursorImage, cursorPos.x, cursorPos.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        try {
            if (currentScene != null) {
                currentScene.pause();
            } else {
                System.out.println("Game.pause:->currentScene null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resume() {
        try {
            if (currentScene != null) {
                currentScene.resume();
            } else {
                System.out.println("Game.resume:->currentScene null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void keyPressed(int key) {
        try {
            if (currentScene != null) {
                currentScene.keyPressed(key);
                if (!GameMIDlet.instance.isTouchSupported() && cursorEnabled) {
                    // Held-key state is recorded only after the scene has handled the press.
                    keyHeld = true;
                    pressedKey = key;
                }
            } else {
                System.out.println("Game.keyPressed:->currentScene null");
            }
            // Key presses feed the id seed even when there is no scene.
            accumulateDeviceId(key, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any key release clears the held state, whatever key was held, and -1 matches none of the
     * movement codes in update.
     */
    public static void keyReleased(int key) {
        try {
            if (currentScene != null) {
                currentScene.keyReleased(key);
                keyHeld = false;
                pressedKey = -1;
            } else {
                System.out.println("Game.keyReleased:->currentScene null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeat events are not passed to the scene; continuous cursor movement comes from the
     * held-key flag instead.
     */
    public static void keyRepeated(int key) {
        try {
            if (currentScene == null) {
                System.out.println("Game.keyRepeated:->currentScene null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pointerDragged(int pointerId, int x, int y) {
        try {
            if (currentScene != null) {
                currentScene.pointerDragged(pointerId, x, y);
            } else {
                System.out.println("Game.pointerDragged:->currentScene null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pointerPressed(int pointerId, int x, int y) {
        try {
            if (currentScene != null) {
                currentScene.pointerPressed(pointerId, x, y);
            } else {
                System.out.println("Game.pointerPressed:->currentScene null");
            }
            // Pointer coordinates feed the same seed as key codes.
            accumulateDeviceId(x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pointerReleased(int pointerId, int x, int y) {
        try {
            if (currentScene != null) {
                currentScene.pointerReleased(pointerId, x, y);
            } else {
                System.out.println("Game.pointerReleased:->currentScene null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleSwipe(int swipeCode) {
        try {
            if (currentScene == null) {
                System.out.println("Game.handleSwipe:->currentScene null");
            } else {
                // The swipe code reaches the scene as a key press, but it does not set the
                // held-key state, so it never moves the cursor.
                currentScene.keyPressed(swipeCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scene exceptions are printed rather than thrown.
     */
    public static void onBackKey() {
        try {
            if (currentScene != null) {
                // Back is routed to the scene's back().
                currentScene.back();
            } else {
                System.out.println("Game.onBackKey:->currentScene null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onCustomEvent(double d, double d2, double d3, double d4, double d5) {
        try {
            if (currentScene == null) {
                System.out.println("Game.onBackKey:->currentScene null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void commandAction(Command command) {
        try {
            if (currentScene == null) {
                System.out.println("Game.commandAction:->currentScene null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds a device id from the first input coordinates/key codes and stores it once
    private static void accumulateDeviceId(int first, int second) {
        if (!uuidReady) {
            // Each call appends both values as decimal text, so key 114 adds "114114" and a press
            // at (5, 7) adds "57".
            uuidSeed = new StringBuffer().append(uuidSeed).append(first).append(second).toString();
        }
        // The id is made on the first call that takes the seed past 13 characters; with key 114
        // that is the third press (6, 12, then 18 characters).
        if (!uuidReady && uuidSeed.length() > 13) {
            uuid = PlatformUtils.generateId(uuidSeed);
            uuidReady = true;
            // Storing the id makes the next constructor set uuidReady and skip seeding.
            PlatformProps.put("UUID", uuid);
        }
    }

    /**
     * Delegates entirely to GameState.loadSettings.
     */
    public static void reset() {
        GameState.loadSettings();
    }
}
