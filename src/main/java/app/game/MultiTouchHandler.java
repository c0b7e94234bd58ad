package app.game;

import com.taltavik.platform.GameMIDlet;

import com.nokia.mid.ui.multipointtouch.MultipointTouch;
import com.nokia.mid.ui.multipointtouch.MultipointTouchListener;

/**
 * Turns multipoint touch events into press, release and drag calls, one call per changed pointer.
 */
class MultiTouchHandler extends TouchInput implements MultipointTouchListener {

    private MultipointTouch touch;

    MultiTouchHandler() {
        this.touch = MultipointTouch.getInstance();
        this.touch.addMultipointTouchListener( this );
    }
    /**
     * Unregisters the listener. After it runs, no more pointer events arrive.
     */
    public final void disable() {
        this.touch.removeMultipointTouchListener( this );
    }

    public void pointersChanged( int[] ids ) {
        for ( int i = 0; i < ids.length; i++ ) {
            int pointerId = ids[i];
            int state = MultipointTouch.getState( pointerId );
            int pointX = MultipointTouch.getX( pointerId );
            int pointY = MultipointTouch.getY( pointerId );
            // Any other state is ignored.
            switch ( state ) {
                case MultipointTouch.POINTER_PRESSED:
                    // Presses go to the canvas touch mode, while release and drag go to
                    // GameController.
                    GameMIDlet.instance.gameCanvas.controller.pointerPressed( pointerId, pointX, pointY );
                    break;
                case MultipointTouch.POINTER_RELEASED:
                    GameController.pointerReleased( pointerId, pointX, pointY );
                    break;

                case MultipointTouch.POINTER_DRAGGED:
                    GameController.pointerDragged( pointerId, pointX, pointY );
                    break;
                default:
                    break;
            }
        }
    }

}
