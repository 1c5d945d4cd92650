// Stands in for P.A_2, a CameraX internal class as obfuscated in the app (the served camera-core has
// no such class): a surface output whose close future is completed through k.
package P;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class A_2 {
    public CallbackToFutureAdapter.Completer<Void> k;
}
