// Stand-in for the Kakao sign-in SDK (not served): the answer to a sign-out.
package com.kakao.usermgmt.callback;

public abstract class LogoutResponseCallback {
    public abstract void onCompleteLogout();
}
