// Stand-in for com.google.firebase.auth.FirebaseUser of firebase-auth, which the build cannot obtain.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseApp;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {
    public abstract String getUid();

    public abstract List<? extends UserInfo> getProviderData();

    /** The account's e-mail address (the settings show it under the user's name). */
    public abstract String M0();

    public abstract FirebaseApp S0();

    /** Deletes the account; account services are not available here, so the task fails. */
    public Task<Void> delete() {
        return Tasks.forException(new FirebaseApiNotAvailableException("Account deletion is not available."));
    }
}
