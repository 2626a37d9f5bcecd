/*
 * Robolectric tests for MainActivity's start-up work and its navigation bar. setUp stores a token
 * and a phone id, grants fine location and gives the location manager a fixed GPS fix, so that
 * onCreate has all it needs to register the device and report a location. The tests check the
 * requests a local AppServer records, the page the web view loads, the screen each navigation item
 * starts, and the toast shown when no server answers.
 */
package kr.or.jalvania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppServer server;

    @Before
    public void setUp() {
        Screens.device();
        // MainActivity reads these two preferences before registering. Without the token, the
        // registration request is skipped.
        Screens.app().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("token", "tok-1")
                .putString("Str_MyPhoneNumber", Screens.ANDROID_ID).commit();
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.5);
        location.setLongitude(127.25);
        // simulateLocation makes this fix the last known GPS location that onCreate reads:
        // latitude 37.5 and longitude 127.25 turn into lat=37.5&lon=127.25 in the report.
        shadowOf((LocationManager) Screens.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    @After
    public void tearDown() {
        // Only some tests start a server, so it may be null here.
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity open(Intent intent) throws Exception {
        // setClass points the intent at MainActivity and keeps any extras the caller added.
        return (MainActivity) Screens.open(intent.setClass(Screens.app(), MainActivity.class));
    }

    @Test
    public void registersTheDeviceReportsTheLocationAndShowsTheHomePage() throws Exception {
        server = AppServer.start();
        open(new Intent());
        // Waits for two requests because the registration and the location report run as separate
        // background tasks with no fixed order. For the same reason the checks use contains
        // instead of positions.
        List<String> requests = Screens.awaitRequests(server, 2);
        String id = Screens.ANDROID_ID;
        assertTrue(requests.toString(), requests.contains("GET /regist?regid=tok-1&Str_MyPhoneNumber=" + id
                + "&index=1&Android_id=" + id + "&alram=1"));
        assertTrue(requests.toString(), requests.contains("POST /gps userPhone=" + id + "&lat=37.5&lon=127.25&token=tok-1"));
        assertEquals(id, MainActivity.prefs.getString("phone", null));
        assertEquals(id, MainActivity.prefs.getString("Android_id", null));
        // With neither a url nor a param1 extra, the home_url resource is loaded, expected here to
        // be the local server's root.
        assertEquals("http://127.0.0.1:18080/", MainActivity.webView.getUrl());
    }

    @Test
    public void pushUrlComesBeforeParam1() throws Exception {
        // Both extras are given, and url is read first, so param1 is ignored.
        open(new Intent().putExtra("url", "http://127.0.0.1:18080/push").putExtra("param1", "http://127.0.0.1:18080/link"));
        assertEquals("http://127.0.0.1:18080/push", MainActivity.webView.getUrl());
    }

    @Test
    public void eachNavigationItemOpensItsScreen() throws Exception {
        BottomNavigationView navigation = open(new Intent()).findViewById(R.id.bottom_navigation);
        int[] items = {R.id.menu_message_box, R.id.menu_setting, R.id.menu_pay, R.id.menu_login};
        Class<?>[] screens = {Received_listviewActivity.class, SettingActivity.class, PayActivity.class, kakao_login.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // The listener returns false but still starts the screen, so each selection is checked
            // against the next started intent.
            assertEquals(screens[i].getName(), shadowOf(Screens.app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void locationReportShowsAToastWhenNoServerAnswers() throws Exception {
        // No AppServer is running here, so the location report's request fails.
        open(new Intent());
        // Polls until a toast appears, because the failure is reported from a background task.
        Screens.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("위치 정보를 서버로 전송하는데 실패했습니다!!!", ShadowToast.getTextOfLatestToast());
    }
}
