// Stands in for pe.a_2, RxAndroid's AndroidSchedulers as obfuscated in the app (RxAndroid is not
// served): a is the main thread's scheduler.
package pe;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class a_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    private a_2() {
    }
}
