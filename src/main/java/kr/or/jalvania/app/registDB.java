/*
 * Registers the device with a server through a GET request. It saves the given phone number and
 * the device's ANDROID_ID in the "pref" file, then opens a URL built from the base URL,
 * registration id, index, Android ID and the fixed value alram=1, and discards the response.
 * Arguments must come in the order url, regid, phone, index; network failures only print a stack
 * trace, and the task returns null.
 */
package kr.or.jalvania.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public  class registDB extends AsyncTask<String,Integer,String> {
    private   String PhoneNumber,regid,alram,index,temp_url=null,Android_id;
    private     String TAG="registDB";
    public static SharedPreferences prefs;
    private boolean push_agree=false;
    @Override
    protected String doInBackground(String... arg0) {
        // The task has no Context of its own, so MainActivity.context and MainActivity.prefs must
        // both be set before it runs.
        Context context = MainActivity.context;
        prefs = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = MainActivity.prefs.edit();
        editor.putString("phone", arg0[2]);
        editor.commit();
        push_agree=prefs.getBoolean("law_agree",false);

            alram = "1";
            temp_url = arg0[0];
            regid = arg0[1];
            PhoneNumber = arg0[2];
            index=arg0[3];


            Android_id = Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            Log.d(TAG,".Android_id="+Android_id);
        SharedPreferences.Editor editor_id = prefs.edit();
            editor_id.putString("Android_id", Android_id);
            editor_id.commit();

            Log.d(TAG,temp_url + "?regid=" + regid + "&Str_MyPhoneNumber="
                    + PhoneNumber +  "&index="+ index+ "&Android_id=" + Android_id+"&alram="+alram);
            try {
                URLEncoder.encode(String.valueOf(new String(
                        arg0[0].getBytes("UTF-8"))));
                URL url = new URL(temp_url + "?regid=" + regid + "&Str_MyPhoneNumber="
                        + Android_id +  "&index="+ index + "&Android_id=" + Android_id+"&alram="+alram);
                // Opening the stream sends the request; the body is closed without being read.
                InputStream is = url.openStream();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException fe) {

                fe.printStackTrace();
            }

        return null;


    }

}
