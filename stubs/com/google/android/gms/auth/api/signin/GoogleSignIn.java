/*
 * Stand-in for Google Sign-In (a sign-in service is not rebuilt here): the app only signs out of
 * it, and no one is ever signed in through it here.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
