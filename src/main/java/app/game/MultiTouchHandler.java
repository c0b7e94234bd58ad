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
     * This only unregisters the listener. After it runs, no more pointer events arrive.
     */
    public final void processTouch() {
        this.touch.removeMultipointTouchListener( this );
    }

    public void pointersChanged( int[] ids ) {
        for ( int i = 0; i < ids.length; i++ ) {
            int pointerId = ids[i];
            int state = MultipointTouch.getState( pointerId );
            int pointX = MultipointTouch.getX( pointerId );
            int pointY = MultipointTouch.getY( pointerId );
            // State 1 is a press, 2 a release and 3 a drag. Any other state is ignored.
            switch ( state ) {
                case 1:
                    // Presses go to the canvas touch mode, while release and drag go to
                    // GameController.
                    GameMIDlet.instance.gameCanvas.controller.pointerPressed( pointerId, pointX, pointY );
                    break;
                case 2:
                    GameController.pointerReleased( pointerId, pointX, pointY );
                    break;

                case 3:
                    GameController.pointerDragged( pointerId, pointX, pointY );
                    break;
                default:
                    break;
            }
        }
    }

}
