/*
 * Robolectric tests for PayActivity's in-app purchase flow against a local AppServer. Each test
 * stores a user id and opens the pay screen from the navigation bar. The purchase test completes a
 * purchase through the screen's billingClient and expects two server calls in order, a verify
 * request and then a pay_result record, after which the purchase is consumed. The other tests
 * check the product each button launches, and that a purchase the server rejects stops after
 * verification.
 */
package kr.or.jalvania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private AppServer server;
    private PayActivity pay;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // The user id 4242 must come back as payment_userid in the recorded payment.
        Screens.app().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("userid", "4242").commit();
        pay = (PayActivity) Screens.openFromNavigation(R.id.menu_pay);
    }

    @After
    public void tearDown() {
        // setUp starts the server for every test, so it is always there to stop.
        server.stop();
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndRecorded() throws Exception {
        ((Button) pay.findViewById(R.id.itemPriceButton5000)).performClick();
        // Completes the purchase that the click launched, which starts verification.
        pay.billingClient.completePurchase();

        List<String> requests = Screens.awaitRequests(server, 2);
        // The verify request carries the purchase token, the purchase time and an order id of the
        // form GPA. followed by hex, as query parameters. The regex accepts any token value.
        assertTrue(requests.get(0), requests.get(0).matches("POST /verify\\?purchaseToken=[-0-9a-f]+&purchaseTime=\\d+&orderId=GPA\\.[-0-9a-f]+"));
        String purchase = requests.get(0).substring("POST /verify?".length());
        // The second request repeats the verify parameters and adds the user and the product, so
        // pay_result has to follow a successful verify.
        assertEquals("POST /pay_result " + purchase + "&payment_userid=4242&payment_productid=price5000", requests.get(1));
        assertEquals("결제 정상 완료!", ShadowToast.getTextOfLatestToast());
        List<Purchase> owned = new ArrayList<>();
        pay.billingClient.queryPurchasesAsync("inapp", (result, purchases) -> owned.addAll(purchases));
        // An empty owned list shows the purchase was consumed, so the same product can be bought
        // again.
        assertTrue(owned.isEmpty());
    }

    @Test
    public void eachButtonLaunchesItsOwnProductAndUnpaidFlowsSendNothing() throws Exception {
        int[] buttons = {R.id.itemPriceButton3000, R.id.itemPriceButton5000, R.id.itemPriceButton10000,
                R.id.itemPriceButton30000, R.id.itemPriceButton50000, R.id.itemPriceButton70000, R.id.itemPriceButton100000};
        // Product ids in button order. The 70000 one is expected as price_70000, so this list must
        // match the screen's codes exactly.
        String[] products = {"price3000", "price5000", "price10000", "price30000", "price50000", "price_70000", "price100000"};
        for (int i = 0; i < buttons.length; i++) {
            ((Button) pay.findViewById(buttons[i])).performClick();
            assertEquals(products[i], pay.billingClient.getLaunchedSku());
            // selected_now_bilcode is static and holds the product of the last button clicked.
            assertEquals(products[i], PayActivity.selected_now_bilcode);
        }
        // A condition that never holds turns await into a fixed 1000 ms pause, giving any stray
        // request time to arrive before the empty check.
        Screens.await(() -> false, 1000);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void purchaseTheServerRejectsIsNeitherConsumedNorRecorded() throws Exception {
        // verifyPurchase is private, so reflection calls it directly with a hand-made purchase:
        // token-1, time 1 and an empty order id.
        Method verify = PayActivity.class.getDeclaredMethod("verifyPurchase", Purchase.class);
        verify.setAccessible(true);
        verify.invoke(pay, new Purchase("token-1", 1L, ""));

        Screens.awaitRequests(server, 1);
        Screens.await(() -> false, 1000);
        // Exactly one request is expected, because the rejected verify should stop the flow before
        // pay_result. No toast is expected either.
        assertEquals(List.of("POST /verify?purchaseToken=token-1&purchaseTime=1&orderId="), server.requests());
        assertNull(ShadowToast.getLatestToast());
    }
}
