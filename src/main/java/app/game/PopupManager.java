package app.game;

import app.engine.BitmapFont;
import com.taltavik.platform.EntityMap;
import com.taltavik.platform.SoundEffect;

public final class PopupManager {
    public static EntityMap layer;

    /**
     * Queues a message only when sound is on, a layer is set, crashSoundId is positive and the key
     * is not already showing. Without mixing only code402 is allowed.
     */
    public static void showMessage(Integer num, int i, String str, int i2) {
        try {
            if (GameState.soundEnabled) {
                if (layer != null) {
                    EntityMap entityMap = layer;
                    // A key that is already present is never replaced, so a repeated call leaves
                    // the message already shown untouched.
                    if (!entityMap.entries.containsKey(num)) {
                        if (BitmapFont.isMixingSupported() && GameState.crashSoundId > 0) {
                            layer.put(num, new SoundEffect(100, str, i2));
                            return;
                        }
                        if (!BitmapFont.isMixingSupported() && GameState.crashSoundId > 0 && num == BoxedCodes.code402) {
                            layer.put(num, new SoundEffect(100, str, i2));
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
                SoundEffect timedMessage = (SoundEffect) layer.get(num);
                if (timedMessage != null) {
                    timedMessage.playAsync();
                    return;
                }
            }
        }
    }

    public static void pauseMessage(Integer num) {
        if (GameState.soundEnabled) {
            if (layer != null) {
                SoundEffect timedMessage = (SoundEffect) layer.get(num);
                if (timedMessage != null) {
                    timedMessage.unloadAsync();
                    return;
                }
            }
        }
    }

    /**
     * Pauses the three known message slots; keys with nothing showing are skipped by pauseMessage.
     */
    public static void clearAll() {
        if (GameState.soundEnabled && layer != null) {
            pauseMessage(BoxedCodes.code403);
            pauseMessage(BoxedCodes.code402);
            pauseMessage(BoxedCodes.code404);
        }
    }
}
