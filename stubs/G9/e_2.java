// Stands in for G9.e_2, the myTarget SDK's banner view (MyTargetView) as obfuscated in the app (the
// SDK is not served): d() loads, and every load ends in onNoAd on the main thread; c() destroys.
package G9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class e_2 extends FrameLayout {
    public interface b_2 {
        void onLoad(e_2 banner);

        void onNoAd(J9.c_2 error, e_2 banner);

        void onShow(e_2 banner);

        void onClick(e_2 banner);
    }

    private b_2 listener;
    private int slotId;
    private boolean refreshAd;

    public e_2(Context context) {
        super(context);
    }

    public void setListener(b_2 listener) {
        this.listener = listener;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setRefreshAd(boolean refreshAd) {
        this.refreshAd = refreshAd;
    }

    /** Loads an ad: none can be had, so the listener hears onNoAd. */
    public void d() {
        new Handler(Looper.getMainLooper()).post(() -> {
            b_2 current = listener;
            if (current != null) {
                current.onNoAd(F9.F1_2.noAd(), this);
            }
        });
    }

    /** Destroys the view: its listener hears nothing more. */
    public void c() {
        listener = null;
        removeAllViews();
    }
}
