// Stand-in for the Kakao sign-in SDK (not served): a signed-in user's profile.
package com.kakao.usermgmt.response;

public class MeV2Response {
    private final long id;
    private final String nickname;
    private final KakaoAccount kakaoAccount;

    public MeV2Response(long id, String email, String nickname) {
        this.id = id;
        this.nickname = nickname;
        this.kakaoAccount = new KakaoAccount(email);
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    /** The stand-in keeps no profile pictures. */
    public String getProfileImagePath() {
        return null;
    }

    public KakaoAccount getKakaoAccount() {
        return kakaoAccount;
    }

    public static class KakaoAccount {
        private final String email;

        KakaoAccount(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }
}
