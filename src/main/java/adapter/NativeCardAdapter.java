package adapter;

import android.app.Activity;

import app.ui4.MainGoalListener;
import mediation.BannerMediation;
import model.AdEntry;

/**
 * An adapter for the native card ads of one network, shown like a banner. A network that has no
 * card ad to give reports each load as failed.
 */
public abstract class NativeCardAdapter extends AdContainer {

    @Override
    public void load(Activity activity, AdEntry adEntry, Listener listener) {
        if (listener instanceof BannerMediation.Listener) {
            ((BannerMediation.Listener) listener).onAdLoadFailed(activity, new MainGoalListener(getDescription() + ":no native card ad", 1));
        }
    }

    @Override
    public void destroy(Activity activity) {
    }
}
