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
    public static int screenHeight;
    public static int screenWidth;
    public static Scene currentCanvas;
    private static boolean uuidReady = false;
    private static String uuidSeed = "";
    private static String uuid = "";
    public static boolean touchMode = false;
    public static Offset cursorPos;
    public static boolean cursorEnabled;
    public static boolean debugFlag = false;
    private static ScreenImage cursorImage;
    private static boolean keyHeld;
    private static int pressedKey;
    private static Offset cursorStep;

    /**
     * Must run after GameMIDlet.instance exists. The cursor is created only on non-touch devices,
     * so cursor code must check isTouchSupported first.
     */
    public GameController() {
        screenWidth = GameMIDlet.instance.getWidth();
        screenHeight = GameMIDlet.instance.getHeight();
        SoundEffect.countPlayers("/audio/click.wav");
        BitmapFont.isMixingSupported();
        uuidReady = PlatformProps.get("UUID") != null;
        if (!GameMIDlet.instance.isTouchSupported()) {
            cursorImage = new ScreenImage("images/selector.png");
            cursorPos = new Offset(-100, -100);
            // The cursor moves 1/80 of the screen width per frame on both axes, e.g. 3 px on a
            // 240-wide screen.
            cursorStep = new Offset(screenWidth / 80, screenWidth / 80);
        }
    }

    public final void update() {
        try {
            if (currentCanvas == null) {
                System.out.println("Game.update:->currentCanvas null");
                return;
            }
            currentCanvas.update(1.0f);
            if (GameMIDlet.instance.isTouchSupported() || !cursorEnabled) {
                return;
            }
            // Moves the cursor while a key is held, one step per update. The bounds checks come
            // before the step, so the cursor can overshoot by up to one step.
            if (keyHeld) {
                switch (pressedKey) {
                    case 114:
                        if (cursorPos.y > 0) {
                            cursorPos.y -= cursorStep.y;
                            return;
                        }
                        return;
                    case 115:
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
            if (currentCanvas == null) {
                System.out.println("Game.paint:->currentCanvas null");
                return;
            }
            currentCanvas.paint(graphics);
            if (GameMIDlet.instance.isTouchSupported() || !cursorEnabled) {
                return;
            }
            ScreenImage.draw(graphics, cursorImage, cursorPos.x, cursorPos.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        try {
            if (currentCanvas != null) {
                currentCanvas.leave();
            } else {
                System.out.println("Game.pause:->currentCanvas null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resume() {
        try {
            if (currentCanvas != null) {
                currentCanvas.resume();
            } else {
                System.out.println("Game.resume:->currentCanvas null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void keyPressed(int i) {
        try {
            if (currentCanvas != null) {
                currentCanvas.keyPressed(i);
                if (!GameMIDlet.instance.isTouchSupported() && cursorEnabled) {
                    // Held-key state is recorded only after the canvas has handled the press.
                    keyHeld = true;
                    pressedKey = i;
                }
            } else {
                System.out.println("Game.keyPressed:->currentCanvas null");
            }
            // Key presses feed the id seed even when there is no canvas.
            accumulateDeviceId(i, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void keyReleased(int i) {
        try {
            if (currentCanvas != null) {
                currentCanvas.keyReleased(i);
                // Releasing any key clears the hold, even when a different key is still down.
                keyHeld = false;
                pressedKey = -1;
            } else {
                System.out.println("Game.keyReleased:->currentCanvas null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void keyRepeated(int i) {
        try {
            if (currentCanvas == null) {
                System.out.println("Game.keyRepeated:->currentCanvas null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pointerDragged(int i, int i2, int i3) {
        try {
            if (currentCanvas != null) {
                currentCanvas.pointerDragged(i, i2, i3);
            } else {
                System.out.println("Game.pointerDragged:->currentCanvas null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pointerPressed(int i, int i2, int i3) {
        try {
            if (currentCanvas != null) {
                currentCanvas.pointerPressed(i, i2, i3);
            } else {
                System.out.println("Game.pointerPressed:->currentCanvas null");
            }
            accumulateDeviceId(i2, i3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pointerReleased(int i, int i2, int i3) {
        try {
            if (currentCanvas != null) {
                currentCanvas.pointerReleased(i, i2, i3);
            } else {
                System.out.println("Game.pointerReleased:->currentCanvas null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleSwipe(int i) {
        try {
            if (currentCanvas == null) {
                System.out.println("Game.handleSwipe:->currentCanvas null");
            } else {
                currentCanvas.keyPressed(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onBackKey() {
        try {
            if (currentCanvas != null) {
                // Back is routed to the canvas's enter().
                currentCanvas.enter();
            } else {
                System.out.println("Game.onBackKey:->currentCanvas null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onCustomEvent(double d, double d2, double d3, double d4, double d5) {
        try {
            if (currentCanvas == null) {
                System.out.println("Game.onBackKey:->currentCanvas null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void commandAction(Command command) {
        try {
            if (currentCanvas == null) {
                System.out.println("Game.commandAction:->currentCanvas null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds a device id from the first input coordinates/key codes and stores it once
    private static void accumulateDeviceId(int i, int i2) {
        if (!uuidReady) {
            uuidSeed = new StringBuffer().append(uuidSeed).append(i).append(i2).toString();
        }
        if (!uuidReady && uuidSeed.length() > 13) {
            uuid = PlatformUtils.generateId(uuidSeed);
            uuidReady = true;
            PlatformProps.put("UUID", uuid);
        }
    }

    public static void reset() {
        GameState.loadSettings();
    }
}
