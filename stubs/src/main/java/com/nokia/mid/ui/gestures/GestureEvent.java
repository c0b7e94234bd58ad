/* Stand-in for the Nokia Gesture API event, for running the game without a Nokia phone:
 * a plain value object a caller builds and fires. */
package com.nokia.mid.ui.gestures;

public class GestureEvent {

    final int type;
    private final int dragDistanceX;
    private final int dragDistanceY;

    public GestureEvent(int type, int dragDistanceX, int dragDistanceY) {
        this.type = type;
        this.dragDistanceX = dragDistanceX;
        this.dragDistanceY = dragDistanceY;
    }

    public int getDragDistanceX() {
        return dragDistanceX;
    }

    public int getDragDistanceY() {
        return dragDistanceY;
    }
}
