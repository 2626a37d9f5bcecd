// Stand-in for Play billing (com.android.billingclient.api): see BillingClient.java.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    /**
     * Takes the sku directly, where Play billing parses a JSON string.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku;
    }
}
