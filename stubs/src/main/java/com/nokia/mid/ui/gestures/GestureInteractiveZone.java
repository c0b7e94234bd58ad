/* Stand-in for the Nokia Gesture API zone, for running the game without a Nokia phone:
 * stores which gesture types the zone listens for. */
package com.nokia.mid.ui.gestures;

public class GestureInteractiveZone {

    public static final int GESTURE_TAP = 1;
    public static final int GESTURE_LONG_PRESS = 2;
    public static final int GESTURE_DRAG = 4;
    public static final int GESTURE_DROP = 8;
    public static final int GESTURE_FLICK = 16;

    private final int gestures;

    public GestureInteractiveZone(int gestures) {
        this.gestures = gestures;
    }

    public boolean supports(int type) {
        return (gestures & type) != 0;
    }
}
