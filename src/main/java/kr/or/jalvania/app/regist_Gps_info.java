/*
 * Relays six string arguments to registDB_Gps_info. doInBackground only stores them. onPostExecute
 * runs on the main thread after it returns and starts the second task with the same values and
 * Context.
 */
package kr.or.jalvania.app;

import android.content.Context;
import android.os.AsyncTask;

public class regist_Gps_info extends AsyncTask<String, Integer, String> {
    String url,param2,param3,param4,param5,param6;

    private Context context;
    public regist_Gps_info(Context context){
        this.context = context;
    }
    @Override
    protected String doInBackground(String... params) {
        // Needs at least six arguments; fewer throws ArrayIndexOutOfBoundsException in the
        // background.
        url =params[0];
        param2=params[1];
        param3=params[2];
        param4=params[3];
        param5=params[4];
        param6=params[5];
        return url;
    }
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        new registDB_Gps_info(context).execute(url,param2,param3,param4,param5,param6);
    }
}
