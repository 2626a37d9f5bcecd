// Stand-in for the Kakao sign-in SDK (not served), which no machine here can reach: a session that
// signs in the account a caller (a test or a try) registered beforehand, and keeps no token
// between runs. Callbacks arrive on the main thread.
package com.kakao.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final long TOKEN_LIFETIME_MILLIS = 12 * 60 * 60 * 1000L;
    private static Session current = new Session(null);

    private final MeV2Response account;
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private boolean open;
    private long expiresAt;

    private Session(MeV2Response account) {
        this.account = account;
    }

    public static Session getCurrentSession() {
        return current;
    }

    /** Starts a fresh session whose sign-in opens for this account; null: sign-in fails. */
    public static void registerAccount(MeV2Response account) {
        current = new Session(account);
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpenable() {
        return false;
    }

    public void checkAndImplicitOpen() {
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public TokenInfo getTokenInfo() {
        return new TokenInfo(open ? expiresAt - System.currentTimeMillis() : 0);
    }

    /** What the sign-in screen does: opens the session for the registered account, if any. */
    public void open() {
        new Handler(Looper.getMainLooper()).post(() -> {
            open = account != null;
            expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS;
            for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                if (open) {
                    callback.onSessionOpened();
                } else {
                    callback.onSessionOpenFailed(new KakaoException("no account registered"));
                }
            }
        });
    }

    public void close() {
        open = false;
    }

    /** The signed-in account, or null while the session is closed. */
    public MeV2Response getAccount() {
        return open ? account : null;
    }

    public static class TokenInfo {
        private final long remainingExpireTime;

        TokenInfo(long remainingExpireTime) {
            this.remainingExpireTime = remainingExpireTime;
        }

        public long getRemainingExpireTime() {
            return remainingExpireTime;
        }
    }
}
