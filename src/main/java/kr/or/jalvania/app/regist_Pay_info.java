/*
 * Stores four string arguments in the background, then in onPostExecute on the main thread starts
 * registDB_Pay_info with them in the same order.
 */
package kr.or.jalvania.app;

import android.os.AsyncTask;

public class regist_Pay_info extends AsyncTask<String, Integer, String> {
    String url,param2,param3,param4;
    @Override
    protected String doInBackground(String... params) {
        url =params[0];
        param2=params[1];
        param3=params[2];
        param4=params[3];

        return url;
    }
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        new registDB_Pay_info().execute(url,param2,param3,param4);
    }
}
