/* Stand-in for the Nokia Multipoint Touch API, for running the game without a Nokia phone:
 * keeps the last state and position of up to 10 pointers; firePointer() lets a caller
 * report touches. */
package com.nokia.mid.ui.multipointtouch;

import java.util.Vector;

public class MultipointTouch {

    public static final int POINTER_PRESSED = 1;
    public static final int POINTER_RELEASED = 2;
    public static final int POINTER_DRAGGED = 3;

    private static final int MAX_POINTERS = 10;

    private static MultipointTouch instance;

    private static final int[] states = new int[MAX_POINTERS];
    private static final int[] xs = new int[MAX_POINTERS];
    private static final int[] ys = new int[MAX_POINTERS];

    private final Vector listeners = new Vector();

    private MultipointTouch() {
    }

    public static synchronized MultipointTouch getInstance() {
        if (instance == null) {
            instance = new MultipointTouch();
        }
        return instance;
    }

    public void addMultipointTouchListener(MultipointTouchListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.addElement(listener);
            }
        }
    }

    public void removeMultipointTouchListener(MultipointTouchListener listener) {
        synchronized (listeners) {
            listeners.removeElement(listener);
        }
    }

    public static synchronized int getState(int pointerId) {
        check(pointerId);
        return states[pointerId];
    }

    public static synchronized int getX(int pointerId) {
        check(pointerId);
        return xs[pointerId];
    }

    public static synchronized int getY(int pointerId) {
        check(pointerId);
        return ys[pointerId];
    }

    /* For a caller (e.g. a test): record a pointer change and notify every listener. */
    public static void firePointer(int pointerId, int state, int x, int y) {
        // Pointers change only through firePointer(); canvas touches never update them, unlike on
        // a touch phone.
        synchronized (MultipointTouch.class) {
            check(pointerId);
            states[pointerId] = state;
            xs[pointerId] = x;
            ys[pointerId] = y;
        }
        MultipointTouch touch = getInstance();
        MultipointTouchListener[] targets;
        synchronized (touch.listeners) {
            targets = new MultipointTouchListener[touch.listeners.size()];
            touch.listeners.copyInto(targets);
        }
        for (int i = 0; i < targets.length; i++) {
            targets[i].pointersChanged(new int[] { pointerId });
        }
    }

    private static void check(int pointerId) {
        if (pointerId < 0 || pointerId >= MAX_POINTERS) {
            throw new IllegalArgumentException("pointer id " + pointerId);
        }
    }
}
