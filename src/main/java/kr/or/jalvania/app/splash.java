/*
 * Launch screen that records the device id and routes to the next screen. onCreate reads and
 * clears the first-install flag in the "pref" SharedPreferences. It then calls go(), which posts
 * work that reads query parameters from the launching link and stores ANDROID_ID under two keys.
 * That work starts MainActivity for a returning user or permission_start on first install, then
 * finishes the splash. onActivityResult can run go() again.
 */
package kr.or.jalvania.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;

/**
 * 스플래쉬 / 인트로 화면 구현, SplashActivity
 */

public class splash extends Activity {

    String TAG = "splash";

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //툴바 없애기

        SharedPreferences prefs = getSharedPreferences("pref",MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Read before the flag is cleared below, so on first install the field stays true for this
        // instance and go() takes the permission_start path.
        is_first_install = prefs.getBoolean("is_first_install",true);
        Log.d(TAG,"is_first_install 1="+is_first_install);

        // Both branches call go(). Only this one writes false, so every later launch reads false
        // and goes straight to MainActivity.
        if(is_first_install){
            editor.putBoolean("is_first_install", false);
            editor.commit();
            go();
        }else{
            Log.d(TAG,"is_first_install="+is_first_install);
            Log.d(TAG,"law passed");
            go();
        }

    }
    private String param1,param2,param5,param6;
    boolean is_first_install;
    private void go() {
        Log.d(TAG,"go()");
        // Even with zero delay, the Runnable runs later, after onCreate returns, from the main
        // thread's message queue.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getIntent()!=null) {
                    Log.d(TAG,"pass here");
                    Uri uri = getIntent().getData();
                    // Without a data URI, e.g. a launcher start, param1, param2, param5 and param6
                    // keep their current values, which are null on a fresh instance.
                    if( uri != null ) {
                        param1 = uri.getQueryParameter("param1");
                        param2 = uri.getQueryParameter("param2");
                        param5 = uri.getQueryParameter("param5");
                        param6 = uri.getQueryParameter("param6");
                        Log.d(TAG, uri.toString());
                        Log.d(TAG, "param5=" + uri.getQueryParameter("param5"));
                        Log.d(TAG,"pass here3");
                    }
                }

                final String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // Also sets the static MainActivity.prefs. The same ANDROID_ID value is written
                // under both Str_MyPhoneNumber and Android_id.
                MainActivity.prefs = getSharedPreferences("pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = MainActivity.prefs.edit();
                editor.putString("Str_MyPhoneNumber", android_id);
                editor.putString("Android_id", android_id);
                Log.d(TAG,"Ss android_id="+android_id);
                editor.commit();
                // All Android API levels so far are far below 500, so this reduces to "not first
                // install". Returning users go straight to MainActivity with the link's param1,
                // if there is one.
                if(Build.VERSION.SDK_INT<500 && is_first_install==false) { //메인으로 직행
                    Log.d(TAG,"go SDK_INT<500");
                    Intent intent = new Intent(splash.this, MainActivity.class);
                    // param1 may be null here, and the extra is then put with a null value.
                    intent.putExtra("param1", param1);
                    startActivity(intent);
                }else{ //권한 체크 퍼미션 체크
                    Log.d(TAG,"go permissoin_start");
                    Intent intent = new Intent();
                    intent.setClass(splash.this, permission_start.class);
                    // The link parameters reach permission_start only when param1 is present;
                    // otherwise param2, param5 and param6 are dropped too.
                    if(param1!=null) {
                        intent.putExtra("param1", param1);
                        intent.putExtra("param2", param2);
                        intent.putExtra("param5", param5);
                        intent.putExtra("param6", param6);
                    }
                    startActivity(intent);
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                splash.this.finish();
            }
        }, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // With request code 5, data must be non-null or getStringExtra throws.
        if(resultCode == RESULT_OK)
        {
            // Only request code 5 with RESULT_OK re-runs go(), which reads the current
            // is_first_install again; other outcomes are only logged.
            switch( requestCode )
            {
                case 5:
                    Log.d(TAG,"onActivityResult agree");
                    String agree = data.getStringExtra("agree");
                    go();
                    break;
            }
        }else{
            Log.d(TAG,"go else");
        }
    }
}
