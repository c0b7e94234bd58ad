/* Stand-in for the Nokia Multipoint Touch listener, for running the game without a Nokia phone. */
package com.nokia.mid.ui.multipointtouch;

public interface MultipointTouchListener {

    void pointersChanged(int[] pointerIds);
}
