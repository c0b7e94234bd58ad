/* Stand-in for the Nokia Gesture API registry, for running the game without a Nokia phone:
 * keeps zones and a listener per container; fire() lets a caller deliver gestures. */
package com.nokia.mid.ui.gestures;

import java.util.Hashtable;
import java.util.Vector;

public class GestureRegistrationManager {

    private static final Hashtable zones = new Hashtable();     // container -> Vector of zones
    private static final Hashtable listeners = new Hashtable(); // container -> GestureListener

    private GestureRegistrationManager() {
    }

    public static synchronized boolean register(Object container, GestureInteractiveZone zone) {
        if (container == null || zone == null) {
            throw new NullPointerException();
        }
        Vector list = (Vector) zones.get(container);
        if (list == null) {
            list = new Vector();
            zones.put(container, list);
        }
        if (list.contains(zone)) {
            return false;
        }
        list.addElement(zone);
        return true;
    }

    public static synchronized void setListener(Object container, GestureListener listener) {
        if (container == null) {
            throw new NullPointerException();
        }
        if (listener == null) {
            listeners.remove(container);
        } else {
            listeners.put(container, listener);
        }
    }

    public static synchronized void unregisterAll(Object container) {
        if (container == null) {
            throw new NullPointerException();
        }
        zones.remove(container);
        listeners.remove(container);
    }

    /* For a caller (e.g. a test): deliver the event once per matching zone. */
    public static void fire(Object container, GestureEvent event) {
        GestureListener listener;
        GestureInteractiveZone[] targets;
        synchronized (GestureRegistrationManager.class) {
            listener = (GestureListener) listeners.get(container);
            Vector list = (Vector) zones.get(container);
            if (listener == null || list == null) {
                return;
            }
            targets = new GestureInteractiveZone[list.size()];
            list.copyInto(targets);
        }
        for (int i = 0; i < targets.length; i++) {
            if ((targets[i].gestures & event.type) != 0) {
                listener.gestureAction(container, targets[i], event);
            }
        }
    }
}
