/* Stand-in for the Nokia In-App Payment listener, for running the game without billing. */
package com.nokia.payment;

public interface NPayListener {

    void purchaseCompleted(PurchaseData purchaseData);

    void productDataReceived(ProductData[] productData);
}
