/*
 * Sends the device location, plus the phone number, token and session id when present, to a server
 * as a UTF-8 form POST on a background thread. Arguments come in the order url, token, latitude,
 * longitude, session id, phone. Each value is URL-decoded before it is added, so callers may pass
 * already-encoded strings. A failed request is reported by a toast posted to the main looper. The
 * status code is only logged, and the task returns null.
 */
package kr.or.jalvania.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class registDB_Gps_info extends AsyncTask<String,Integer,String> {
    private   String PhoneNumber,lati,longti,alram,url=null,userPhone;
    private     String TAG="registDB";
    public static SharedPreferences prefs;
    private boolean push_agree=false;
    private  String received_toeken,sessionid;
    private String payment_userid, payment_productid, payment_price;
    private String orderId;
    private String purchaseTime,purchaseToken;
    private Context context;

    /**
     * The context supplies the preferences, and its application context is used for the toasts.
     */
    public registDB_Gps_info(Context context) {
        this.context=context;
    }

    // 백그라운드 스레드에서 호출되므로 메인 스레드에서 토스트 표시
    private void showToast(final String message) {
        // A toast needs a thread with a Looper and doInBackground has none, so the toast is posted
        // to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected String doInBackground(String... arg0) {

        prefs = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
            url =arg0[0];
            lati = arg0[2];
            longti = arg0[3];
            received_toeken=arg0[1];
            sessionid=arg0[4];
        userPhone=arg0[5];

        HttpClient httpclient=new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        List<NameValuePair> postParam = new ArrayList<NameValuePair>();
        try {
            //전화번호
            if(userPhone != null) {
                postParam.add(new BasicNameValuePair("userPhone", URLDecoder.decode(userPhone, "UTF-8")));
            }

            // lat and lon have no null check, so both must be non-null because URLDecoder.decode
            // fails on null; for example, 37%2E5 is decoded to 37.5.
            postParam.add(new BasicNameValuePair("lat", URLDecoder.decode(lati, "UTF-8")));
            postParam.add(new BasicNameValuePair("lon",URLDecoder.decode(longti, "UTF-8")));
            //토큰 정보
            if(received_toeken!=null) {
                postParam.add(new BasicNameValuePair("token",URLDecoder.decode(received_toeken, "UTF-8")));
            }
            if(sessionid!=null) {
                postParam.add(new BasicNameValuePair("sessionId",URLDecoder.decode(sessionid, "UTF-8")));
            }

            // UrlEncodedFormEntity encodes the decoded values again as an
            // application/x-www-form-urlencoded body in UTF-8.
            httppost.setEntity(new UrlEncodedFormEntity(postParam, org.apache.http.protocol.HTTP.UTF_8));
            Log.d("bb","디비전송완료");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        }
        try {
            HttpResponse response = httpclient.execute(httppost);
            // Any status code, error codes included, is only logged; only exceptions lead to a
            // toast.
            int code = response.getStatusLine().getStatusCode();
            Log.i(TAG, "gps server response.getStatusCode:"+code);

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            showToast("위치 정보를 서버로 전송하는데 실패했습니다!");
        }catch (MalformedURLException e) {
            e.printStackTrace();
            showToast("위치 정보를 서버로 전송하는데 실패했습니다!!");
        }catch (IOException e){
            showToast("위치 정보를 서버로 전송하는데 실패했습니다!!!");
            e.printStackTrace();
        }
        // Releases the client's connections; reached after a response or after any of the caught
        // failures.
        httpclient.getConnectionManager().shutdown();

        return null;

    }

}
