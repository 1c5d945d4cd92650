// Stands in for CameraX's analyzer error event (camera-core internal, obfuscated in the app under
// this name): which request failed and why.
package app.runnables;

import app.tasks.CallbackResult;

public final class SendEventCoroutine {
    public final int index;
    public final CallbackResult error;

    public SendEventCoroutine(int index, CallbackResult error) {
        this.index = index;
        this.error = error;
    }
}
