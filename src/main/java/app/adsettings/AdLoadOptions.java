package app.adsettings;

import android.content.Context;

/** What a full-screen ad load is made with: the application context of the screen that asks for it. */
public final class AdLoadOptions {
    public final Context context;

    private AdLoadOptions(Context context) {
        this.context = context;
    }

    public static AdLoadOptions forContext(Context context) {
        return new AdLoadOptions(context.getApplicationContext());
    }
}
