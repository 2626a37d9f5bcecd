/*
 * Drives the Kakao login screen. On creation it registers a session callback and tries to reopen a
 * cached session. It then either auto-clicks the Kakao login button, when MainActivity.prefs holds
 * no "userid", or shows the logout button. When the session opens, the callback fetches the user
 * profile, saves userid, email and nickname, hands them to MainActivity.webView through the
 * JavaScript function set_user_info, and finishes. Logout clears the same three keys, reloads the
 * web view and brings MainActivity back to the front.
 */
package kr.or.jalvania.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.LoginButton;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class kakao_login extends Activity {

    /**
     * Kept in a field so onDestroy can unregister the same instance that kakaoData added to the
     * session.
     */
    private SessionCallback callback;
    private  String TAG="kakao_login";
    SharedPreferences.Editor editor;
    LoginButton kakao_login_button;
    /**
     * Static and reassigned by every onCreate, so it refers to the button of the latest instance;
     * go_logout clicks it through the class.
     */
    public static  Button logout_button;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current session outlives this activity, so leaving the callback registered would let
        // later session openings reach this finished instance.
        Session.getCurrentSession().removeCallback(callback);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kakao_login);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // MainActivity.prefs must already be set when this activity starts; requestMe and
        // onClickLogout both write through this editor.
        editor = MainActivity.prefs.edit();

        kakao_login_button=findViewById(R.id.com_kakao_login);
        logout_button=findViewById(R.id.logout);
        // Registers the callback before the userid check, so an implicit reopen of a cached
        // session still reaches onSessionOpened.
        kakaoData();

            // With no saved userid the user counts as logged out; post defers the click until the
            // button is attached to the window, so the Kakao login flow starts without a tap.
            if(MainActivity.prefs.getString("userid",null)==null){
                kakao_login_button.post(new Runnable() {
                    public void run() {
                        kakao_login_button.setVisibility(View.VISIBLE);
                        logout_button.setVisibility(View.INVISIBLE);
                        kakao_login_button.performClick();
                    }
                });
            }else{
                kakao_login_button.setVisibility(View.INVISIBLE);
                logout_button.setVisibility(View.VISIBLE);
            }



    }

    private void kakaoData(){
        callback=new kakao_login.SessionCallback();
        Session.getCurrentSession().addCallback(callback);
        // When a cached token can be reused, checkAndImplicitOpen opens the session without
        // showing a login screen and fires onSessionOpened on success.
        if(Session.getCurrentSession().isOpenable()){
            Session.getCurrentSession().checkAndImplicitOpen();
        }
        Log.d(TAG,"토큰큰 파이어데이트 : "+Session.getCurrentSession().getTokenInfo().getRemainingExpireTime());
    }

    // 자바스크립트 문자열 리터럴 안에 넣을 값 이스케이프
    private static String escapeJs(String value) {
        // String.valueOf turns null into the text null, so the call never throws. Backslashes are
        // replaced first so the backslashes added for quotes and newlines are not doubled, and
        // percent becomes \x25 so no %-sequence stays in the javascript: URL. Example: it's
        // becomes it\'s.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
    }

    // 성공 후 리퀘스트 메소드
    private  void requestMe(){
        List<String> keys = new ArrayList<>();
        keys.add("properties.nickname");        //닉네임
        keys.add("properties.profile_image");   //프로필 사진 URL
        keys.add("kakao_account.email");          //이메일
        keys.add("properties.thumbnail_image");
        //사용자 정보 불러오기
        UserManagement.getInstance().me(keys, new MeV2ResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                super.onFailure(errorResult);
                Log.e(TAG, "requestMe onFailure message : " + errorResult.getErrorMessage());
            }

            @Override
            public void onFailureForUiThread(ErrorResult errorResult) {
                super.onFailureForUiThread(errorResult);
                Log.e(TAG, "requestMe onFailureForUiThread message : " + errorResult.getErrorMessage());
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.e(TAG, "requestMe onSessionClosed message : " + errorResult.getErrorMessage());
            }

            @Override
            public void onSuccess(final MeV2Response result) {  //사용자 정보 요청 성공
                Log.e(TAG, "requestMe onSuccess message : " + result.getKakaoAccount().getEmail()+" "+result.getId()+" "+result.getNickname()+" "+result.getProfileImagePath());
                if( Long.toString(result.getId()) != null) {
                    String userid = Long.toString(result.getId());
                    // commit writes synchronously, so the next onCreate finds the userid and shows
                    // the logout button instead of starting login.
                    editor.putString("userid", userid);
                    editor.putString("email", result.getKakaoAccount().getEmail());
                    editor.putString("nickname", result.getNickname());
                    editor.commit();
                    Log.e(TAG, userid+"saved"  );
                }
                // loadUrl is posted to the web view's own thread. The numeric id is inserted as
                // is, while email and nickname pass through escapeJs; a nickname O'Neil with id
                // 123 gives set_user_info('123','…','O\'Neil').
                MainActivity.webView.post(new Runnable() {
                    public void run() {
                        MainActivity.webView.loadUrl("javascript:set_user_info('" + result.getId() + "','" + escapeJs(result.getKakaoAccount().getEmail()) + "','" + escapeJs(result.getNickname()) + "')");
                    }
                });
                // Finishing right after the hand-off returns to the caller, and onDestroy then
                // unregisters the callback.
                finish();

            }
        });
    }

    /**
     * Simulates a tap on the static logout button, skipped while this activity is already
     * finishing.
     */
    public  void go_logout(){
        if(!isFinishing()) {
            kakao_login.logout_button.performClick();
            Log.d("bb","performClicked");
        }
    }

    public void onClickLogout(View v) {
        UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
            @Override
            public void onCompleteLogout() {
                Log.e(TAG, "logouted"  );
                // Putting null removes the key, so the userid check in onCreate sees null and
                // starts login again on the next visit.
                editor.putString("userid", null);
                editor.putString("email", null);
                editor.putString("nickname", null);
                editor.commit();
                MainActivity.webView.post(new Runnable() {
                    public void run() {
                        MainActivity.webView.reload();
                    }
                });
                // CLEAR_TOP finishes the activities above an existing MainActivity in the task,
                // this one included, and brings MainActivity forward.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 현재 실행되고 있는 다른 액티비티를 제거한다.
                startActivity(intent);
                Log.e(TAG, "user info nullsaved"  );
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult="+data+requestCode+resultCode);
        // The Kakao session consumes the results of its own login screens; only other results fall
        // through to the default handling.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    //세션 콜백 구현
    private class SessionCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() { //로그인 세션이 열렸을 때
            Log.e(TAG, "카카오 로그인 성공 " );
            requestMe();    //로그인이 성공했으므로 사용자의 정보를 받아오는 메소드 실행
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) { //로그인 세션이 정삭적으로 열리지 않았을 때 (중간에 실패)
            if(exception != null) {
                Log.e(TAG, "exception : " + exception);
            }
            else {
                Log.d(TAG,"000XXX");
            }
        }

    }

}
