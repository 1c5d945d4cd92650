package mediation;

import android.content.Context;
import android.view.View;

import adapter.AdContainer;
import app.ui4.MainGoalListener;
import model.AdInfo;

/** Interstitial ads of the mediation. */
public final class InterstitialMediation {

    /** Told by an interstitial adapter how its load went, and of the ad's show, clicks and close. */
    public interface Listener extends AdContainer.Listener {
        void onAdLoaded(Context context, View adView, AdInfo adInfo);

        void onAdLoadFailed(Context context, MainGoalListener error);

        void onAdShown(Context context);

        void onAdClicked(Context context, AdInfo adInfo);

        void onAdClosed(Context context);
    }
}
