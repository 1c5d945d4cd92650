// Stand-in for com.google.firebase.auth.FirebaseUser of firebase-auth, which the build cannot obtain.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {
    public abstract String getUid();

    public abstract List<? extends UserInfo> getProviderData();

    public abstract void M0();

    public abstract FirebaseApp S0();
}
