/*
 * A Handler that keeps its host only through a WeakReference, so pending messages do not keep the
 * host from being collected.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler<T extends WeakHandler.Host> extends Handler {

    public interface Host {
    }

    public final WeakReference<T> viewReference;

    public WeakHandler(T host) {
        this.viewReference = new WeakReference<>(host);
    }

    @Override
    public final void handleMessage(Message message) {
        // 仅取出宿主引用，不做其他处理
        Object object = this.viewReference.get();
    }
}
