/*
 * Shows the stored message list and details of a received push message. On create it parses the
 * HTML string from DBHelper.getResult() into styled text, shows it with clickable links, and hands
 * the spannable and view to ImageLoadTask. Intent extras, both at launch and in later onNewIntent
 * calls, fill the subject, message, link and image fields. The message is URL-decoded and the
 * subject falls back to the app name. The image is downloaded on a background thread into
 * imgBitmap, which MyCustomAlertDialog shows. onDestroy forwards a received weblink to
 * MainActivity.
 */
package kr.or.jalvania.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.HttpResponse;

public class Received_listviewActivity extends AppCompatActivity {

    /**
     * Text of the "msg" extra, URL-decoded in onNewIntent before it is shown in the dialog.
     */
    private String p_messsage;
    /**
     * Link from the "weblink" extra; when it is non-empty, onDestroy passes it on to MainActivity.
     */
    private String weblink;
    private String msgTag;
    private String subject;
    private URL url;
    /**
     * Written by RetrieveImageTask on a background thread; it is null until a download succeeds.
     */
    private Bitmap imgBitmap;
    private String imgUrl;
    /**
     * Static, so the view and spannable set by the latest instance are shared by the whole class.
     */
    public static TextView result;
    public static SpannableStringBuilder htmlSpannable;
    private ImageView img;
    private View mContentView;
    private final Handler mHideHandler = new Handler();

    // 시스템 UI 숨김 (immersive sticky)
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            // These flags hide the status and navigation bars; with IMMERSIVE_STICKY, a swipe
            // shows them only briefly.
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("메시지함");
        setContentView(R.layout.received_listview);

        // 윈도우 making
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        // 메시지 DB에서 불러오기
        DBHelper dbHelper = new DBHelper(getApplicationContext(), "MoneyBook.db", null, 1);
        // Html.fromHtml turns the markup from the database into styled text, e.g. "<b>hi</b>"
        // becomes "hi" with a bold span.
        Spanned spanned = Html.fromHtml(dbHelper.getResult());
        if (spanned instanceof SpannableStringBuilder){
            htmlSpannable = (SpannableStringBuilder)spanned;
        }else {
            new SpannableStringBuilder(spanned);
        }
        result = findViewById(R.id.result);
        result.setText(htmlSpannable);
        // The task gets the view's context, the same spannable that was just set and the view that
        // shows it.
        new ImageLoadTask(result.getContext(),htmlSpannable,result).execute();
        result.setLinksClickable(true);
        // Linkify.ALL covers web addresses, email addresses, phone numbers and map addresses.
        result.setAutoLinkMask(Linkify.ALL);


