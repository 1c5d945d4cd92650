/*
 * Exposes one static Context through both getContext() and get(); each returns null until the
 * field is assigned.
 */
package app.context;

import android.content.Context;

public final class AppContext {

    public static Context context;

    public static final AppContext INSTANCE = new AppContext();

    public final Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }
}
