/* Stand-in for the Nokia Gesture API zone, for running the game without a Nokia phone:
 * stores which gesture types the zone listens for. */
package com.nokia.mid.ui.gestures;

public class GestureInteractiveZone {

    public static final int GESTURE_DRAG = 4;

    final int gestures;

    public GestureInteractiveZone(int gestures) {
        this.gestures = gestures;
    }
}
