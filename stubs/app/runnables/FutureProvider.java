// Stands in for a CameraX future chain step (camera-core internal, obfuscated in the app under this
// name): gives the next future of the chain.
package app.runnables;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureProvider {
    ListenableFuture<?> nextFuture();
}
