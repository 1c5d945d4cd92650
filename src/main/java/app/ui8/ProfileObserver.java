/*
 * Observes a boolean. On true, it shows the recommendations fragment's stored insight data, but
 * only if the user is subscribed and that data has loaded. False or missing data leaves the view
 * untouched.
 */
package app.ui8;

import app.insight.InsightViewVo;
import app.subscription.SubscriptionChecker;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ProfileObserver implements Function1 {
    public final RecommendationsFragment fragment;

    public ProfileObserver(RecommendationsFragment recommendationsFragment) {
        this.fragment = recommendationsFragment;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            RecommendationsFragment recommendationsFragment = this.fragment;
            if (SubscriptionChecker.isSubscribed(recommendationsFragment.getActivity())) {
                InsightViewVo recommendations = recommendationsFragment.recommendations;
                if (recommendations != null) {
                    recommendationsFragment.showRecommendations(recommendations);
                }
            }
        }
        // Returns Unit because Function1 requires a result even when nothing is produced.
        return Unit.INSTANCE;
    }
}
