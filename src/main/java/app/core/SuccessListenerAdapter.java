/*
 * Lets a Kotlin one-argument function act as a Play services task success listener by passing each
 * success result straight to it.
 */
package app.core;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessListenerAdapter implements OnSuccessListener {
    public final kotlin.jvm.functions.Function1 callback;

    public SuccessListenerAdapter(kotlin.jvm.functions.Function1 coroutineCallback) {
        this.callback = coroutineCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }
}
