// Stand-in for the Kakao sign-in SDK (not served): what a session tells its callbacks.
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
