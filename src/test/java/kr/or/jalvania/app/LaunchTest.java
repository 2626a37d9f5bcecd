/*
 * Drives the app from its launch entry points and follows each screen it starts. Each
 * Screens.next() call is expected to yield the next started screen, or null when there is none, so
 * the order of the calls mirrors the expected screen sequence. The tests read the shared "pref"
 * file and the web view's final address to tell which path was taken. The paths cover a first
 * launch from a link, a later launch, denied permissions, permissions asked before, and
 * permissions already granted.
 */
package kr.or.jalvania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * A page on the local test server. It must come back unchanged as the web view's URL after
     * passing through the link and each screen's extras.
     */
    private static final String PAGE = "http://127.0.0.1:18080/event?id=7";

    @Before
    public void setUp() {
        Screens.device();
    }

    private SharedPreferences prefs() {
        return Screens.app().getSharedPreferences("pref", Activity.MODE_PRIVATE);
    }

    /**
     * Uses the package's launcher intent, the same entry a home-screen tap uses, so the manifest's
     * launcher declaration is exercised.
     */
    private Activity launch() throws Exception {
        return Screens.open(Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName()));
    }

    @Test
    public void firstLaunchFromALinkAsksForPermissionsAndOpensTheLinkedPage() throws Exception {
        // Built with appendQueryParameter so that PAGE, which has its own ? and =, is encoded and
        // comes back intact.
        Uri link = Uri.parse("jalvania://open").buildUpon().appendQueryParameter("param1", PAGE)
                .appendQueryParameter("param2", "b").appendQueryParameter("param5", "e").build();
        Activity splash = Screens.open(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(splash instanceof splash);
        // On this first run, both preference keys are expected to hold Screens.ANDROID_ID, and
        // is_first_install is expected to turn false.
        assertEquals(Screens.ANDROID_ID, prefs().getString("Str_MyPhoneNumber", null));
        assertEquals(Screens.ANDROID_ID, prefs().getString("Android_id", null));
        assertFalse(prefs().getBoolean("is_first_install", true));

        Activity start = Screens.next();
        assertTrue(start instanceof permission_start);
        assertEquals(PAGE, start.getIntent().getStringExtra("param1"));
        assertEquals("e", start.getIntent().getStringExtra("param5"));
        // install_date is expected to be set on the path that goes on to request permissions.
        assertTrue(prefs().getLong("install_date", 0) > 0);

        Activity permissions = Screens.next();
        assertTrue(permissions instanceof PermissionsActivity);
        // true grants every requested permission. The start screen must then finish and hand over
        // to MainActivity.
        Screens.answerPermissions(start, permissions, true);
        assertTrue(start.isFinishing());

        Activity main = Screens.next();
        assertTrue(main instanceof MainActivity);
        assertEquals(PAGE, MainActivity.webView.getUrl());
    }

    @Test
    public void laterLaunchFromALinkGoesStraightToTheLinkedPage() throws Exception {
        // Marks the install as not first, which is expected to skip the permission screens
        // entirely.
        prefs().edit().putBoolean("is_first_install", false).commit();
        // Uri.encode escapes PAGE by hand here, instead of through appendQueryParameter as in the
        // test above.
        Screens.open(new Intent(Intent.ACTION_VIEW, Uri.parse("jalvania://open?param1=" + Uri.encode(PAGE))).addCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(Screens.next() instanceof MainActivity);
        assertEquals(PAGE, MainActivity.webView.getUrl());
    }

    @Test
    public void deniedPermissionsEndWithoutTheMainScreen() throws Exception {
        launch();
        Activity start = Screens.next();
        Screens.answerPermissions(start, Screens.next(), false);
        assertTrue(start.isFinishing());
        // Null means no further screen was started after the denial.
        assertNull(Screens.next());
    }

    @Test
    public void permissionsMissingAfterTheFirstRequestAreNotAskedAgain() throws Exception {
        // With install_date already nonzero, the permissions that are still not granted are
        // expected not to be asked for again: permission_start goes straight to MainActivity.
        prefs().edit().putLong("install_date", 1L).commit();
        launch();
        assertTrue(Screens.next() instanceof permission_start);
        assertTrue(Screens.next() instanceof MainActivity);
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() throws Exception {
        shadowOf(Screens.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.USE_FINGERPRINT, android.Manifest.permission.USE_BIOMETRIC,
                android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN);
        launch();
        assertTrue(Screens.next() instanceof permission_start);
        assertTrue(Screens.next() instanceof MainActivity);
        // With every listed permission granted up front, nothing is requested, and install_date
        // stays at its default of 0.
        assertEquals(0, prefs().getLong("install_date", 0));
    }
}
