// Stand-in for Play billing (com.android.billingclient.api). The library is served, but it is only
// the client of the Play Store's billing service, which no machine here has, so this replaces the
// pair at the library's API, with the members the app calls. It answers as the store does for a
// user who pays nothing: a launched flow ends unpaid. Only a test's own call, completePurchase,
// buys the product of the flow launched last.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> unconsumed = new ArrayList<>();
    private String launchedSku;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /** One product a requested id, ordered by id as strings. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<String> ids = new ArrayList<>(params.getSkusList());
        Collections.sort(ids);
        List<SkuDetails> details = new ArrayList<>();
        for (String id : ids) {
            details.add(new SkuDetails(id));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launchedSku = params.getSkuDetails().getSku();
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        boolean owned = unconsumed.removeIf(purchase -> purchase.getPurchaseToken().equals(token));
        responseListener.onConsumeResponse(new BillingResult(owned
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), token);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK),
                new ArrayList<>(unconsumed));
    }

    /** The product of the flow launched last, or null. */
    public String getLaunchedSku() {
        return launchedSku;
    }

    /** A test's own call: the user pays for the flow launched last. */
    public void completePurchase() {
        if (launchedSku == null) {
            throw new IllegalStateException("no billing flow launched");
        }
        Purchase purchase = new Purchase(UUID.randomUUID().toString(), System.currentTimeMillis(),
                "GPA." + UUID.randomUUID().toString().substring(0, 18));
        unconsumed.add(purchase);
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                Collections.singletonList(purchase));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
