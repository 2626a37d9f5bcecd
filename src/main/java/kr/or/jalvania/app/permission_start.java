/*
 * Launch gate that checks a fixed permission list on every resume. If a permission is missing and
 * no install_date is stored, it records the current time and opens PermissionsActivity to ask for
 * the permissions. In every other case it forwards the launching intent's extras to MainActivity
 * and finishes. The request's answer comes back in onActivityResult: a denial finishes, and a
 * grant stores the device's ANDROID_ID and then continues to MainActivity. The request screen
 * therefore appears only on the first launch that finds a permission missing.
 */
package kr.or.jalvania.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class permission_start extends AppCompatActivity {
    /**
     * Matched in onActivityResult to recognize the reply from PermissionsActivity.
     */
    private static final int REQUEST_CODE = 0;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private PermissionsChecker checker;
    private String   Str_MyPhoneNumber,Android_id;
    private String TAG="permission_start";
    /**
     * Checked as a whole by PermissionsChecker and passed unchanged to PermissionsActivity.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.USE_FINGERPRINT,
            Manifest.permission.USE_BIOMETRIC,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀바를 제거 (전체화면)
        getSupportActionBar().hide(); // 액션바를 제거 (전체화면)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // onResume replaces this editor when permissions are missing; both editors write to the
        // same "pref" file, which onActivityResult uses.
        editor = getSharedPreferences("pref", Activity.MODE_PRIVATE).edit();
        checker = new PermissionsChecker(this);

    }




    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG,"kong passx");
        if (checker.lacksPermissions(PERMISSIONS)) {
            Log.d(TAG,"kong pass1");
            prefs = getSharedPreferences("pref", Activity.MODE_PRIVATE);
            editor = prefs.edit();
            // An install_date of 0 means it was never set, so the request is shown only once.
            // Example: the first launch stores the current millis and asks; a later launch finds a
            // non-zero value and goes to MainActivity even if permissions are still missing.
            if(prefs.getLong("install_date",0)==0) {
                editor.putLong("install_date",System.currentTimeMillis());
                editor.commit();
                startPermissionsActivity();
            }

            else {
                Intent intent =new Intent();
                intent.setClass(permission_start.this, kr.or.jalvania.app.MainActivity.class);
                intent.putExtras(getIntent()); // 링크의 param1, 2, 5, 6
                startActivity(intent);
                finish();
            }

        }
        else{
            Intent intent =new Intent();
            intent.setClass(permission_start.this, kr.or.jalvania.app.MainActivity.class);
            intent.putExtras(getIntent()); // 링크의 param1, 2, 5, 6
            startActivity(intent);
            finish();
        }
    }
    private void startPermissionsActivity() {
        // The answer returns to onActivityResult under REQUEST_CODE.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
        Log.d(TAG,"kong pass2");
    }



    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A denial ends here without opening MainActivity. A grant stores the device ids and
        // continues.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {

            finish();
        } else  if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            Log.d(TAG,"kong pass granted");
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED&& ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Both fields receive the same ANDROID_ID value; it is committed under the keys
            // Str_MyPhoneNumber and Android_id in "pref".
            Str_MyPhoneNumber = Settings.Secure.getString(getContentResolver(),

                    Settings.Secure.ANDROID_ID);
            Log.d(TAG,"permission_start "+Str_MyPhoneNumber);
            Android_id = Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            Log.d(TAG,Android_id);
            editor.putString("Str_MyPhoneNumber", Str_MyPhoneNumber);
            editor.putString("Android_id", Android_id);
            editor.commit();
            Intent intent =new Intent();
            intent.setClass(permission_start.this, kr.or.jalvania.app.MainActivity.class);
            intent.putExtras(getIntent()); // 링크의 param1, 2, 5, 6
            startActivity(intent);
            finish();
        }
    }
}
