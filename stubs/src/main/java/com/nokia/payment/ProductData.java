/* Stand-in for the Nokia In-App Payment product info, for running the game without billing. */
package com.nokia.payment;

public class ProductData {

    private final String productId;
    private final String title;
    private final String price;

    public ProductData(String productId, String title, String price) {
        this.productId = productId;
        this.title = title;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
