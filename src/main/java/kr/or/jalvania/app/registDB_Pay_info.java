/*
 * Reports a completed purchase to a server from a background thread. The four execute arguments
 * are the endpoint URL, purchase token, purchase time and order id. The user id comes from the
 * "pref" SharedPreferences and the product code from the static PayActivity.selected_now_bilcode,
 * so both must be set before execute. The five values are posted as a UTF-8 form and the status
 * code is logged. A network failure is reported by a toast on the main thread, and the task
 * returns null.
 */
package kr.or.jalvania.app;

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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class registDB_Pay_info extends AsyncTask<String, Integer, String> {

    public static SharedPreferences prefs;
    private String url, purchaseToken, purchaseTime, orderId, PhoneNumber;
    private String TAG = "registDB";
    private boolean push_agree = false;
    private String payment_userid, payment_productid, payment_price, alram;

    @Override
    protected String doInBackground(String... datas) {
        // Reads prefs through the static MainActivity.context, so that field must hold a Context
        // when the task runs. prefs is static and is reassigned on every run.
        prefs = MainActivity.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Fewer than four arguments throws ArrayIndexOutOfBoundsException here, on the background
        // thread.
        url = datas[0];
        purchaseToken = datas[1];
        purchaseTime = datas[2];
        orderId = datas[3];
        payment_userid = prefs.getString("userid", null);
        // The same null rule applies to purchaseTime and orderId, which are also logged.
        Log.d("bb", purchaseTime);
        Log.d("bb", orderId);
        // The signed-in user's id, as kakao_login stores it. Log.d rejects a null message, so with
        // no user signed in this throws here, before any request is built.
        Log.d("bb", payment_userid);
        Log.d("bb", "selected_now_bilcode = " + PayActivity.selected_now_bilcode);
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        try {
            // Each value is URL-decoded, then form-encoded again by UrlEncodedFormEntity. A value
            // arriving as "a%20b" is sent as "a+b" and reaches the server as "a b". A literal "+"
            // in a raw value is decoded to a space first.
            postParams.add(new BasicNameValuePair("purchaseToken", URLDecoder.decode(purchaseToken, "UTF-8")));
            postParams.add(new BasicNameValuePair("purchaseTime", URLDecoder.decode(purchaseTime, "UTF-8")));
            postParams.add(new BasicNameValuePair("orderId", URLDecoder.decode(orderId, "UTF-8")));
            postParams.add(new BasicNameValuePair("payment_userid", URLDecoder.decode(payment_userid, "UTF-8")));
            postParams.add(new BasicNameValuePair("payment_productid", URLDecoder.decode(PayActivity.selected_now_bilcode, "UTF-8")));
            post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));//글 escape to Korean
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        }
        try {
            // execute blocks this background thread until a response arrives or an I/O failure
            // occurs; only the status code is used, not the body.
            HttpResponse response = client.execute(post);
            Log.i(TAG, "pay response.getStatusCode:" + response.getStatusLine().getStatusCode());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Toasts must be shown from the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.context.getApplicationContext(), "결제 결과를 서버로 전송하는데 실패했습니다!", Toast.LENGTH_LONG).show();
                }
            });
            e.printStackTrace();
        }
        // Reached after a normal response or any of the catches, and releases the client's
        // connections.
        client.getConnectionManager().shutdown();

        // The result is null, and the class has no onPostExecute to act on it.
        return null;
    }
}
