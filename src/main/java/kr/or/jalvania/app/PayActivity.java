/*
 * Lets the user buy one of seven one-time in-app products through Google Play Billing. onCreate
 * builds the client with a purchase listener and connects. Once setup succeeds, product details
 * are fetched and each price button is wired to launch the billing flow for one entry of the
 * returned list. A completed, unacknowledged purchase is sent to a server for verification. A
 * reply with isValid true leads to consuming the purchase, showing a toast and handing the
 * purchase data to regist_Pay_info with a result URL.
 */
package kr.or.jalvania.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayActivity extends AppCompatActivity {
    BillingClient billingClient;
    /**
     * Static, so the last tapped product ID outlives this activity instance and is visible to
     * other classes; each button sets it just before launching the billing flow.
     */
    public static String selected_now_bilcode;
    /**
     * The product IDs queried from Play. The button-to-index mapping below depends on how these
     * exact strings sort, so renaming one shifts the indices.
     */
    String billCode3000="price3000";
    String billCode5000="price5000";
    String billCode10000="price10000";
    String billCode30000="price30000";
    String billCode50000="price50000";
    String billCode70000="price_70000";
    String billCode100000="price100000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // The billing library requires enablePendingPurchases before build will succeed. The
        // listener receives the outcome of every launchBillingFlow call.
        billingClient = BillingClient.newBuilder(PayActivity.this).enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener(){
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (Purchase purchase : list) {
                                // Pending purchases are skipped, and only PURCHASED ones not yet
                                // acknowledged go to server verification.
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    if(!purchase.isAcknowledged()){
                                        verifyPurchase(purchase);
                                    }
                                }
                            }
                        }
                    }
                })
                .build();

        // Connecting is asynchronous, so the buttons get listeners only after setup reports OK.
        connectToGooglePlayBilling();

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume and lists already-owned purchases, but none of them is sent to
        // verifyPurchase from here.
        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult,
                                                 List<Purchase> list) {
                if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.OK) {

                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() ==
                                Purchase.PurchaseState.PURCHASED) {
                            purchase.isAcknowledged();
                        }
                    }
                }
            }
        });
    }


    private void connectToGooglePlayBilling(){
        billingClient.startConnection(new BillingClientStateListener(){
            @Override
            public void onBillingSetupFinished(BillingResult billingClientResult){
                if(billingClientResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    getProductDetails();
                }
            }
            @Override
            public void onBillingServiceDisconnected(){
                // Reconnects immediately after every disconnect, with no delay or limit; each
                // successful setup fetches details again and rewires the buttons.
                connectToGooglePlayBilling();
            }
        });
    }


    private void verifyPurchase(Purchase purchase){
        // Token, purchase time and order ID travel in the query string; the POST carries no body.
        String url = this.getResources().getString(R.string.inapp_payment_verify_home_url)+"?purchaseToken=" + purchase.getPurchaseToken() + "&purchaseTime=" + purchase.getPurchaseTime() + "&orderId=" + purchase.getOrderId();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>(){
            @Override
            public void onResponse(String response){
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must be JSON with a boolean isValid. Non-JSON text or a missing
                    // key throws into the empty catch, so nothing is consumed and nothing is
                    // shown.
                    boolean isValid = jsonObject.getBoolean("isValid");
                    if(isValid){
                        // Consuming also acknowledges the purchase and lets the same product be
                        // bought again.
                        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult, String s) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    Toast.makeText(PayActivity.this, "결제 정상 완료!",Toast.LENGTH_LONG).show();

                                    //결제 완료 후 디비 등록해야함
                                    regist_Pay_info regist_pay_info = new regist_Pay_info();

                                    // regist_Pay_info receives the result URL, then the token, the
                                    // purchase time as a decimal string and the order ID, in that
                                    // order.
                                    regist_pay_info.execute(
                                            PayActivity.this.getResources().getString(R.string.inapp_result_home_url)
                                            ,purchase.getPurchaseToken(),
                                            Long.toString(purchase.getPurchaseTime()),
                                            purchase.getOrderId());
                                }
                            }
                        });
                    }
                } catch (Exception e) { }
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) { }
        });
        // A fresh request queue is created for each verification.
        Volley.newRequestQueue(PayActivity.this).add(request);
    }


    private void getProductDetails(){
        List<String> skuIds = new ArrayList<>();
        skuIds.add(billCode3000);
        skuIds.add(billCode5000);
        skuIds.add(billCode10000);
        skuIds.add(billCode30000);
        skuIds.add(billCode50000);
        skuIds.add(billCode70000);
        skuIds.add(billCode100000);
        // INAPP limits the query to one-time products.
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder().setSkusList(skuIds).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()
        {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> list) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    if (list != null) {
                        // These reads need all seven products in the list; with fewer, get throws
                        // inside the callback before any button receives a listener.
                        Log.d("SkuDetails", list.get(0).toString());
                        Log.d("SkuDetails", list.get(1).toString());
                        Log.d("SkuDetails", list.get(2).toString());
                        Log.d("SkuDetails", list.get(3).toString());
                        Log.d("SkuDetails", list.get(4).toString());
                        Log.d("SkuDetails", list.get(5).toString());
                        Log.d("SkuDetails", list.get(6).toString());

                        Button itemPriceButton3000 = findViewById(R.id.itemPriceButton3000);
                        Button itemPriceButton5000 = findViewById(R.id.itemPriceButton5000);
                        Button itemPriceButton10000 = findViewById(R.id.itemPriceButton10000);
                        Button itemPriceButton30000 = findViewById(R.id.itemPriceButton30000);
                        Button itemPriceButton50000 = findViewById(R.id.itemPriceButton50000);
                        Button itemPriceButton70000 = findViewById(R.id.itemPriceButton70000);
                        Button itemPriceButton100000 = findViewById(R.id.itemPriceButton100000);

                        // 목록 인덱스는 상품 ID 의 정렬 순서를 따른다
                        itemPriceButton3000.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                selected_now_bilcode=billCode3000;

                                // Sorted as strings, the IDs run price10000, price100000,
                                // price3000, price30000, price5000, price50000, price_70000, so
                                // price3000 is at index 2.
                                SkuDetails skuDetails = list.get(2);
                                Log.d("bb",skuDetails.toString());
                                BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                                // The result arrives in the PurchasesUpdatedListener set in
                                // onCreate, not here.
                                billingClient.launchBillingFlow(PayActivity.this, billingParams);
                            }
                        });

                        itemPriceButton5000.setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v) {
                                selected_now_bilcode=billCode5000;
                                // price5000 comes after both price3000 entries and before
                                // price50000, giving index 4.
                                SkuDetails skuDetails = list.get(4);
                                Log.d("bb",skuDetails.toString());
                                BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                                billingClient.launchBillingFlow(PayActivity.this, billingParams);
                            }
                        });
                        itemPriceButton10000.setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v) {
                                selected_now_bilcode=billCode10000;
                                // price10000 sorts first because "1" is the lowest leading digit
                                // among the IDs.
                                SkuDetails skuDetails = list.get(0);
                                Log.d("bb",skuDetails.toString());
                                BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                                billingClient.launchBillingFlow(PayActivity.this, billingParams);
                            }
                        });
                        itemPriceButton30000.setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v) {
                                selected_now_bilcode=billCode30000;
                                // price3000 is a prefix of price30000 and sorts before it, so
                                // price30000 is at index 3.
                                SkuDetails skuDetails = list.get(3);
                                Log.d("bb",skuDetails.toString());
                                BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                                billingClient.launchBillingFlow(PayActivity.this, billingParams);
                            }
                        });
                        itemPriceButton50000.setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v) {
                                selected_now_bilcode=billCode50000;
                                // price5000 is a prefix of price50000, which places price50000 at
                                // index 5.
                                SkuDetails skuDetails = list.get(5);
                                Log.d("bb",skuDetails.toString());
                                BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                                billingClient.launchBillingFlow(PayActivity.this, billingParams);
                            }
                        });
                        itemPriceButton70000.setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v) {
                                selected_now_bilcode=billCode70000;
                                // '_' sorts after every digit, so price_70000 is last, at index 6.
                                SkuDetails skuDetails = list.get(6);
                                Log.d("bb",skuDetails.toString());
                                BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                                billingClient.launchBillingFlow(PayActivity.this, billingParams);
                            }
                        });
                        itemPriceButton100000.setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v) {
                                selected_now_bilcode=billCode100000;
                                // price100000 follows its prefix price10000, giving index 1.
                                SkuDetails skuDetails = list.get(1);
                                Log.d("bb",skuDetails.toString());
                                BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                                billingClient.launchBillingFlow(PayActivity.this, billingParams);
                            }
                        });
                    }
                }
            }
        });
    }


}
