// Stands in for M9.c_2, the myTarget SDK's native banner ad (NativeBannerAd) as obfuscated in the
// app (the SDK is not served): b() loads, and every load ends in the listener's d (no ad) on the
// main thread; c(view, views) registers the views of a shown ad.
package M9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class c_2 {
    public interface a_2 {
        /** Loaded. */
        void a(N9.a_2 banner);

        /** Clicked. */
        void b();

        /** Shown. */
        void c();

        /** No ad. */
        void d(J9.c_2 error);
    }

    /** The load's settings: g and j.f switch media parts of the ad on (1) or off (0). */
    public static final class Settings {
        public static final class Media {
            public int f = 1;
        }

        public int g = 1;
        public final Media j = new Media();
    }

    public final int slotId;
    public final Context context;
    public final Settings a = new Settings();
    /** The engine of a loaded ad; none here. */
    public F9.f3_2 g;
    /** The listener. */
    public a_2 h;
    /** Where the ad-choices icon goes. */
    public int k;
    public View registeredView;

    public c_2(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            a_2 current = h;
            if (current != null) {
                current.d(F9.F1_2.noAd());
            }
        });
    }

    public void c(View view, List<View> clickableViews) {
        registeredView = view;
    }
}
