package kr.or.jalvania.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Main screen: the service's pages in a web view, and a bottom navigation to the message box, the
 * push settings, payment and sign-in. On start it registers the device and reports its location.
 */
public class MainActivity extends AppCompatActivity {
    // Other classes reach the "pref" file, a context and the web view through these.
    public static SharedPreferences prefs;
    public static Context context;
    public static WebView webView;
    private String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("pref", MODE_PRIVATE);
        context = this;

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the app instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        // A push message hands "url", a link or the message box "param1"; else the home page.
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = getIntent().getStringExtra("param1");
        }
        if (url == null) {
            url = getString(R.string.home_url);
        }
        Log.d(TAG, "loadUrl " + url);
        webView.loadUrl(url);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Class<?> screen;
                switch (item.getItemId()) {
                    case R.id.menu_message_box:
                        screen = Received_listviewActivity.class;
                        break;
                    case R.id.menu_setting:
                        screen = SettingActivity.class;
                        break;
                    case R.id.menu_pay:
                        screen = PayActivity.class;
                        break;
                    default:
                        screen = kakao_login.class;
                        break;
                }
                startActivity(new Intent(MainActivity.this, screen));
                // The main screen stays what the bar shows.
                return false;
            }
        });

        // 기기 등록: the token that FCM gave, with index 1 as onNewToken sends it.
        String token = prefs.getString("token", null);
        if (token != null) {
            new regist().execute(getString(R.string.Server_regid_url), token,
                    prefs.getString("Str_MyPhoneNumber", null), "1");
        }

        // 위치 전송: the last known location, when the location permission was granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                new regist_Gps_info(this).execute(getString(R.string.Server_gps_url), token,
                        String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                        null, prefs.getString("Str_MyPhoneNumber", null));
            }
        }
    }
}
