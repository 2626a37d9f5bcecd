/*
 * Checks that the settings screen's switches and the "pref" shared preferences stay in step. Each
 * test seeds or reads keys through its own handle on that file, opens SettingActivity through
 * Screens, flips switches with setChecked, then reads the stored booleans or a reopened screen.
 * Robolectric gives each test a fresh application, so values committed in one test don't reach
 * another.
 */
package kr.or.jalvania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final SharedPreferences prefs = Screens.app().getSharedPreferences("pref", Context.MODE_PRIVATE);

    private Activity open() throws Exception {
        return Screens.open(new Intent(Screens.app(), SettingActivity.class));
    }

    private static Switch switchOf(Activity settings, int id) {
        return settings.findViewById(id);
    }

    @Test
    public void flippedSwitchesAreStoredAndShownAgain() throws Exception {
        Activity settings = Screens.openFromNavigation(R.id.menu_setting);
        assertTrue(switchOf(settings, R.id.switch1).isChecked() && switchOf(settings, R.id.switch2).isChecked());
        assertTrue(switchOf(settings, R.id.switch6).isChecked());

        switchOf(settings, R.id.switch3).setChecked(true);
        switchOf(settings, R.id.switch6).setChecked(false);
        switchOf(settings, R.id.switch4).setChecked(true);
        switchOf(settings, R.id.switch1).setChecked(false);

        // Each default is the opposite of the expected value, so an assertion passes only when the
        // key was really written. Turning switch1 off also clears ad_push_value, which is why
        // switch2 shows unchecked on reopening.
        assertFalse(prefs.getBoolean("nomal_push_value", true));
        assertFalse(prefs.getBoolean("ad_push_value", true));
        assertTrue(prefs.getBoolean("is_now_susin_toast", false));
        assertTrue(prefs.getBoolean("is_now_susin_vibe", false));
        assertFalse(prefs.getBoolean("is_now_susin_sound", true));

        // A new SettingActivity instance shows that the switches are read back from the
        // preferences, not kept by the old screen.
        Activity again = open();
        assertFalse(switchOf(again, R.id.switch1).isChecked());
        assertFalse(switchOf(again, R.id.switch2).isChecked());
        assertTrue(switchOf(again, R.id.switch3).isChecked());
        assertTrue(switchOf(again, R.id.switch4).isChecked());
        assertFalse(switchOf(again, R.id.switch6).isChecked());
    }

    @Test
    public void adPushAsksConsentAndKeepsTheAnswer() throws Exception {
        // commit() stores the value before open() creates the screen, so switch2 starts off and
        // setChecked(true) raises the consent dialog.
        prefs.edit().putBoolean("ad_push_value", false).commit();
        Switch adPush = switchOf(open(), R.id.switch2);

        adPush.setChecked(true);
        Dialog question = ShadowDialog.getLatestDialog();
        // Clicking hello refuses consent: the switch goes back off and ad_push_value stays false.
        question.findViewById(R.id.hello).performClick();
        assertFalse(adPush.isChecked());
        assertFalse(prefs.getBoolean("ad_push_value", true));

        adPush.setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(adPush.isChecked());
        assertTrue(prefs.getBoolean("ad_push_value", false));
        // The toast begins with today's date in yyyy.MM.dd form, so the expected text is built the
        // same way at run time.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + "에 수신동의 처리 되었습니다",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vibrationOffTurnsSoundBackOn() throws Exception {
        // The start state is vibration on with sound off; turning switch4 off must clear
        // is_now_susin_vibe and set is_now_susin_sound back to true.
        prefs.edit().putBoolean("is_now_susin_vibe", true).putBoolean("is_now_susin_sound", false).commit();
        switchOf(open(), R.id.switch4).setChecked(false);
        assertFalse(prefs.getBoolean("is_now_susin_vibe", true));
        assertTrue(prefs.getBoolean("is_now_susin_sound", false));
    }
}
