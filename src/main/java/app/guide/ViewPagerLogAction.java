/*
 * On a page change, shows a decoded message once, guarded by the paused flag. It then logs the
 * first plan week group's planId joined with the 1-based page, and records a day event for that
 * plan. It runs only while the GuideViewState has a context and is not released, and it stops
 * quietly when the view pager, its EntityAdapter or that first item is missing.
 */
package app.guide;

import androidx.recyclerview.widget.RecyclerView;
import app.analytics.WorkoutEvaluationIndexHelper;
import app.cosmetics.list.EntityAdapter;
import app.core.AppConstants;
import app.model2.PlanWeekGroup;
import app.strings.NetUtils;
import app.context.AppContextHolder;
import app.core.EventLogger;

public final class ViewPagerLogAction implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    public final GuideViewState owner;

    public ViewPagerLogAction(GuideViewState owner) {
        this
                .owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Integer previous, Integer current) {
        if (owner.context == null) return kotlin.Unit.INSTANCE;
        if (owner.released) return kotlin.Unit.INSTANCE;

        if (!owner.paused) {
            owner.showMessage(NetUtils.decodeString("", ""));
            // Later calls skip the message for as long as paused stays true.
            owner.paused = true;
        }

        EntityAdapter adapter = null;
        if (owner.viewPager != null) {
            RecyclerView.Adapter pagerAdapter = owner.viewPager.getAdapter();
            if (pagerAdapter instanceof EntityAdapter) adapter = (EntityAdapter) pagerAdapter;
        }
        if (adapter == null) return kotlin.Unit.INSTANCE;

        PlanWeekGroup weekGroup = (PlanWeekGroup) kotlin.collections.CollectionsKt.firstOrNull(adapter.items);
        if (weekGroup == null) return kotlin.Unit.INSTANCE;

        String analyticsKey = NetUtils.decodeString("", "");
        // The two values are joined with no separator, so planId 12 with current 2 gives "123".
        EventLogger.logEvent(owner.context, analyticsKey, weekGroup.planId + "" + (current + 1));

        WorkoutEvaluationIndexHelper.logDayEventWithSecond(
                WorkoutEvaluationIndexHelper.INSTANCE,
                AppContextHolder.getContext(),
                weekGroup.planId,
                AppConstants.getErrorMessage(1128));

        return kotlin.Unit.INSTANCE;
    }

}
