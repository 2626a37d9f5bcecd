/*
 * Receives Firebase Cloud Messaging callbacks for the app. On a new token, it saves the token to
 * the "pref" preferences and reports it, with the device's ANDROID_ID, to a server URL by a GET
 * request. On a data message, it copies the payload into instance fields and preferences, raises
 * an unread count that drives a launcher badge broadcast, and schedules a background job. When the
 * payload has both a title and a message, sendNotification stores the message in a local database
 * unless it is an ad the user declined. It then posts a notification that opens MainActivity with
 * the payload as extras. sendNotification reads the fields that onMessageReceived fills, so those
 * fields must be set first.
 */
package kr.or.jalvania.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    SharedPreferences.Editor editor;
    private static final String TAG = "MyFirebaseMsgService";
    private String gcm_style;
    private String message;
    private String title;
    private String url;
    private String file_url;
    private String order_id;
    private String arg1;
    private String arg2;
    private String arg3;
    /**
     * Unread count just written to preferences; it becomes the number in the badge broadcast.
     */
    private int msg_count;
    /**
     * prefs is assigned in onMessageReceived before sendNotification reads it, so sendNotification
     * depends on being reached from there.
     */
    SharedPreferences prefs;
    private String sound;
    /**
     * Picture from the most recent message that had a file_url; each such message overwrites it.
     */
    Bitmap imgBitmap;
    private String notice_order_id;
    /**
     * Cleared at the start of every sendNotification call before the title and body are checked.
     */
    private boolean ad_finded=false;

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
        String Str_MyPhoneNumber;
        String info_URL=null;

        // 전화번호 대신 ANDROID_ID 를 사용
        Str_MyPhoneNumber=Settings.Secure.getString(getApplicationContext()
                .getContentResolver(),Settings.Secure.ANDROID_ID);

        // Nothing is stored or sent when either the ANDROID_ID or the token is null.
        if (Str_MyPhoneNumber!=null&&s!=null) {
            prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
            editor = prefs.edit();
            editor.putString("token", s);
            // commit writes synchronously, so the token is saved before the network call starts,
            // even if that call fails.
            editor.commit();

            // 전송할 url 채우기
            info_URL=getResources().getString(R.string.Server_regid_url) + "?regid="
                    + s
                    +"&Str_MyPhoneNumber=" + Str_MyPhoneNumber
                    + "&index=" + 1
                    + "&Android_id=" + Str_MyPhoneNumber
                    + "&alram=" + 1;
            try {
                URL url = new URL(info_URL);
                // Opening and closing the stream issues the GET request and discards the response
                // body; failures are only printed and are not retried.
                url.openStream().close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // prefs and editor are shared fields, set here so that sendNotification can read prefs
        // later in this same call.
        prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            Log.d(TAG, "Message data payload key1's value: " + remoteMessage.getData().get("key1"));
            Log.d(TAG, "Message data payload key2's value: " + remoteMessage.getData().get("key2"));

            url = remoteMessage.getData().get("url");
            if(url!=null) {
                // Removes the doubled entity residue, e.g. "a=1&amp;amp;b=2" becomes "a=1&b=2".
                url =url.replace("amp;amp;","");
            }
            file_url = remoteMessage.getData().get("file_url");
            title =  remoteMessage.getData().get("title");
            message =  remoteMessage.getData().get("message");
            arg1 =  remoteMessage.getData().get("arg1");
            arg2 =  remoteMessage.getData().get("arg2");
            // These keys must match the readers exactly, including the three-s spelling of
            // "p_messsage".
            editor.putBoolean("is_my_msg",true);
            editor.putBoolean("message_found", true);
            editor.putString("p_messsage", message);
            editor.putString("subject", title);
            editor.putString("weblink",url);
            editor.putString("imgUrl", file_url);
            editor.putString("arg1", arg1);

            // Both branches store the previous count plus one: a stored 0 or a missing key gives
            // 1, and a stored 4 gives 5.
            if(prefs.getInt("msg_count",0)==0) {
                editor.putInt("msg_count", 1);
                msg_count=1;
            }
            else {
                msg_count=prefs.getInt("msg_count",0);
                editor.putInt("msg_count", msg_count+1);
                msg_count=msg_count+1;
            }
            // The commit runs before the badge broadcast, so the stored count and the badge number
            // agree.
            editor.commit();
            updateIconBadgeCount(getApplicationContext(), msg_count);
            scheduleJob();

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());

        }

        // Both values are required; since they come from the data map, the block above has already
        // run, so the url, file_url and arg fields belong to this message.
        if (remoteMessage.getData().get("title")!=null && remoteMessage.getData().get("message")!=null){

            sendNotification(remoteMessage.getData().get("title"),remoteMessage.getData().get("message"));
        }

    }

    /**
     * Schedule async work using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // The job runs MyJobService, whose onStartJob only logs.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);

    }

    /**
     * Handle time allotted to BroadcastReceivers.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");

    }



    /**
     * Launchers that listen for this action draw the count on the icon of the given package and
     * activity class; others ignore the broadcast.
     */
    public void updateIconBadgeCount(Context context, int count) {
        Intent broadcast = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        broadcast.putExtra("badge_count_package_name", context.getPackageName());
        broadcast.putExtra("badge_count_class_name", getLauncherClassName(context));
        broadcast.putExtra("badge_count", count);
        sendBroadcast(broadcast);
    }

    /**
     * Queries MAIN/LAUNCHER activities limited to this package and returns the class name of the
     * first match, or "" when none resolves.
     */
    private String getLauncherClassName(Context context) {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(getPackageName());

        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);

        if (resolveInfos != null && resolveInfos.size() > 0) {
            Log.d(TAG, "getpackagemanager" );

            return resolveInfos.get(0).activityInfo.name;
        }
        Log.d(TAG, "no getpackagemanager" );

        return "";
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String title,String messageBody) {
        Random random = new Random();
        // nextInt(8999) yields 0 to 8998, so ids run from 1000 to 9998. The value is both the
        // PendingIntent request code and the notification id, so a new message usually gets its
        // own notification; two equal draws make the later one replace the earlier.
        int intent_num = random.nextInt(8999) + 1000;
        Log.d(TAG,"intent_num: "+intent_num);



        long mNow = System.currentTimeMillis();
        Date mReDate = new Date(mNow);
        // Day-precision date stored with each database row, using the device's default time zone.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy년 MM월 dd일");
        String formatDate = mFormat.format(mReDate).toString();

        ad_finded=false;
        // Either the title or the body containing "광고" marks the message as an ad; matches needs
        // the whole string to match, hence the surrounding .* patterns.
        if( messageBody.matches(".*광고.*") ) { ad_finded=true; }
        if( title.matches(".*광고.*") ) { ad_finded=true; }

        // Defaults to false, so ads are neither stored nor counted as accepted until the user opts
        // in.
        Boolean ad_push_value=prefs.getBoolean("ad_push_value", false);
        Boolean act_ad_push;
        Log.d(TAG,"now_ad_finded="+ad_finded);
        if(ad_finded&&ad_push_value)
            //특정단어(광고)를 찾아냇고 광고푸시를 수신함(ad_push_value==true)
        {
            // An accepted ad is saved to MoneyBook.db and sets act_ad_push, which lets the popup
            // open below.
            DBHelper helper = new DBHelper(getApplicationContext(),"MoneyBook.db", null, 1);
            helper.insert(messageBody,title,file_url,url,formatDate);
            act_ad_push=true;
        }
        else if(ad_finded&&!ad_push_value)
            //특정단어(광고)를 찾아냈지만 광고푸시를 수신하지 않음
        {
            //광고푸시를 수신하지 않기 때문에 얻었던 데이터를 폐기
            act_ad_push=false;

        }
        else
            //광고문자도 아니고 특정단어(광고)도 포함되어있지 않음
        {
            act_ad_push=false;
            //디비에 저장한다.
            DBHelper helper = new DBHelper(getApplicationContext(),"MoneyBook.db", null, 1);
            // Non-ad messages are saved regardless of any preference.
            helper.insert(messageBody,title,file_url,url,formatDate);
        }

        Log.d(TAG,"act_ad_push="+act_ad_push);

        // Defaults to true. The popup checks below OR this flag with act_ad_push, so while normal
        // pushes are on, a declined ad still opens the popup when arg2 is "1".
        Boolean nomal_push_value=prefs.getBoolean("nomal_push_value",true);

        Log.d(TAG,"nomal_push_value="+prefs.getBoolean("nomal_push_value",false));


        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The extras carry the current payload to MainActivity; fields never filled for this
        // message go through as null.
        intent.putExtra("title", title);
        intent.putExtra("message", messageBody);
        intent.putExtra("order_id", order_id);
        intent.putExtra("url", url);
        intent.putExtra("arg1", arg1);
        intent.putExtra("arg2", arg2);
        intent.putExtra("arg3", arg3);
        intent.putExtra("file_url",file_url);

        // The random request code keeps PendingIntents of separate notifications distinct, so
        // tapping one does not deliver another's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, intent_num , intent, PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since Android Oreo a notification channel is needed.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // From Android 8.0, posting needs the channel to exist; recreating it with the same id
            // on each message keeps the settings the user already chose for it.
            NotificationChannel channel = new NotificationChannel(channelId,getResources().getString(R.string.app_name)+"채널",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);//진동을 울릴지
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(channel);

        }

        // notify sits inside this try, so a bad file_url or a failed download skips posting
        // entirely and leaves only the log line.
        try {
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)

                            .setSmallIcon(getNotificationIcon())
                            .setColor(Color.parseColor("#fdc61e"))
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.ic_launcher))
                            .setContentTitle(title)
                            .setContentText( "두 손가락을 이용해 아래로 당겨 내용 확인")
                            .setAutoCancel(true)
                            .setTicker("새로운 메시지가 도착했습니다.")
                            .setWhen(System.currentTimeMillis())
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            // Priority applies on devices before Android 8.0; on newer ones the channel's
            // IMPORTANCE_HIGH governs.
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            Log.d(TAG, "is_now_susin_vibe="+prefs.getBoolean("is_now_susin_vibe",true));

            if(prefs.getBoolean("is_now_susin_vibe",false)==true)
            {
                notificationBuilder.setVibrate(new long[] { 100, 100, 200, 200, 300 });
            }
            notificationBuilder.setVibrate(new long[] { 100, 100, 200, 200, 300 });
            // Picture path: the image is downloaded synchronously on the calling thread, and
            // decodeStream returns null for data it cannot decode.
            if(file_url!=null) {
                URL url = new URL(file_url);

                Log.d(TAG,file_url+"noti image pass1");
                URLConnection conn =url.openConnection();
                conn.connect();
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());

                imgBitmap = BitmapFactory.decodeStream(bis);
                bis.close();

                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setBigContentTitle(title);
                bigPictureStyle.setSummaryText(messageBody);
                bigPictureStyle.bigPicture(imgBitmap);
                notificationBuilder.setStyle(bigPictureStyle);
                // The popup opens when ad pushes apply or normal pushes are enabled, and only if
                // arg2 equals "1", ignoring case; a missing arg2 opens none. NEW_TASK is needed to
                // start an activity from a service context.
                if(act_ad_push==true||nomal_push_value==true)
                {
                    //광고푸시이면서 수신으로 설정되있거나 일반푸시이면서 수신으로 설정되어있음
                    Intent it=new Intent(this,message_popup_Activity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if ("1".equalsIgnoreCase(arg2)) {
                        getApplication().startActivity(it);}
                    Log.d(TAG,"CCC");
                }

            }else{
                // Text path: the expanded view shows the full body under the fixed summary, while
                // the collapsed line stays the generic hint.
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setSummaryText("내용 보기 +");
                bigTextStyle.setBigContentTitle(title);
                bigTextStyle.bigText(messageBody);
                notificationBuilder.setStyle(bigTextStyle);


                // Same popup rule as in the picture branch.
                if(act_ad_push==true||nomal_push_value==true)
                {
                    //광고푸시이면서 수신으로 설정되있거나 일반푸시이면서 수신으로 설정되어있음
                    Intent it=new Intent(this,message_popup_Activity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if ("1".equalsIgnoreCase(arg2)) {
                        getApplication().startActivity(it);
                    }
                    Log.d(TAG,"DDD");

                }
            }
            notificationBuilder.setSound(defaultSoundUri);
            // Pattern values alternate off and on in milliseconds, starting with a wait: wait 100,
            // buzz 100, wait 200, buzz 200, wait 300.
            notificationBuilder.setVibrate(new long[] { 100, 100, 200, 200, 300 });
            notificationManager.notify(intent_num /* ID of notification */, notificationBuilder.build());
        }catch(Exception e){
            Log.d(TAG,file_url+"noti image exception"+e.toString());
        }
    }



    /**
     * Get icon to display in the Android Notification Bar. This icon should be
     * made transparent with white art work on top.
     */
    private int getNotificationIcon() {
        // A fixed drawable; the color set on the builder tints it.
        return   R.drawable.ic_stat_name;
    }
}
