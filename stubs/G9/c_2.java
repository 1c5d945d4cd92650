// Stands in for G9.c_2, the myTarget SDK's interstitial ad (InterstitialAd) as obfuscated in the
// app (the SDK is not served): c() loads, and every load ends in onNoAd on the main thread; d()
// shows nothing (onFailedToShow); b() destroys.
package G9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public interface a_2 {
        void onLoad(c_2 ad);

        void onNoAd(J9.c_2 error, c_2 ad);

        void onClick(c_2 ad);

        void onDismiss(c_2 ad);

        void onVideoCompleted(c_2 ad);

        void onDisplay(c_2 ad);

        void onFailedToShow(c_2 ad);
    }

    public final int slotId;
    public final Context context;
    /** The listener. */
    public a_2 i;

    public c_2(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void c() {
        new Handler(Looper.getMainLooper()).post(() -> {
            a_2 current = i;
            if (current != null) {
                current.onNoAd(F9.F1_2.noAd(), this);
            }
        });
    }

    public void d() {
        new Handler(Looper.getMainLooper()).post(() -> {
            a_2 current = i;
            if (current != null) {
                current.onFailedToShow(this);
            }
        });
    }

    public void b() {
        i = null;
    }
}
