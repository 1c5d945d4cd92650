// Stands in for w8.V_2, firebase-messaging's service connection under its obfuscated name (the served
// class is package-private): only its bind request, the intent it carries and the task it completes.
package w8;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class V_2 {
    public static final class a_2 {
        public final Intent a;
        public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

        public a_2(Intent intent) {
            this.a = intent;
        }
    }
}
