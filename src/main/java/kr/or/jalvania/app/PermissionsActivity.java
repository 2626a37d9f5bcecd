/*
 * Requests a set of runtime permissions and reports the outcome as an activity result, without a
 * layout of its own. A caller uses the static startActivityForResult, which packs the permission
 * names into the intent. onCreate asks for them right away, and the system's answer in
 * onRequestPermissionsResult becomes the result code just before the activity finishes.
 */
package kr.or.jalvania.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Asks for the permissions it was started with, then finishes with result 0 when all were
 * granted and 1 when any was denied.
 */
public class PermissionsActivity extends AppCompatActivity {
    private static final String EXTRA_PERMISSIONS = "kr.or.jalvania.app.permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;
    static final int PERMISSIONS_GRANTED = 0;
    static final int PERMISSIONS_DENIED = 1;
    private String TAG = "PermissionsActivity";

    /**
     * requestCode comes back to the calling activity with PERMISSIONS_GRANTED or
     * PERMISSIONS_DENIED as the result code.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result starts as granted and a single denial is enough to change it: grants {0, -1}
        // give 1. An empty grantResults array leaves it at 0.
        int result = PERMISSIONS_GRANTED;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        Log.d(TAG, "result=" + result);
        // The result is set before finish so that the caller receives it.
        setResult(result);
        finish();
    }
}
