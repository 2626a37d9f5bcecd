// Stand-in for the Kakao sign-in SDK (not served): the signed-in user's profile and sign-out,
// answered from the stand-in session on the main thread.
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;

import java.util.List;

public class UserManagement {
    private static final UserManagement instance = new UserManagement();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UserManagement getInstance() {
        return instance;
    }

    /** Every profile field is answered, whatever keys are asked for. */
    public void me(List<String> keys, MeV2ResponseCallback callback) {
        MeV2Response account = Session.getCurrentSession().getAccount();
        mainHandler.post(() -> {
            if (account != null) {
                callback.onSuccess(account);
            } else {
                callback.onSessionClosed(new ErrorResult("session closed"));
            }
        });
    }

    public void requestLogout(LogoutResponseCallback callback) {
        Session.getCurrentSession().close();
        mainHandler.post(callback::onCompleteLogout);
    }
}
