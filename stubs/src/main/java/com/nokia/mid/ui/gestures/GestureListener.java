/* Stand-in for the Nokia Gesture API listener, for running the game without a Nokia phone. */
package com.nokia.mid.ui.gestures;

public interface GestureListener {

    void gestureAction(Object container, GestureInteractiveZone gestureInteractiveZone,
                       GestureEvent gestureEvent);
}
