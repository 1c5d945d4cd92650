// Stand-in for com.google.firebase.auth.UserInfo of firebase-auth, which the build cannot obtain.
package com.google.firebase.auth;

public interface UserInfo {
    String getDisplayName();

    String getProviderId();

    android.net.Uri getPhotoUrl();
}
