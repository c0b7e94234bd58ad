package app.game;

import app.game.com.taltavik.platform.EntityMap;
import app.game.com.taltavik.platform.TimedMessage;
import app.game.com.taltavik.platform.PlatformUtils;

public final class PopupManager {
    public static EntityMap layer;

    /**
     * Queues a message only when sound is on, a layer is set, crashSoundId is positive and the key
     * is not already showing. Without PlatformUtils only code402 is allowed.
     */
    public static void showMessage(Integer num, int i, String str, int i2) {
        try {
            if (GameState.soundEnabled) {
                if (layer != null) {
                    EntityMap entityMap = layer;
                    // A key that is already present is never replaced, so a repeated call leaves
                    // the message already shown untouched.
                    if (!entityMap.entries.containsKey(num)) {
                        if (PlatformUtils.isAvailable() && GameState.crashSoundId > 0) {
                            layer.put(num, new TimedMessage(100, str, i2));
                            return;
                        }
                        if (!PlatformUtils.isAvailable() && GameState.crashSoundId > 0 && num == BoxedCodes.code402) {
                            layer.put(num, new TimedMessage(100, str, i2));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op when sound is off, there is no layer or the key has no message.
     */
    public static void dismissMessage(Integer num) {
        if (GameState.soundEnabled) {
            if (layer != null) {
                TimedMessage timedMessage = (TimedMessage) layer.get(num);
                if (timedMessage != null) {
                    timedMessage.dismiss();
                    return;
                }
            }
        }
    }

    public static void pauseMessage(Integer num) {
        if (GameState.soundEnabled) {
            if (layer != null) {
                TimedMessage timedMessage = (TimedMessage) layer.get(num);
                if (timedMessage != null) {
                    timedMessage.pause();
                    return;
                }
            }
        }
    }

    /**
     * Pauses the three known message slots; keys with nothing showing are skipped by pauseMessage.
     */
    static void clearAll() {
        if (GameState.soundEnabled && layer != null) {
            pauseMessage(BoxedCodes.code403);
            pauseMessage(BoxedCodes.code402);
            pauseMessage(BoxedCodes.code404);
        }
    }
}
