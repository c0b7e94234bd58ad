/* Stand-in for the Nokia In-App Payment manager, for running the game without billing:
 * nothing is ever purchased unless a caller (e.g. a test) calls reportPurchase(). */
package com.nokia.payment;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class NPayManager {

    private static final Vector managers = new Vector();

    private final MIDlet midlet;
    private NPayListener listener;

    public NPayManager(MIDlet midlet) {
        this.midlet = midlet;
        synchronized (managers) {
            managers.addElement(this);
        }
    }

    public void setNPayListener(NPayListener listener) {
        this.listener = listener;
    }

    /* For a test: report a purchase result to the listener of every manager built. */
    public static void reportPurchase(String productId, int status) {
        NPayManager[] all;
        synchronized (managers) {
            all = new NPayManager[managers.size()];
            managers.copyInto(all);
        }
        for (int i = 0; i < all.length; i++) {
            NPayListener l = all[i].listener;
            if (l != null) {
                l.purchaseCompleted(new PurchaseData(productId, status));
            }
        }
    }
}
