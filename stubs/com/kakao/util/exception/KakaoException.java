// Stand-in for the Kakao sign-in SDK (not served): why a session failed to open.
package com.kakao.util.exception;

public class KakaoException extends RuntimeException {
    public KakaoException(String message) {
        super(message);
    }
}
