package app.adevents;

import android.content.Context;

import app.ui4.MainGoalListener;
import model.AdInfo;

/** Told what happens to a full-screen ad: loaded, failed, clicked, rewarded and closed. */
public interface AdEventListener {
    void onAdClosed(Context context);

    void onAdLoaded(AdInfo adInfo);

    void onAdFailed(MainGoalListener error);

    void onRewarded();

    void onAdClicked(AdInfo adInfo);
}
