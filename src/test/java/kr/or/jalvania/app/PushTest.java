/*
 * Robolectric tests for MyFirebaseMessagingService's handling of incoming push data and new
 * tokens. setUp first checks that the manifest routes the MESSAGING_EVENT action to this service,
 * then creates it. receive builds the data bundle a server message carries and calls
 * onMessageReceived directly. Each test reads back the effects: the "pref" keys the popup uses,
 * the message counter and its badge broadcast, the row in MoneyBook.db, the single notification
 * and the intent it opens, the popup and job service that are started, or the registration request
 * for a new token.
 */
package kr.or.jalvania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private MyFirebaseMessagingService service;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Screens.device();
        // The service that FCM's MESSAGING_EVENT reaches, as the manifest declares it.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(Screens.app().getPackageName());
        // If no service answers the action, resolveService returns null and the lookup of
        // serviceInfo throws, so the test fails right here.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                Screens.app().getPackageManager().resolveService(event, 0).serviceInfo.name);
        // create runs the service's onCreate. The tests then call its handler methods directly
        // instead of going through a broadcast.
        service = Robolectric.buildService(MyFirebaseMessagingService.class, event).create().get();
        prefs = Screens.app().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /** What FCM hands the service: the data of a message from the app's server. */
    private void receive(String title, String message, String arg2, String fileUrl) {
        Bundle data = new Bundle();
        data.putString("from", "server");
        // The url holds entity-encoded ampersands. The tests expect the service to store it, and
        // pass it on, as a=1&b=2.
        data.putString("url", "http://127.0.0.1:18080/news?a=1&amp;amp;b=2");
        data.putString("title", title);
        data.putString("message", message);
        data.putString("arg1", "notice");
        data.putString("arg2", arg2);
        // file_url is left out, not put as null, when there is no picture.
        if (fileUrl != null) {
            data.putString("file_url", fileUrl);
        }
        service.onMessageReceived(new RemoteMessage(data));
    }

    /**
     * Fails unless exactly one notification was posted, so a second post for the same message is
     * caught too.
     */
    private Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private String stored() {
        // Reads the table through the same name and version the message box uses, and returns the
        // HTML that getResult builds.
        return new DBHelper(Screens.app(), "MoneyBook.db", null, 1).getResult();
    }

    @Test
    public void plainMessageIsStoredCountedNotifiedAndPoppedUp() {
        // arg2 "1" is the value that opens the popup, as the ad test below contrasts.
        receive("공지", "내일 휴관합니다", "1", null);

        assertEquals("내일 휴관합니다", prefs.getString("p_messsage", null));
        assertEquals("공지", prefs.getString("subject", null));
        // Stored with the ampersand entities resolved.
        assertEquals("http://127.0.0.1:18080/news?a=1&b=2", prefs.getString("weblink", null));
        // Without a file_url, no imgUrl is stored.
        assertNull(prefs.getString("imgUrl", null));
        assertEquals("notice", prefs.getString("arg1", null));
        assertTrue(prefs.getBoolean("is_my_msg", false) && prefs.getBoolean("message_found", false));
        // The counter starts from the stored msg_count, 0 when absent, and goes up by one for each
        // message.
        assertEquals(1, prefs.getInt("msg_count", 0));
        // The badge broadcast carries the new count and names splash as the class to badge.
        Intent badge = shadowOf(Screens.app()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(1, badge.getIntExtra("badge_count", 0));
        assertEquals(splash.class.getName(), badge.getStringExtra("badge_count_class_name"));
        assertTrue(stored().contains("공지") && stored().contains("내일 휴관합니다"));

        Notification notification = onlyNotification();
        assertEquals("default_channel", notification.getChannelId());
        // A message without a picture uses the big-text style, so the whole text shows when the
        // notification is expanded.
        assertEquals("android.app.Notification$BigTextStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));
        // getSavedIntent gives the intent the notification's PendingIntent would open:
        // MainActivity, with the message's fields as extras.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("공지", open.getStringExtra("title"));
        assertEquals("내일 휴관합니다", open.getStringExtra("message"));
        assertEquals("http://127.0.0.1:18080/news?a=1&b=2", open.getStringExtra("url"));
        assertEquals("notice", open.getStringExtra("arg1"));
        assertEquals("1", open.getStringExtra("arg2"));
        assertNull(open.getStringExtra("file_url"));

        assertEquals(message_popup_Activity.class.getName(),
                shadowOf(Screens.app()).getNextStartedActivity().getComponent().getClassName());
        // The service is also expected to start MyJobService for this message.
        assertEquals(MyJobService.class.getName(),
                shadowOf(Screens.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void adWithAdPushOffIsNotifiedButNotStoredAndArg2OtherThanOneOpensNoPopup() {
        // Starting the counter at 4 shows that it adds to the stored value. ad_push_value false is
        // expected to stop storage of a message whose title carries the (광고) mark.
        prefs.edit().putInt("msg_count", 4).putBoolean("ad_push_value", false).commit();
        receive("(광고) 특가", "오늘만", "0", null);

        // 4 + 1 = 5, even though this message is not stored.
        assertEquals(5, prefs.getInt("msg_count", 0));
        assertNotNull(onlyNotification());
        // With ad pushes off, the ad still gets its notification but no database row.
        assertFalse(stored().contains("특가"));
        // arg2 "0" opens no popup.
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());
    }

    @Test
    public void messageWithoutALinkOrArg2IsStillStoredCountedAndNotified() {
        // A bundle with only a title and a message, to show that url, arg2 and the other fields
        // are optional.
        Bundle data = new Bundle();
        data.putString("title", "공지");
        data.putString("message", "내일 휴관합니다");
        service.onMessageReceived(new RemoteMessage(data));

        assertEquals(1, prefs.getInt("msg_count", 0));
        assertTrue(stored().contains("내일 휴관합니다"));
        // With no url in the data, the notification's intent carries none either.
        assertNull(shadowOf(onlyNotification().contentIntent).getSavedIntent().getStringExtra("url"));
        // Without arg2, no popup is started.
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());
    }

    @Test
    public void messageWithAPictureIsABigPictureNotification() throws Exception {
        String fileUrl = Screens.picture();
        receive("사진", "새 소식", "1", fileUrl);

        Notification notification = onlyNotification();
        // A file_url switches the notification to the big-picture style.
        assertEquals("android.app.Notification$BigPictureStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(fileUrl, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("file_url"));
        assertEquals(fileUrl, prefs.getString("imgUrl", null));
        // The picture URL is stored in the row, where getResult turns it into an img tag.
        assertTrue(stored().contains(fileUrl));
    }

    @Test
    public void newTokenIsStoredAndRegistered() throws Exception {
        // onNewToken sends a registration request, so a server has to be running. It is stopped in
        // finally even when an assertion fails.
        AppServer server = AppServer.start();
        try {
            // The token is saved under the key token, which MainActivity reads for its own
            // registration at start.
            service.onNewToken("tok-9");
            assertEquals("tok-9", prefs.getString("token", null));
            String id = Screens.ANDROID_ID;
            // get(0) expects the request to have been recorded by the time onNewToken returns.
            assertEquals("GET /regist?regid=tok-9&Str_MyPhoneNumber=" + id + "&index=1&Android_id=" + id + "&alram=1",
                    server.requests().get(0));
        } finally {
            server.stop();
        }
    }
}
