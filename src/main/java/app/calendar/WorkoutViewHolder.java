/*
 * Section with two workout cards and a title. setUp finds the views, enlarges the cards' text on
 * large tablets, sets the title text, and wires each card's click. A click logs two events and
 * opens CourseActivity with just that card's workout. firstWorkout and secondWorkout start null
 * and are assigned from outside; until then a click does nothing. setUp ends by creating a
 * main-looper handler and starting a thread with ActionRunnable(this, 0).
 */
package app.calendar;

import app.analytics.WorkoutEvaluationIndexHelper;

import app.core.AppConstants;
import app.core.DisplayUtils;
import app.core.ThrottledViewClick;

import app.strings.NetUtils;

import base.BaseActivity;

import app.context.AppContextHolder;
import app.core.EventLogger;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import face.yoga.exercise.massage.skincare.activity.CourseActivity;

public final class WorkoutViewHolder extends BaseViewHolder2 {
    /**
     * Assigned after super returns, so it is still null while findViews and setUp run; setUp uses
     * view instead.
     */
    public final View rootView;
    public View firstItemView;
    public View secondItemView;
    public WorkoutData firstWorkout;
    public WorkoutData secondWorkout;
    public TextView titleView;
    public Handler handler;

    public WorkoutViewHolder(View view) {
        super(view);
        NetUtils.decodeString("", "");
        this.rootView = view;
    }

    /**
     * Empty on purpose here; every lookup is done in setUp.
     */
    @Override
    public final void findViews() {
    }

    @Override
    public final void setUp() {
        this.firstItemView = this.view.findViewById(2131362434);
        this.secondItemView = this.view.findViewById(2131363741);
        this.titleView = (TextView) this.view.findViewById(2131364640);
        // On large tablets both cards' titles and subtitles take larger sizes. Unit 0 is
        // TypedValue.COMPLEX_UNIT_PX, so the pixel dimensions are used as is.
        if (DisplayUtils.isLargeTablet(this.context)) {
            View firstItem = this.firstItemView;
            TextView firstTitle;
            if (firstItem != null) {
                firstTitle = (TextView) firstItem.findViewById(2131364619);
            } else {
                firstTitle = null;
            }

            if (firstTitle != null) {
                firstTitle.setTextSize(0, this.context.getResources().getDimension(2131167278));
            }

            TextView firstSubtitle;
            if (firstItem != null) {
                firstSubtitle = (TextView) firstItem.findViewById(2131364596);
            } else {
                firstSubtitle = null;
            }

            if (firstSubtitle != null) {
                firstSubtitle.setTextSize(0, this.context.getResources().getDimension(2131167269));
            }

            View secondItem = this.secondItemView;
            TextView secondTitle;
            if (secondItem != null) {
                secondTitle = (TextView) secondItem.findViewById(2131364619);
            } else {
                secondTitle = null;
            }

            if (secondTitle != null) {
                secondTitle.setTextSize(0, this.context.getResources().getDimension(2131167278));
            }

            TextView secondSubtitle = null;
            if (secondItem != null) {
                secondSubtitle = (TextView) secondItem.findViewById(2131364596);
            }

            if (secondSubtitle != null) {
                secondSubtitle.setTextSize(0, this.context.getResources().getDimension(2131167269));
            }
        }

        TextView title = this.titleView;
        if (title != null) {
            title.setText(this.context.getString(2132017420));
        }

        View firstItem = this.firstItemView;
        if (firstItem != null) {
            firstItem.setOnClickListener(new ThrottledViewClick() {
                @Override
                public final void onThrottledClick(View view) {
                    // Reads the field at click time, so a workout assigned after setUp is still
                    // picked up.
                    if (WorkoutViewHolder.this.firstWorkout == null) {
                        return;
                    }

                    Context context = WorkoutViewHolder.this.context;
                    // Only a BaseActivity context can launch the course, since the launcher needs
                    // an Activity; other contexts ignore the click.
                    if (context instanceof BaseActivity) {
                        String eventName = NetUtils.decodeString("", "");
                        WorkoutData workout = WorkoutViewHolder.this.firstWorkout;
                        // The logged value is the workout id followed by _4, for example 42_4.
                        EventLogger.logEvent(context, eventName, String.valueOf(workout != null ? Long.valueOf(workout.getId()) : null) + "_4");
                        // Falls back to id 0 if the field was cleared after the guard above.
                        WorkoutEvaluationIndexHelper.logDayEvent(WorkoutEvaluationIndexHelper.INSTANCE, AppContextHolder.getContext(), WorkoutViewHolder.this.firstWorkout != null ? WorkoutViewHolder.this.firstWorkout.getId() : 0L, AppConstants.getErrorMessage(1114));
                        WorkoutListData listData = new WorkoutListData();
                        // The course opens on a one-item list at index 0, with the same code 1114
                        // passed to the day event.
                        listData.workoutDataList.add(WorkoutViewHolder.this.firstWorkout);
                        CourseActivity.Launcher.start((Activity) context, listData, 0, 1114);
                    }

                }
            });
        }

        View secondItem = this.secondItemView;
        if (secondItem != null) {
            // Mirrors the first card's handler exactly, using secondWorkout.
            secondItem.setOnClickListener(new ThrottledViewClick() {
                @Override
                public final void onThrottledClick(View view) {
                    if (WorkoutViewHolder.this.secondWorkout == null) {
                        return;
                    }

                    Context context = WorkoutViewHolder.this.context;
                    if (context instanceof BaseActivity) {
                        String eventName = NetUtils.decodeString("", "");
                        WorkoutData workout = WorkoutViewHolder.this.secondWorkout;
                        EventLogger.logEvent(context, eventName, String.valueOf(workout != null ? Long.valueOf(workout.getId()) : null) + "_4");
                        WorkoutEvaluationIndexHelper.logDayEvent(WorkoutEvaluationIndexHelper.INSTANCE, AppContextHolder.getContext(), WorkoutViewHolder.this.secondWorkout != null ? WorkoutViewHolder.this.secondWorkout.getId() : 0L, AppConstants.getErrorMessage(1114));
                        WorkoutListData listData = new WorkoutListData();
                        listData.workoutDataList.add(WorkoutViewHolder.this.secondWorkout);
                        CourseActivity.Launcher.start((Activity) context, listData, 0, 1114);
                    }

                }
            });
        }

        // The handler is assigned before the thread starts, so code on that thread sees it already
        // set.
        this.handler = new Handler(Looper.getMainLooper());
        (new Thread(new ActionRunnable(this, 0))).start();
    }
}
