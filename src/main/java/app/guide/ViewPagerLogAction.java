package app.guide;

import androidx.recyclerview.widget.RecyclerView;
import app.analytics.WorkoutEvaluationIndexHelper;
import app.cosmetics.list.EntityAdapter;
import app.core.AppConstants;
import app.model2.PlanWeekGroup;
import app.strings.NetUtils;
import app.context.AppContextHolder;
import app.core.EventLogger;

public final class ViewPagerLogAction implements Se.p_2<Integer, Integer, Fe.q_2> {
    public final GuideViewState owner;

    public ViewPagerLogAction(GuideViewState owner) {
        this
                .owner = owner;
    }

    @Override
    public final Fe.q_2 invoke(Integer previous, Integer current) {
        if (owner.context == null) return Fe.q_2.a;
        if (owner.released) return Fe.q_2.a;

        if (!owner.paused) {
            owner.showMessage(NetUtils.decodeString("", ""));
            owner.paused = true;
        }

        EntityAdapter adapter = null;
        if (owner.viewPager != null) {
            RecyclerView.Adapter pagerAdapter = owner.viewPager.getAdapter();
            if (pagerAdapter instanceof EntityAdapter) adapter = (EntityAdapter) pagerAdapter;
        }
        if (adapter == null) return Fe.q_2.a;

        PlanWeekGroup weekGroup = (PlanWeekGroup) Ge.p_2.q(adapter.items);
        if (weekGroup == null) return Fe.q_2.a;

        String analyticsKey = NetUtils.decodeString("", "");
        EventLogger.logEvent(owner.context, analyticsKey, weekGroup.planId + "" + (current + 1));

        WorkoutEvaluationIndexHelper.logDayEventWithSecond(
                WorkoutEvaluationIndexHelper.INSTANCE,
                AppContextHolder.getContext(),
                weekGroup.planId,
                AppConstants.getErrorMessage(1128));

        return Fe.q_2.a;
    }

}
