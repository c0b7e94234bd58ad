/* Stand-in for the Nokia In-App Payment purchase result, for running the game without billing. */
package com.nokia.payment;

public class PurchaseData {

    public static final int PURCHASE_SUCCESS = 0;

    private final String productId;
    private final int status;

    public PurchaseData(String productId, int status) {
        this.productId = productId;
        this.status = status;
    }

    public String getProductId() {
        return productId;
    }

    public int getStatus() {
        return status;
    }
}
