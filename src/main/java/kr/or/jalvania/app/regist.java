/*
 * Takes four strings off the main thread (server URL, registration id, phone number and index)
 * and, when done, passes them unchanged to a new registDB task.
 */
package kr.or.jalvania.app;

import android.os.AsyncTask;

public class regist extends AsyncTask<String,Integer,String> {
    String url;
    String regId;
    String PhoneNumber;
    String index;
    @Override
    protected String doInBackground(String... params) {
        url=params[0];
        regId=params[1];
        PhoneNumber=params[2];
        index=params[3];

        return regId;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        new registDB().execute(url,regId,PhoneNumber,index);//AsyncTask 객체생성
    }
}
