/*
 * Shows a pushed message as a non-cancelable custom dialog. onCreate reloads the "pref" file into
 * MainActivity.prefs, reads the subject, message, link, image URL and arg1 saved there, and starts
 * an image download when an image URL exists. It then builds and shows the dialog at once. The
 * detail button opens MainActivity with those values as extras, and the close button only
 * dismisses; both end this activity. The image arrives later through RetrieveImageTask, which
 * writes the bitmap field and sets it on the dialog's image view.
 */
package kr.or.jalvania.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;

public class message_popup_Activity extends AppCompatActivity {
    private    Dialog MyDialog;
    private String p_messsage=null,subject,weblink,arg1,imgUrl;
    private     Bitmap imgBitmap;
    private URL url;
    private   ImageView img;
    private   String TAG="message_popup_Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_popup_);

        // Reassigns the shared static, so the preferences are available even if MainActivity has
        // not set them in this process.
        MainActivity.prefs = getSharedPreferences("pref", Activity.MODE_PRIVATE);
        p_messsage=MainActivity.prefs.getString("p_messsage",null);
        subject=MainActivity.prefs.getString("subject",null);
        weblink=MainActivity.prefs.getString("weblink",null);
        imgUrl=MainActivity.prefs.getString("imgUrl",null);
        arg1=MainActivity.prefs.getString("arg1",null);
        // The download runs in parallel with building the dialog, which usually happens before the
        // image is ready.
        if(imgUrl != null) {
            RetrieveImageTask imageTask = new RetrieveImageTask();
            imageTask.execute(imgUrl);
        }
        MyPushCustomAlertDialog();


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MyDialog is always created in onCreate, so it is non-null here; dismissing it keeps its
        // window from outliving the activity.
        MyDialog.dismiss();

    }
    private void MyPushCustomAlertDialog(){  //다이알로그
        MyDialog = new Dialog(this);
        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialog.setContentView(R.layout.customdialog);
        MyDialog.setTitle("메시지");
        // Not cancelable: the back key and taps outside do nothing, so the two buttons are the
        // only ways out.
        MyDialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = MyDialog.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.DialogSlide;    //다이얼로그 애니메이션 적용 코드

        Button detail_button = MyDialog.findViewById(R.id.hello);
        Button close_button = MyDialog.findViewById(R.id.close);
        TextView tv_subject= MyDialog.findViewById(R.id.tv_subject);
        TextView tv_message= MyDialog.findViewById(R.id.tv_message);
        TextView tv_weblink= MyDialog.findViewById(R.id.tv_weblink);
         img= MyDialog.findViewById(R.id.img);
        tv_subject.setText(subject);
        tv_message.setText(p_messsage);
        tv_weblink.setText(weblink);
        Log.d(TAG,"imgUrl<==>"+imgUrl);
        // imgBitmap is usually still null at this point, which leaves the view blank until
        // onPostExecute fills it; with no URL the view is removed from the layout.
        if(imgUrl!=null) {
            img.setImageBitmap(imgBitmap);
        }
        else{
            img.setVisibility(View.GONE);
        }



        detail_button.setEnabled(true);
        close_button.setEnabled(true);

        detail_button.setText("자세히 보기");
        detail_button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class); //웹뷰로 알려드릴 인텐트
                // Without a weblink no url extra is sent; the other extras are passed even when
                // they are null.
                if(weblink!=null){
                    intent.putExtra("url", weblink);
                }

                intent.putExtra("title", subject);
                intent.putExtra("message", p_messsage);
                intent.putExtra("arg1", arg1);
                intent.putExtra("file_url",imgUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 현재 실행되고 있는 다른 액티비티위에 켠다.
                // The dialog is cancelled before finish so its window closes along with the
                // activity.
                MyDialog.cancel();
                finish();
                startActivity(intent);
            }
        });
        close_button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                MyDialog.cancel();
                finish();
            }
        });
        MyDialog.show();
    }

    public void go_img_url(View view){
        // Hands imgUrl to the system as an ACTION_VIEW intent, so any app that handles that URI
        // can open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imgUrl));
        startActivity(intent);
    }



    /*작업 쓰레드 생성*/
    public class RetrieveImageTask extends AsyncTask<String, Void, HttpResponse> {

        /**
         * Reads the imgUrl field rather than the argument and decodes the stream straight into
         * imgBitmap. On a malformed URL or an I/O failure it only prints the trace and leaves
         * imgBitmap null; it always returns null.
         */
        @Override
        protected HttpResponse doInBackground(String... strUrl) {
            try{

                url = new URL(imgUrl);
                URLConnection conn = url.openConnection();
                conn.connect();
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                // decodeStream returns null when the data cannot be decoded as an image.
                imgBitmap = BitmapFactory.decodeStream(bis);
                bis.close();
                Log.d(TAG,"noti image pass1");
            }catch (MalformedURLException e) {
                e.printStackTrace();
            }catch (IOException e){

                e.printStackTrace();
            }

            return null;


        }

        @Override
        protected void onPostExecute(HttpResponse response) {
            super.onPostExecute(response);
            // Runs on the main thread, so it may touch the view; a null bitmap leaves the image
            // empty.
            if(imgUrl!=null) {
                img.setImageBitmap(imgBitmap);
            }

        }

    }


}
