package adapter;

import android.app.Activity;

import model.AdEntry;

/** An adapter that loads the ads of one network for one ad source, and frees them again. */
public abstract class AdContainer {

    /** Told how a load went; each kind of ad has its own listener built on this one. */
    public interface Listener {
    }

    public interface LoadCallback extends Listener {
    }

    public abstract void load(Activity activity, AdEntry adEntry, Listener listener);

    public abstract void destroy(Activity activity);

    public abstract String getDescription();
}