        // A launch intent with extras goes through the same path as an intent delivered later to a
        // running instance.
        if(getIntent().getExtras() != null){
            onNewIntent(getIntent());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(intent.getExtras() != null){
            msgTag = intent.getExtras().getString("msgTag");
            p_messsage = intent.getExtras().getString("msg");
            subject = intent.getExtras().getString("title");
            weblink = intent.getExtras().getString("weblink");
            imgUrl = intent.getExtras().getString("imgUrl");

            Log.d("bb", "message="+p_messsage);
            Log.d("bb", "subject="+subject);
            Log.d("bb", "weblink="+weblink);
            Log.d("bb", "imgUrl="+imgUrl);

            try {
                // URLDecoder turns "+" into a space and %XX sequences into UTF-8 characters, e.g.
                // "a+b%21" becomes "a b!".
                p_messsage = URLDecoder.decode(p_messsage, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // isEmpty is true for both null and "", so a missing or blank title falls back to the
            // app name.
            if(TextUtils.isEmpty(subject)){
                subject = getResources().getString(R.string.app_name);
            }


            // The download starts only when the "imgUrl" extra is present and runs off the main
            // thread.
            if(imgUrl != null){
                new RetrieveImageTask().execute(imgUrl);
            }

        }
    }

    // Alert Dialog 메서드
    private void MyCustomAlertDialog(){

        // Create custom dialog object
        final Dialog MyDialog = new Dialog(this);

        // Include customdialog.xml file
        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above has to come before setContentView, because Android rejects
        // window features requested after the content is set.
        MyDialog.setContentView(R.layout.customdialog);
        MyDialog.setTitle("메시지");
        // The back key and outside touches do not close the dialog; only its buttons do.
        MyDialog.setCancelable(false);
        MyDialog.getWindow().getAttributes().windowAnimations =  R.style.DialogSlide;

        Button detail_button = MyDialog.findViewById(R.id.hello);
        Button close_button = MyDialog.findViewById(R.id.close);
        TextView tv_subject = MyDialog.findViewById(R.id.tv_subject);
        TextView tv_message = MyDialog.findViewById(R.id.tv_message);
        TextView tv_weblink = MyDialog.findViewById(R.id.tv_weblink);
        final ImageView img = MyDialog.findViewById(R.id.img);

       tv_subject.setText(subject);
        tv_message.setText(p_messsage);
        tv_weblink.setText(weblink);
        // If the download has not finished or has failed, imgBitmap is null and the ImageView
        // shows nothing.
        if(imgUrl != null){
            img.setImageBitmap(imgBitmap);
        }else{
            img.setVisibility(View.GONE);
        }


        detail_button.setEnabled(true);
        close_button.setEnabled(true);
        detail_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Finishing the activity leads to onDestroy, which is where a received weblink is
                // handed to MainActivity.
                finish();

            }
        });
        close_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyDialog.cancel();
            }
        });

        MyDialog.show();

    }

    public void go_img_url(View view) {
        // Opens the image address in whatever app handles ACTION_VIEW for that URI, often a
        // browser.
        startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(imgUrl)));
    }

    @Override
    protected  void onDestroy() {

        // MainActivity is started only when a weblink was received, and not while the screen is
        // recreated for a configuration change. It is passed as "param1".
        // NEW_TASK is needed because the intent is started from the application context.
        Intent it = new Intent(getApplicationContext(),MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(!TextUtils.isEmpty(weblink) && !isChangingConfigurations()){
            it.putExtra("param1", weblink);
            startActivity(it);
        }


        super.onDestroy();
    }

    public void updateIconBadgeCount(final Context context, final int count) {
        // Some launchers listen for this broadcast and show the count on the icon of the named
        // package and launcher class.
        final Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        intent.putExtra("badge_count", count);
        sendBroadcast(intent);
    }

    /**
     * Finds this package's MAIN/LAUNCHER activities and returns the class name of the first match,
     * or "" when there is none.
     */
    private String getLauncherClassName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        String pkgName = this.getPackageName();
        intent.setPackage(pkgName);

        // All Activities that can be performed for the given intent.
        List<ResolveInfo> resolveInfos = this.getPackageManager().queryIntentActivities(intent,0);
        if (resolveInfos != null && resolveInfos.size() > 0) {
            Log.d("bb","getpackagemanager");
            // typically, the first item is the app.
            ResolveInfo resolveInfo = resolveInfos.get(0);
            return resolveInfo.activityInfo.name;
        } else {
            Log.d("bb","no getpackagemanager");
            return "";
        }
    }

    //웹에서 이미지 다운로드 비트맵 형태로 가져오기 AsyncTask
    private class RetrieveImageTask extends AsyncTask<String, Void, HttpResponse> {

        @Override
        protected HttpResponse doInBackground(String... params) {
            try {
                // The URL is built from the imgUrl field as it is when the task runs.
                url = new URL(imgUrl);
                URLConnection conn= url.openConnection();
                conn.connect();
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                // BitmapFactory returns null when the stream does not hold a decodable image, so
                // imgBitmap can end up null without an exception.
                imgBitmap = BitmapFactory.decodeStream(bis);
                bis.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The result is always null; the bitmap is passed back through the imgBitmap field
            // instead.
            return null;
        }



        @Override
        protected void onPostExecute(HttpResponse response){
            super.onPostExecute(response);
        }

    }

}
