// Stand-in for the in-app billing helper's product details (no Play Store): a sku and its price.
package com.telveza.google.wordwallfree.util;

public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
