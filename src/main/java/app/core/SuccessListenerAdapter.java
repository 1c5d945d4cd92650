package app.core;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessListenerAdapter implements OnSuccessListener {
    public final CoroutineCallback callback;

    public SuccessListenerAdapter(CoroutineCallback coroutineCallback) {
        this.callback = coroutineCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }
}
