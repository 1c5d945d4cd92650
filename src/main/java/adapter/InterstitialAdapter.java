package adapter;

import android.app.Activity;

/** An adapter that loads and shows interstitial ads of one network; it reports to an InterstitialMediation.Listener. */
public abstract class InterstitialAdapter extends AdContainer {

    /** Told whether the interstitial was shown. */
    public interface ResultListener {
        void onResult(boolean shown);
    }

    public abstract boolean isLoaded();

    public abstract void show(Activity activity, ResultListener resultListener);
}
