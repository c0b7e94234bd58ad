/*
 * Gesture handler created by InputFeature when the gesture API exists. Its constructor registers a
 * drag zone on the game canvas with itself as listener. gestureAction turns each drag into a swipe
 * code for GameController, and disable unregisters every zone on the canvas.
 */
package app.engine;

import app.game.GameController;
import com.taltavik.platform.GameMIDlet;

import com.nokia.mid.ui.gestures.GestureEvent;
import com.nokia.mid.ui.gestures.GestureInteractiveZone;
import com.nokia.mid.ui.gestures.GestureListener;
import com.nokia.mid.ui.gestures.GestureRegistrationManager;

class at extends InputFeature
  implements GestureListener
{
  // Drags longer than 10 pixels become key presses; the dominant axis decides which.
  public void gestureAction(Object container, GestureInteractiveZone zone, GestureEvent event) {
    // Example: a drag of 15 by -4 is horizontal and positive, giving 119; equal distances take the
    // vertical branch.
    if (Math.abs(event.getDragDistanceX()) > Math.abs(event.getDragDistanceY())) {
      if (Math.abs(event.getDragDistanceX()) > 10) {
        if (event.getDragDistanceX() > 0) GameController.handleSwipe(119);
        else GameController.handleSwipe(118);
      }
    } else if (Math.abs(event.getDragDistanceY()) > 10)
      if (event.getDragDistanceY() > 0) GameController.handleSwipe(121);
      else GameController.handleSwipe(120);
  }

  at()
  {
    GestureInteractiveZone zone = new GestureInteractiveZone(GestureInteractiveZone.GESTURE_DRAG);
    GestureRegistrationManager.register(GameMIDlet.instance.gameCanvas, zone);
    GestureRegistrationManager.setListener(GameMIDlet.instance.gameCanvas, this);
  }

  public final void disable()
  {
    GestureRegistrationManager.unregisterAll(GameMIDlet.instance.gameCanvas);
  }
}
