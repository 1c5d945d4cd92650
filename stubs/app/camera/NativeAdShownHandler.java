// Stands in for a camera-core internal class (obfuscated in the app under this name) that is handed
// the completer of its future.
package app.camera;

import app.concurrent.Tasks2;

public abstract class NativeAdShownHandler {
    public abstract void setCompleter(Tasks2.FutureCallbackState<?> completer);
}
