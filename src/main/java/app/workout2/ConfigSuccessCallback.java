/*
 * Each received config string is parsed with the App and stored in DauTracker.remoteConfig,
 * replacing the earlier value.
 */
package app.workout2;

import face.yoga.exercise.massage.skincare.App;

public final class ConfigSuccessCallback implements DauTracker.ConfigListener {
    public final App app;

    public ConfigSuccessCallback(App app) {
        this.app = app;
    }

    @Override // app.workout2.DauTracker.ConfigListener
    public final void onSuccess(String str) {
        DauTracker.remoteConfig = DauTracker.parseConfig(this.app, str);
    }
}
