/*
 * Drives the kakao_login sign-in screen with an account handed to Session.registerAccount, or with
 * null for a failed sign-in. The tests check its effects: the userid, email and nickname keys in
 * "pref", the javascript: URL loaded into MainActivity.webView, the web view's reload count, and
 * the intent back to MainActivity. setUp opens the main screen before every test, since the
 * assertions read MainActivity.webView.
 */
package kr.or.jalvania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kakao.auth.Session;
import com.kakao.usermgmt.response.MeV2Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final SharedPreferences prefs = Screens.app().getSharedPreferences("pref", Context.MODE_PRIVATE);
    private Activity main;

    @Before
    public void setUp() throws Exception {
        main = Screens.open(new Intent(Screens.app(), MainActivity.class));
    }

    @Test
    public void signInStoresTheUserAndHandsItToThePage() throws Exception {
        // As a value this nickname is O'Neil \ Kim, with an apostrophe and a backslash. The
        // expected URL carries it as O\'Neil \\ Kim, each one escaped so the single-quoted
        // JavaScript argument stays whole. The numeric id 4242 arrives as the string '4242'.
        Session.registerAccount(new MeV2Response(4242L, "user@example.com", "O'Neil \\ Kim"));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_login);
        Activity login = Screens.next();
        assertTrue(login instanceof kakao_login);
        // Runs any main-thread work left after Screens.next, before the stored values are read.
        Screens.idle();

        assertEquals("4242", prefs.getString("userid", null));
        assertEquals("user@example.com", prefs.getString("email", null));
        assertEquals("O'Neil \\ Kim", prefs.getString("nickname", null));
        assertEquals("javascript:set_user_info('4242','user@example.com','O\\'Neil \\\\ Kim')",
                shadowOf(MainActivity.webView).getLastLoadedUrl());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signOutClearsTheUserAndReturnsToTheMainScreen() throws Exception {
        // Stored user keys make the screen open signed in, with the login button hidden and the
        // logout button shown.
        prefs.edit().putString("userid", "4242").putString("email", "user@example.com").putString("nickname", "Kim").commit();
        Activity login = Screens.open(new Intent(Screens.app(), kakao_login.class));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.com_kakao_login).getVisibility());
        View logout = login.findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        Screens.idle();
        // A null default means each key must be absent after sign-out, not merely set to an empty
        // string.
        assertNull(prefs.getString("userid", null));
        assertNull(prefs.getString("email", null));
        assertNull(prefs.getString("nickname", null));
        assertEquals(1, shadowOf(MainActivity.webView).getReloadInvocations());
        Intent back = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aClosedSignInScreenIsNotSignedInAgainAfterSignOut() throws Exception {
        Session.registerAccount(new MeV2Response(4242L, "user@example.com", "Kim"));
        ActivityController<kakao_login> first = Robolectric.buildActivity(kakao_login.class).setup();
        Screens.idle();
        // The first screen runs its sign-in and is then taken through pause, stop and destroy, so
        // the sign-out below happens only after it is closed.
        first.pause().stop().destroy();
        ActivityController<kakao_login> second = Robolectric.buildActivity(kakao_login.class).setup();
        second.get().findViewById(R.id.logout).performClick();
        Screens.idle();
        second.pause().stop().destroy();

        Screens.open(new Intent(Screens.app(), kakao_login.class));
        assertEquals("4242", prefs.getString("userid", null));
        // The count covers all three screens built in this test and must be exactly two, so a
        // single extra success log fails it.
        assertEquals(2, ShadowLog.getLogsForTag("kakao_login").stream()
                .filter(log -> log.msg.startsWith("requestMe onSuccess")).count());
    }

    @Test
    public void failedSignInStoresNothing() throws Exception {
        // A null account makes the sign-in fail: nothing is stored, and the screen stays open
        // instead of finishing.
        Session.registerAccount(null);
        Activity login = Screens.open(new Intent(Screens.app(), kakao_login.class));
        Screens.idle();
        assertNull(prefs.getString("userid", null));
        assertFalse(login.isFinishing());
    }
}
