/*
 * Handles the result string of a load. It clears the shared loading flag in CosmeticCacheHolder,
 * replaces a null result with a string from NetUtils.decodeString, and passes the string to the
 * preload callback's showStatus with code 2.
 */
package app.analytics;

import app.preload.PreloadCallback;
import app.strings.NetUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CosmeticStatusCallback implements Function1 {
    public final PreloadCallback callback;

    public CosmeticStatusCallback(PreloadCallback preloadCallback) {
        this.callback = preloadCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        CosmeticCacheHolder.loadingFlag.set(false);
        if (str == null) {
            str = NetUtils.decodeString("", "");
        }
        this.callback.showStatus(2, str);
        return Unit.INSTANCE;
    }
}
