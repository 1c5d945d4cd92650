/*
 * Holds a workout page's views and state, and turns page events into analytics. Its callback
 * classes check fragmentActivity and destroyed, then call reportEvent with a payload, or
 * reportWorkout with a page index, a type code and an adapter's item list. reportWorkout logs a
 * single WorkoutData by id, or a WorkoutListData only when it wraps exactly one workout; in both
 * cases it also records a day event for that workout. selectedIds feeds SelectionFilter, and
 * handler is bound to the main looper.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.analytics.WorkoutEvaluationIndexHelper;
import app.strings.NetUtils;
import app.context.AppContextHolder;
import app.core.EventLogger;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;

public final class WorkoutPageController {

    public final HashMap<Integer, kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit>> actionMap;
    /**
     * A concurrent sorted set of cell keys of the form 10 * (row + 1) + col, read by
     * SelectionFilter.
     */
    public final ConcurrentSkipListSet<Integer> selectedIds;
    public final androidx.fragment.app.FragmentActivity fragmentActivity;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ViewPager viewPager;
    public ViewPager viewPagerB;
    public NestedScrollView scrollView;
    public View viewA, viewB, viewC, viewD, viewE, viewF, viewG;
    public RecyclerView recyclerA, recyclerB, recyclerC, recyclerD;
    public View[] viewArray;

    /**
     * Once this is true, reportWorkout and the callbacks that check it return without logging.
     */
    public boolean destroyed;

    public WorkoutPageController(androidx.fragment.app.FragmentActivity activity) {
        this.fragmentActivity = activity;
        this.actionMap = new HashMap<>();
        this.selectedIds = new ConcurrentSkipListSet<>();
    }


    public void reportWorkout(int page, int typeAction, List items) {
        if (fragmentActivity == null) return;
        if (destroyed) return;
        if (items == null) return;
        // getOrNull returns null for a page out of range, so a stale index logs nothing.
        Object item = kotlin.collections.CollectionsKt.getOrNull(items, page);
        if (item == null) return;
        if (item instanceof WorkoutData) {
            WorkoutData workoutData = (WorkoutData) item;
            EventLogger.logEvent(
                    fragmentActivity,
                    NetUtils.decodeString("", ""),
                    workoutData.getId() + "_" + typeAction);
            WorkoutEvaluationIndexHelper.logDayEventWithSecond(
                    WorkoutEvaluationIndexHelper.INSTANCE,
                    AppContextHolder.getContext(),
                    workoutData.getId(),
                    String.valueOf(typeAction));
        } else if (item instanceof WorkoutListData) {
            WorkoutListData listData = (WorkoutListData) item;

            // Lists with zero or several workouts are not logged; a single-workout list logs
            // workoutId_type_listId, for example "305_6_12".
            if (listData.workoutDataList.size() == 1) {
                EventLogger.logEvent(
                        fragmentActivity,
                        NetUtils.decodeString("", ""),
                        listData.workoutDataList.get(0).getId() + "_" + typeAction + "_" + listData.id);
                WorkoutEvaluationIndexHelper.logDayEventWithSecond(
                        WorkoutEvaluationIndexHelper.INSTANCE,
                        AppContextHolder.getContext(),
                        listData.workoutDataList.get(0).getId(),
                        String.valueOf(typeAction));
            }
        }
    }

    public Object getHostActivity() {
        return fragmentActivity;
    }

    public boolean getFinished() {
        return destroyed;
    }

    /**
     * Unlike reportWorkout, this does not check fragmentActivity or destroyed; its callers check
     * both first.
     */
    public void reportEvent(String payload) {
        EventLogger.logEvent(
                fragmentActivity,
                NetUtils.decodeString("", ""),
                payload);
    }
}
