/*
 * Robolectric checks that the generated view-binding classes match their layouts. Each binding is
 * inflated with the app theme, and every bound field is compared by identity with the view found
 * under its id in the inflated root. A second test checks the error a binding raises when the view
 * it requires is absent.
 */
package kr.or.jalvania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.or.jalvania.app.databinding.ActivityFingerPrintBinding;
import kr.or.jalvania.app.databinding.ActivityKakaoLoginBinding;
import kr.or.jalvania.app.databinding.ActivityMainBinding;
import kr.or.jalvania.app.databinding.ActivityMainGcmBinding;
import kr.or.jalvania.app.databinding.ActivityMainlawBinding;
import kr.or.jalvania.app.databinding.ActivityMessagePopupBinding;
import kr.or.jalvania.app.databinding.ActivityPayBinding;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * The inflater is wrapped in R.style.AppTheme so that the theme attributes the layouts
     * reference resolve during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(Screens.app(), R.style.AppTheme));

    /** The root is the layout's own, and each view is the one below it with its id. */
    private static void assertBound(View root, Object... viewsAndIds) {
        assertNull(root.getParent());
        for (int i = 0; i < viewsAndIds.length; i += 2) {
            // assertSame rather than assertEquals, so a field that points at a different but
            // similar view still fails.
            assertSame(root.findViewById((Integer) viewsAndIds[i + 1]), viewsAndIds[i]);
        }
    }

    @Test
    public void eachBindingInflatesAndBindsItsLayout() {
        ActivityFingerPrintBinding fingerPrint = ActivityFingerPrintBinding.inflate(inflater);
        assertBound(fingerPrint.getRoot(), fingerPrint.fab, R.id.fab, fingerPrint.toolbar, R.id.toolbar);
        ActivityKakaoLoginBinding kakaoLogin = ActivityKakaoLoginBinding.inflate(inflater);
        assertBound(kakaoLogin.getRoot(), kakaoLogin.comKakaoLogin, R.id.com_kakao_login, kakaoLogin.logout, R.id.logout);
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        assertBound(main.getRoot(), main.bottomNavigation, R.id.bottom_navigation, main.frameLayout1, R.id.frameLayout1,
                main.webView, R.id.webView);
        ActivityMainGcmBinding gcm = ActivityMainGcmBinding.inflate(inflater);
        assertBound(gcm.getRoot(), gcm.imageView, R.id.imageView, gcm.informationTextView, R.id.informationTextView,
                gcm.registrationButton, R.id.registrationButton, gcm.registrationProgressBar, R.id.registrationProgressBar);
        ActivityMainlawBinding law = ActivityMainlawBinding.inflate(inflater);
        assertBound(law.getRoot(), law.webViewLaw, R.id.webView_law);
        // With no pairs given, only the root check applies to the popup layout.
        assertBound(ActivityMessagePopupBinding.inflate(inflater).getRoot());
        ActivityPayBinding pay = ActivityPayBinding.inflate(inflater);
        // Each of the seven price buttons must be bound under its own id.
        assertBound(pay.getRoot(), pay.frameLayout1, R.id.frameLayout1, pay.itemPriceButton3000, R.id.itemPriceButton3000,
                pay.itemPriceButton5000, R.id.itemPriceButton5000, pay.itemPriceButton10000, R.id.itemPriceButton10000,
                pay.itemPriceButton30000, R.id.itemPriceButton30000, pay.itemPriceButton50000, R.id.itemPriceButton50000,
                pay.itemPriceButton70000, R.id.itemPriceButton70000, pay.itemPriceButton100000, R.id.itemPriceButton100000);
    }

    @Test
    public void bindingAViewWithoutTheIdNamesIt() {
        // bind on an empty RelativeLayout throws when it looks up the required view. The message
        // carries the full resource name in package:id/name form.
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> ActivityMainlawBinding.bind(new RelativeLayout(Screens.app())));
        assertEquals("Missing required view with ID: kr.or.jalvania.app:id/webView_law", missing.getMessage());
    }
}
