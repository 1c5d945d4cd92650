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

public final class ViewPagerSubmitAction implements Se.p_2<Integer, Integer, Fe.q_2> {
    public final GuideViewState owner;

    public ViewPagerSubmitAction(GuideViewState owner) {
        this
                .owner = owner;
    }

    @Override
    public final Fe.q_2 invoke(Integer i, Integer i2) {
        if (owner.context == null) return Fe.q_2.a;
        if (owner.released) return Fe.q_2.a;

        EntityAdapter adapter = null;
        if (owner.viewPager != null) {
            RecyclerView.Adapter pagerAdapter = owner.viewPager.getAdapter();
            if (pagerAdapter instanceof EntityAdapter) adapter = (EntityAdapter) pagerAdapter;
        }
        if (adapter == null) return Fe.q_2.a;
        PlanWeekGroup vModel = (PlanWeekGroup) Ge.p_2.q(adapter.items);

        if (vModel == null) return Fe.q_2.a;

        String tag = NetUtils.decodeString("", "");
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
            if (vModel.planId == 1290) {
                coreEvent = NetUtils.decodeString("", "");
            } else {
                coreEvent = NetUtils.decodeString("", "");
            }
            AppCoreEventUtils.sendCoreEventThrottled(
                    AppCoreEventUtils.instance,
                    AppContextHolder.getContext(),
                    coreEvent);
            owner.busy = true;
        }

        WorkoutEvaluationIndexHelper.logDayEventWithSecond(
                WorkoutEvaluationIndexHelper.INSTANCE,
                AppContextHolder.getContext(),
                vModel.planId,
                AppConstants.getErrorMessage(1128));

        return Fe.q_2.a;
    }

}
