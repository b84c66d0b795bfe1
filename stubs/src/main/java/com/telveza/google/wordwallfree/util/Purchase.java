// Stand-in for the in-app billing helper's purchase record (no Play Store): a sku and the
// developer payload given when it was bought.
package com.telveza.google.wordwallfree.util;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
