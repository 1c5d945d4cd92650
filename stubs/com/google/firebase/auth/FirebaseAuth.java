// Stand-in for com.google.firebase.auth.FirebaseAuth of firebase-auth, which the build cannot obtain.
// Sign-in is not rebuilt: there is never a signed-in user, and a sign-in fails through its task.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The signed-in user. */
    public FirebaseUser f;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return f;
    }

    public void signOut() {
        f = null;
    }

    /** Signs in with the credential. */
    public Task<AuthResult> b(GoogleAuthCredential credential) {
        return Tasks.forException(new FirebaseApiNotAvailableException("Sign-in is not available."));
    }
}
