package app.game;

import app.engine.BitmapFont;
import com.taltavik.platform.EntityMap;
import com.taltavik.platform.SoundEffect;

public final class PopupManager {
    public static EntityMap sounds;

    /**
     * Loads a sound only when sound is on, a table is set, freePlayers is positive and the key has
     * no sound yet. Without mixing only ENGINE is allowed.
     */
    public static void load(Integer key, int i, String fileName, int loopCount) {
        try {
            if (GameState.soundEnabled) {
                if (sounds != null) {
                    // A key that is already present is never replaced, so a repeated call leaves
                    // the sound already loaded untouched.
                    if (!sounds.entries.containsKey(key)) {
                        if (BitmapFont.isMixingSupported() && GameState.freePlayers > 0) {
                            sounds.put(key, new SoundEffect(100, fileName, loopCount));
                            return;
                        }
                        if (!BitmapFont.isMixingSupported() && GameState.freePlayers > 0 && key == BoxedCodes.ENGINE) {
                            sounds.put(key, new SoundEffect(100, fileName, loopCount));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op when sound is off, there is no table or the key has no sound.
     */
    public static void play(Integer key) {
        if (GameState.soundEnabled) {
            if (sounds != null) {
                SoundEffect sound = (SoundEffect) sounds.get(key);
                if (sound != null) {
                    sound.playAsync();
                    return;
                }
            }
        }
    }

    public static void pause(Integer key) {
        if (GameState.soundEnabled) {
            if (sounds != null) {
                SoundEffect sound = (SoundEffect) sounds.get(key);
                if (sound != null) {
                    sound.unloadAsync();
                    return;
                }
            }
        }
    }

    /**
     * Pauses the three known sound slots; keys with nothing loaded are skipped by pause.
     */
    public static void pauseAll() {
        if (GameState.soundEnabled && sounds != null) {
            pause(BoxedCodes.SKID);
            pause(BoxedCodes.ENGINE);
            pause(BoxedCodes.code404);
        }
    }
}
