/*
 * Keeps one shared instance, created lazily, whose target field callers must set before use.
 * Request results go to the target as a zznc_2, and the template factory is read from it as an
 * InsightCardProvider, so each call needs a target of the matching type or a ClassCastException
 * follows.
 */
package app.explore2;

import app.consent.RequestCallback;
import app.insight.InsightCardProvider;
import app.template.TemplateFactory;

import com.google.android.gms.measurement.internal.zznc_2;

import java.io.IOException;
import java.util.Map;

public final class ExploreCallbackHolder implements RequestCallback {
    public static ExploreCallbackHolder mExploreDmCallback;
    public static ExploreCallbackHolder instance;
    public Object target;

    public static ExploreCallbackHolder getInstance() {
        if (instance == null) {
            instance = new ExploreCallbackHolder();
        }
        return instance;
    }

    /**
     * Only works while target is a zznc_2. The url and the map are ignored.
     */
    @Override // app.consent.RequestCallback
    public void onResult(String url, int responseCode, IOException exception, byte[] bytes, Map map) {
        ((zznc_2) this.target).w(true, responseCode, exception, bytes);
    }

    public TemplateFactory getTarget() {
        return (InsightCardProvider) this.target;
    }

    public TemplateFactory getTemplateFactory() {
        return getTarget();
    }
}
