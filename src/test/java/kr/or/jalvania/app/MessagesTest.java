/*
 * Robolectric tests for the message box screen and the push popup. The message-box tests write
 * rows through DBHelper into the database the box reads, then wait for ImageLoadTask to replace
 * the picture's span. The popup tests seed the "pref" keys that a received push leaves behind,
 * press the dialog's buttons and check which intent each one starts. The pictures come from
 * Screens.picture and are expected to load 8 pixels wide.
 */
package kr.or.jalvania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * A link on the local test server. It is expected back as the box's URLSpan target and as the
     * extra handed to MainActivity.
     */
    private static final String LINK = "http://127.0.0.1:18080/news";
    private String picture;

    @Before
    public void setUp() throws Exception {
        Screens.device();
        // Set before each test. Its image is expected to decode at 8 pixels wide.
        picture = Screens.picture();
    }

    /**
     * Returns the image spans the view's text holds at this moment. It is called repeatedly while
     * waiting, because ImageLoadTask replaces the spans only when its downloads finish.
     */
    private ImageSpan[] imageSpans(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        return spanned.getSpans(0, spanned.length(), ImageSpan.class);
    }

    @Test
    public void messageBoxShowsStoredMessagesWithLinksAndLoadedPictures() throws Exception {
        // The same file name and version 1 that PushTest reads stored messages from, so the box
        // sees these rows.
        DBHelper helper = new DBHelper(Screens.app(), "MoneyBook.db", null, 1);
        // The first message has a link and no picture. The second has a picture and an empty link,
        // so the output holds one link and one image.
        helper.insert("링크가 있는 소식", "첫 소식", null, LINK, "2026년 12월 01일");
        helper.insert("사진이 있는 소식", "둘째 소식", picture, "", "2026년 12월 02일");
        Activity box = Screens.openFromNavigation(R.id.menu_message_box);
        assertTrue(box instanceof Received_listviewActivity);

        TextView result = box.findViewById(R.id.result);
        // Waits until the single image span has been swapped for one with a BitmapDrawable, which
        // happens only after the background download.
        Screens.await(() -> imageSpans(result).length == 1 && imageSpans(result)[0].getDrawable() instanceof BitmapDrawable);
        String text = result.getText().toString();
        // The message inserted second must come first, because of getResult's descending _id
        // order.
        assertTrue(text, text.indexOf("둘째 소식") < text.indexOf("첫 소식"));
        assertTrue(text, text.contains("사진이 있는 소식") && text.contains("링크가 있는 소식") && text.contains("2026년 12월 01일"));
        // 8 is the picture's own width, carried into the bounds that ImageLoadTask sets.
        assertEquals(8, imageSpans(result)[0].getDrawable().getBounds().width());
        URLSpan[] links = ((Spanned) result.getText()).getSpans(0, text.length(), URLSpan.class);
        // Only the first message has a non-empty url, so exactly one link span is expected.
        assertEquals(1, links.length);
        assertEquals(LINK, links[0].getURL());
    }

    @Test
    public void messageBoxOpensItsLinkWhenClosedButNotWhenRecreated() throws Exception {
        Intent intent = new Intent(Screens.app(), Received_listviewActivity.class).putExtra("msg", "소식").putExtra("weblink", LINK);
        // setup runs create, start and resume. recreate then destroys and rebuilds the activity,
        // which must not open the link.
        ActivityController<Received_listviewActivity> box = Robolectric.buildActivity(Received_listviewActivity.class, intent).setup();
        box.recreate();
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());

        // A real close, with pause, stop and destroy but no rebuild, is expected to start
        // MainActivity with the weblink as param1.
        box.pause().stop().destroy();
        Intent open = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(LINK, open.getStringExtra("param1"));
    }

    private Activity popup(String imgUrl) throws Exception {
        // These are the keys PushTest shows a received message writing, and the popup builds its
        // dialog from them.
        Screens.app().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("p_messsage", "내일 휴관합니다")
                .putString("subject", "공지").putString("weblink", LINK).putString("imgUrl", imgUrl)
                .putString("arg1", "notice").commit();
        return Screens.open(new Intent(Screens.app(), message_popup_Activity.class));
    }

    @Test
    public void popupDetailOpensTheMainScreenWithTheLink() throws Exception {
        Activity popup = popup(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("공지", ((TextView) dialog.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("내일 휴관합니다", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(LINK, ((TextView) dialog.findViewById(R.id.tv_weblink)).getText().toString());
        // With no imgUrl, the picture view is expected to be GONE and take no space.
        assertEquals(View.GONE, dialog.findViewById(R.id.img).getVisibility());

        // The R.id.hello button is expected to finish the popup and open MainActivity with url,
        // title and arg1 taken from the stored message.
        dialog.findViewById(R.id.hello).performClick();
        assertTrue(popup.isFinishing());
        Intent open = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(LINK, open.getStringExtra("url"));
        assertEquals("공지", open.getStringExtra("title"));
        assertEquals("notice", open.getStringExtra("arg1"));
    }

    @Test
    public void popupCloseFinishesWithoutTheMainScreen() throws Exception {
        Activity popup = popup(null);
        // Close must finish the popup without starting anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(popup.isFinishing());
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());
    }

    @Test
    public void popupShowsThePictureAndATapOpensIt() throws Exception {
        popup(picture);
        ImageView img = ShadowDialog.getLatestDialog().findViewById(R.id.img);
        // Waits for the picture, which arrives from a background download.
        Screens.await(() -> img.getDrawable() != null);
        assertEquals(8, img.getDrawable().getIntrinsicWidth());

        // A tap hands the picture URL to whichever app handles ACTION_VIEW.
        img.performClick();
        Intent view = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(picture, view.getDataString());
    }
}
