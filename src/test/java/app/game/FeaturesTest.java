package app.game;

import static org.junit.Assert.assertEquals;

import com.nokia.mid.ui.gestures.GestureEvent;
import com.nokia.mid.ui.gestures.GestureInteractiveZone;
import com.nokia.mid.ui.gestures.GestureRegistrationManager;
import com.nokia.mid.ui.multipointtouch.MultipointTouch;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Phone;

import javax.microedition.lcdui.Graphics;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Gestures and multipoint touch, started with the game, reach the current view. */
public class FeaturesTest
{
    /** A view that writes down the input it gets. */
    static final class Recorder extends Scene
    {
        /**
         * Each entry ends with a space, which the expected strings match.
         */
        final StringBuffer log = new StringBuffer();

        public void update(float delta) {}
        public void paint(Graphics g) {}
        public void keyPressed(int keyCode) { log.append("key" + keyCode + " "); }
        public void keyReleased(int keyCode) {}
        public void back() {}
        public void pause() {}
        public void resume() {}
        public void dispose() {}
        public void pointerPressed(int id, int x, int y) { log.append("press" + id + "," + x + "," + y + " "); }
        public void pointerDragged(int id, int x, int y) { log.append("drag" + id + "," + x + "," + y + " "); }
        public void pointerReleased(int id, int x, int y) { log.append("release" + id + "," + x + "," + y + " "); }
    }

    private Scene saved;
    /**
     * JUnit builds a new instance for each test, so every log starts empty.
     */
    private Recorder recorder = new Recorder();

    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Before
    public void record()
    {
        // The scene is static and shared. Input goes to the recorder until restore puts the saved
        // scene back.
        saved = GameController.currentScene;
        GameController.currentScene = recorder;
    }

    @After
    public void restore()
    {
        GameController.currentScene = saved;
    }

    private static void drag(int dx, int dy)
    {
        GestureRegistrationManager.fire(GameMIDlet.instance.gameCanvas, new GestureEvent(GestureInteractiveZone.GESTURE_DRAG, dx, dy));
    }

    @Test
    public void aDragInEachDirectionGivesItsSwipeCode()
    {
        drag(30, 5);
        drag(-30, 5);
        drag(5, 30);
        drag(5, -30);
        drag(8, 3);
        // Right, left, down and up drags give 119, 118, 121 and 120. The short 8,3 drag gives no
        // code.
        assertEquals("key119 key118 key121 key120 ", recorder.log.toString());
    }

    @Test
    public void multipointStatesReachPressDragAndRelease()
    {
        MultipointTouch.firePointer(1, MultipointTouch.POINTER_PRESSED, 10, 20);
        MultipointTouch.firePointer(1, MultipointTouch.POINTER_DRAGGED, 12, 24);
        MultipointTouch.firePointer(1, MultipointTouch.POINTER_RELEASED, 12, 24);
        // State 9 is no pointer state and must be ignored.
        MultipointTouch.firePointer(1, 9, 12, 24);
        assertEquals("press1,10,20 drag1,12,24 release1,12,24 ", recorder.log.toString());
    }
}
