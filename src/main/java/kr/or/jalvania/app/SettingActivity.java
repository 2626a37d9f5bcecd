/*
 * Shows the push-notification settings screen, where each switch is bound to a boolean in the
 * private "pref" preferences. onCreate first loads each stored value, using its default, into a
 * switch. It then attaches listeners that write every change through one shared editor and commit
 * it at once. Turning on the ad switch does not store anything by itself; it opens a consent
 * dialog, and that dialog stores the choice. Turning off normal push also turns off ads, and the
 * vibration switch sets the sound flag to the opposite value.
 */
package kr.or.jalvania.app;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingActivity extends AppCompatActivity {


            /**
             * Switch roles in the code: push1 is normal push, push2 is ad push, push3 is toast,
             * push4 is vibration and push6 is sound.
             */
            Switch settings_swtich_push1;
            Switch settings_swtich_push2;
            Switch settings_swtich_push3;
            Switch settings_swtich_push4;
            Switch settings_swtich_push5;
            Switch settings_swtich_push6;

            /**
             * One editor is shared by all listeners and the dialog; every change is committed
             * right away.
             */
            SharedPreferences prefs = null;
            SharedPreferences.Editor edit= null;

    String TAG = "SettingActivity";



        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.p_setting);
            setTitle("푸시 알람 설정");

            prefs = getSharedPreferences("pref", MODE_PRIVATE);
            edit = prefs.edit();


            settings_swtich_push1 = findViewById(R.id.switch1);
            settings_swtich_push2 = findViewById(R.id.switch2);
			settings_swtich_push3 = findViewById(R.id.switch3);
			settings_swtich_push4 = findViewById(R.id.switch4);
			settings_swtich_push5 = findViewById(R.id.switch5);
            settings_swtich_push6 = findViewById(R.id.switch6);


			// 일반 푸시 설정 on / off
			if (prefs.getBoolean("nomal_push_value", true)) {
				// Defaults for keys that are absent: normal push, ad push and sound start on,
				// vibration and toast start off.
				settings_swtich_push1.setChecked(true);
			} else {
				settings_swtich_push1.setChecked(false);
			}

		    // 광고 푸시 설정 on / off
			if (prefs.getBoolean("ad_push_value", true)) {
				settings_swtich_push2.setChecked(true);
			} else {
				settings_swtich_push2.setChecked(false);
			}

			// 일반 푸시 수신시 소리 모드 on / off
			if (prefs.getBoolean("is_now_susin_sound", true)) {
				settings_swtich_push6.setChecked(true);
			} else {
				settings_swtich_push6.setChecked(false);
			}

            // 일반 푸시 수신시 진동 모드 on / off
			if (prefs.getBoolean("is_now_susin_vibe", false)) {
				settings_swtich_push4.setChecked(true);
			} else {
				settings_swtich_push4.setChecked(false);
			}

			// 일반푸시 수신시 토스트 알림 모드 on / off
			if (prefs.getBoolean("is_now_susin_toast", false)) {
				settings_swtich_push3.setChecked(true);
			} else {
				settings_swtich_push3.setChecked(false);
			}


            // Listeners are attached only after the initial states are set, so loading the screen
            // writes nothing and opens no dialog.
            settings_swtich_push1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

                public void onCheckedChanged(CompoundButton v, boolean isCheck) {
                    if(isCheck){
                        Log.d("TAG", "true");
                        edit.putBoolean("nomal_push_value", true);
                    }else {
                        Log.d("TAG", "faslse");
                        // Unchecking the ad switch fires its own listener, which stores
                        // ad_push_value false and commits before the normal-push value is stored.
                        settings_swtich_push2.setChecked(false);
                        edit.putBoolean("nomal_push_value", false);
                    }
                    // commit writes to disk synchronously on the main thread and returns whether
                    // the write succeeded.
                    edit.commit();
                }
            });

            settings_swtich_push2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

                public void onCheckedChanged(CompoundButton v, boolean isCheck) {
                    if(isCheck){
                        // ad_push_value is not stored as true here; it becomes true only when the
                        // user agrees in the dialog.
                        MyCustomAlertDialog();
                        Log.d("TAG", "true");
                    }else {
                        Log.d("TAG", "faslse");
                        edit.putBoolean("ad_push_value", false);
                    }
                    edit.commit();
                }
            });

			settings_swtich_push6.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton v, boolean isCheck) {
					if(isCheck){
						Log.d("TAG", "true");
						edit.putBoolean("is_now_susin_sound", true);
					}else {
						Log.d("TAG", "faslse");
						edit.putBoolean("is_now_susin_sound", false);
					}
					edit.commit();
				}
			});


			settings_swtich_push4.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton v, boolean isCheck) {
					if(isCheck){
						Log.d("TAG", "true");
						// Vibration on forces the stored sound flag off, and vibration off forces
						// it on, so the two are never both true after this listener runs.
						edit.putBoolean("is_now_susin_vibe", true);
						edit.putBoolean("is_now_susin_sound", false);
					}else {
						Log.d("TAG", "faslse");
						edit.putBoolean("is_now_susin_vibe", false);
						edit.putBoolean("is_now_susin_sound", true);
					}
					edit.commit();
				}
			});

			settings_swtich_push3.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton v, boolean isCheck) {
					if(isCheck){
						Log.d("TAG", "true");
						edit.putBoolean("is_now_susin_toast", true);
					}else {
						Log.d("TAG", "faslse");
						edit.putBoolean("is_now_susin_toast", false);
					}
					edit.commit();
				}
			});



        }

    /**
     * Ad-consent dialog that the back key cannot dismiss, so the user has to pick one of its two
     * buttons.
     */
    private void MyCustomAlertDialog(){

        // Create custom dialog object
        final Dialog MyDialog = new Dialog(this);

        // Include customdialog_push_question.xml file
        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialog.setContentView(R.layout.customdialog_push_question);
        MyDialog.setTitle("메시지");
        MyDialog.setCancelable(false);
        MyDialog.getWindow().getAttributes().windowAnimations =  R.style.DialogSlide;

        // In this layout, R.id.hello is the decline button and R.id.close is the agree button.
        Button decline_button = MyDialog.findViewById(R.id.hello);
        Button agree_button = MyDialog.findViewById(R.id.close);



        // click event
        decline_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // 광고 푸시 동의 안 함 처리

                settings_swtich_push2.setChecked(false);
                // Unchecking the switch already ran its listener and stored false; this write
                // stores the same value again.
                edit.putBoolean("ad_push_value", false);
                edit.commit();

                MyDialog.dismiss();
            }
        });

        agree_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing the dialog first does not stop the rest of this handler, which still
                // stores the consent and shows the toast.
                MyDialog.cancel();

                // 광고 푸시 동의 처리
                Log.d("TAG", "dialog agreed");

                edit.putBoolean("ad_push_value", true);
                edit.commit();

                long mNow = System.currentTimeMillis();
                Date mReDate = new Date(mNow);
                // The pattern gives year, month and day separated by dots, using the device's
                // default time zone and locale.
                SimpleDateFormat mFormat = new SimpleDateFormat("yyyy.MM.dd");

                String datetime = mFormat.format(mReDate);

                Toast.makeText(getApplicationContext(), datetime+"에 수신동의 처리 되었습니다",
                        Toast.LENGTH_LONG).show();

            }
        });

        MyDialog.show();

    }

}
