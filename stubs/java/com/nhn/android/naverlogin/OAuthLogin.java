// Stand-in for the Naver sign-in SDK's OAuthLogin (a sign-in service, not available here).
// It keeps the client settings it is initialised with. The app never signs in with Naver, so
// there is no Naver session and logout has nothing to end.
package com.nhn.android.naverlogin;

import android.content.Context;

public class OAuthLogin {

    private static OAuthLogin instance;

    private String clientId;
    private String clientSecret;
    private String clientName;

    private OAuthLogin() {
    }

    public static synchronized OAuthLogin getInstance() {
        if (instance == null) {
            instance = new OAuthLogin();
        }
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.clientName = clientName;
    }

    public void logout(Context context) {
    }
}
