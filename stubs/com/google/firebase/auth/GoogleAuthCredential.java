// Stand-in for com.google.firebase.auth.GoogleAuthCredential of firebase-auth, which the build cannot
// obtain.
package com.google.firebase.auth;

public class GoogleAuthCredential {
    public GoogleAuthCredential(String idToken, String accessToken) {
    }
}
