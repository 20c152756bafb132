/*
 * Stand-in for Firebase Authentication's AuthResult (see FirebaseAuth): the result of a sign-in,
 * which the app only waits for.
 */
package com.google.firebase.auth;

/**
 * Carries no user, unlike Firebase's AuthResult, so read getCurrentUser instead.
 */
public class AuthResult {
    AuthResult() {
    }
}
