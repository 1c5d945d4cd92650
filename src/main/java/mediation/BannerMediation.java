package mediation;

import android.content.Context;
import android.view.View;

import adapter.AdContainer;
import app.ui4.MainGoalListener;
import model.AdInfo;

/** Banner ads of the mediation. */
public final class BannerMediation {

    /** Told by a banner adapter how its load went, and of the banner's show and clicks. */
    public interface Listener extends AdContainer.Listener {
        void onAdLoaded(Context context, View adView, AdInfo adInfo);

        void onAdLoadFailed(Context context, MainGoalListener error);

        void onAdShown(Context context);

        void onAdClicked(Context context, AdInfo adInfo);
    }
}
