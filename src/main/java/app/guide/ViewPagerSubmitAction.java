/*
 * On a page event, logs a record built from the first plan week group's planId, the 1-based page,
 * the subscription state and a user key. On the first call while busy is false, it also shows a
 * decoded message and sends a throttled core event. It always ends by recording a day event for
 * the plan. It runs only while the GuideViewState has a context and is not released, and it stops
 * when the pager, its EntityAdapter or that first item is missing.
 */
package app.guide;

import androidx.recyclerview.widget.RecyclerView;
import app.analytics.WorkoutEvaluationIndexHelper;
import app.subscription.SubscriptionChecker;
import app.cosmetics.list.EntityAdapter;
import app.core.AppConstants;
import app.core.AppCoreEventUtils;
import app.model2.PlanWeekGroup;
import app.strings.NetUtils;
import app.context.AppContextHolder;
import app.core.EventLogger;

public final class ViewPagerSubmitAction implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    public final GuideViewState owner;

    public ViewPagerSubmitAction(GuideViewState owner) {
        this
                .owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Integer i, Integer i2) {
        if (owner.context == null) return kotlin.Unit.INSTANCE;
        if (owner.released) return kotlin.Unit.INSTANCE;

        EntityAdapter adapter = null;
        if (owner.viewPager != null) {
            RecyclerView.Adapter pagerAdapter = owner.viewPager.getAdapter();
            if (pagerAdapter instanceof EntityAdapter) adapter = (EntityAdapter) pagerAdapter;
        }
        if (adapter == null) return kotlin.Unit.INSTANCE;
        PlanWeekGroup vModel = (PlanWeekGroup) kotlin.collections.CollectionsKt.firstOrNull(adapter.items);

        if (vModel == null) return kotlin.Unit.INSTANCE;

        String tag = NetUtils.decodeString("", "");
        // The value is planId_page_subscribed_userKey, so planId 7, i2 0 and a subscribed user
        // give "7_1_1_" followed by the key.
        EventLogger.logEvent(
                owner.context,
                tag,
                vModel.planId +
                        "_" +
                        (i2 + 1) +
                        "_" +
                        (SubscriptionChecker.isSubscribed(AppContextHolder.getContext()) ? 1 : 0) +
                        "_" +
                        AnalyticsHelper.buildUserKey());
        if (!owner.busy) {
            owner.showMessage(NetUtils.decodeString("", ""));
            String coreEvent;
            // Plan 1290 gets its own core event name, and every other plan shares the other one.
            if (vModel.planId == 1290) {
                coreEvent = NetUtils.decodeString("", "");
            } else {
                coreEvent = NetUtils.decodeString("", "");
            }
            AppCoreEventUtils.sendCoreEventThrottled(
                    AppCoreEventUtils.instance,
                    AppContextHolder.getContext(),
                    coreEvent);
            // busy is set after the send, so later calls skip both the message and the core event
            // while it stays true.
            owner.busy = true;
        }

        WorkoutEvaluationIndexHelper.logDayEventWithSecond(
                WorkoutEvaluationIndexHelper.INSTANCE,
                AppContextHolder.getContext(),
                vModel.planId,
                AppConstants.getErrorMessage(1128));

        return kotlin.Unit.INSTANCE;
    }

}
