/* Stand-in for the Nokia In-App Payment product info, for running the game without billing. */
package com.nokia.payment;

public class ProductData {
}
