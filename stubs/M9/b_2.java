// Stands in for M9.b_2, the myTarget SDK's native ad with video (NativeAd) as obfuscated in the app
// (the SDK is not served): b() loads, and every load ends in onNoAd on the main thread; c(view,
// views) registers the views of a shown ad.
package M9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class b_2 {
    public interface a_2 {
        void onLoad(N9.b_2 banner, b_2 ad);

        void onNoAd(J9.c_2 error, b_2 ad);

        void onShow(b_2 ad);

        void onVideoPlay(b_2 ad);

        void onVideoPause(b_2 ad);

        void onVideoComplete(b_2 ad);

        void onClick(b_2 ad);
    }

    public final int slotId;
    public final Context context;
    public final c_2.Settings a = new c_2.Settings();
    /** The engine of a loaded ad; none here. */
    public F9.V2_2 g;
    /** The listener. */
    public a_2 h;
    /** Where the ad-choices icon goes. */
    public int k;
    public View registeredView;

    public b_2(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            a_2 current = h;
            if (current != null) {
                current.onNoAd(F9.F1_2.noAd(), this);
            }
        });
    }

    public void c(View view, List<View> clickableViews) {
        registeredView = view;
    }
}
