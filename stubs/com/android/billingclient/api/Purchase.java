// Stand-in for Play billing (com.android.billingclient.api): see BillingClient.java.
package com.android.billingclient.api;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String purchaseToken;
    private final long purchaseTime;
    private final String orderId;

    public Purchase(String purchaseToken, long purchaseTime, String orderId) {
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /** A purchase is acknowledged by its consumption, which takes it out of the client. */
    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }
}
