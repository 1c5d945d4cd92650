/*
 * Two-way factory chosen by kind. Kind 0 builds a pay view holder for a SettingsFragment, and any
 * other kind returns a TextView found in a FeedbackActivity.
 */
package app.ui8;

import android.widget.TextView;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import app.context.AppContextHolder;
import app.core.FeatureFlags;
import app.ui.promo.ClickablePayViewHolder;
import app.ui.promo.TextPayViewHolder;
import face.yoga.exercise.massage.skincare.R;

public final class ListOrTitleFactory implements kotlin.jvm.functions.Function0 {
    /**
     * kind picks the branch and fixes the type that target must have; a mismatch throws
     * ClassCastException on invoke.
     */
    public final int kind;
    public final Object target;

    public ListOrTitleFactory(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // When FeatureFlags is active, the tv_status view is wrapped in a
                // TextPayViewHolder; otherwise the text_view view is wrapped in a
                // ClickablePayViewHolder.
                if (FeatureFlags.isActive(AppContextHolder.getAppContext())) {
                    return new TextPayViewHolder(((SettingsFragment) obj).findView(R.id.tv_status));
                }
                return new ClickablePayViewHolder(((SettingsFragment) obj).findView(R.id.text_view));
            default:
                FeedbackActivity.p.getClass();
                return (TextView) ((FeedbackActivity) obj).findViewById(2131362110);
        }
    }
}
