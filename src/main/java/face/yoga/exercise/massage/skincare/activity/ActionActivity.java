/*
 * Launches and runs the workout player for one workout day. Callers build an intent through the
 * static start and launch methods or the Companion, carrying the workout, a WorkoutListEntry
 * record and where the workout came from. createSession reads these extras into fields before the
 * session is built, so the record-based helpers return null, an empty string or false until then.
 * Each action change has onActionChanged compute a percentage and save it on a background thread,
 * and finishing opens the result page and closes the player.
 */
package face.yoga.exercise.massage.skincare.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.WorkoutVo;
import com.google.gson.avo.module.WorkoutData;

import java.util.List;

import app.actionui.WorkoutActivity;
import app.format.StringFormatter;
import app.callbacks.ActionSaveTask;
import app.event.ActionNavEvent;
import app.data.AppDatabase;
import app.log2.ExerciseLists;
import app.model2.WorkoutListEntry;
import app.workout.session.WorkoutSession;
import course.ActionParams;
import kotlin.jvm.internal.Ref;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The workout player: plays the actions of one workout day, one fragment at a time, and saves the
 * progress as the actions change.
 */
public class ActionActivity extends WorkoutActivity implements AppDatabase {
    /**
     * Keys shared by createIntent, the Companion and createSession; a key that differs between
     * writer and reader makes the extra read back as its default.
     */
    public static final String EXTRA_WORKOUT = "workout_vo";
    public static final String EXTRA_RECORD = "workout_record";
    public static final String EXTRA_SOURCE_TYPE = "source_type";
    public static final String EXTRA_FROM_LIST = "from_workout_list";
    public static final String EXTRA_SKIP_DOWNLOAD = "skip_download";
    public static final String EXTRA_SOURCE = "source";

    /**
     * LAUNCHER is the same object as Companion, so either name reaches the one start method that
     * also puts EXTRA_SOURCE.
     */
    public static final Companion Companion = new Companion();
    public static final Companion LAUNCHER = Companion;

    /** Background music may play during the actions. */
    public static boolean musicPlaybackEnabled = true;
    /** The workout was opened from a link rather than from the app's lists. */
    public static boolean bindDeepLink = false;

    /**
     * Filled by createSession from the intent; null before it runs or when the extra is absent.
     */
    public WorkoutListEntry courseRecord;
    public WorkoutVo workoutVo;
    public int sourceType;
    public int source;
    public boolean fromWorkoutList;

    public int pendingProgress;
    public int index;
    public int sessionIndex;
    public boolean tipShown;
    public boolean infoShown;
    public boolean exitPending;
    public boolean quitRequested;
    public Object voice;

    public interface Launcher {
    }

    public static final class Companion implements Launcher {
        /**
         * Only this path sets EXTRA_SOURCE, so the other launchers leave source at 0 in
         * createSession; it always passes false for fromWorkoutList and skipDownload.
         */
        public final void start(Activity activity, WorkoutVo workout, ActionParams params, int sourceType, int source) {
            Intent intent = createIntent(activity, workout, toRecord(params), sourceType, false, false);
            intent.putExtra(EXTRA_SOURCE, source);
            activity.startActivity(intent);
        }
    }

    public static final class ActionLauncher {
        public static void launch(Activity activity, WorkoutVo workout, WorkoutListEntry record, int sourceType) {
            activity.startActivity(createIntent(activity, workout, record, sourceType, false, false));
        }
    }

    /**
     * Converts the ActionParams with toRecord and delegates to launch, so both start overloads
     * build the same intent.
     */
    public static void start(Activity activity, WorkoutVo workout, ActionParams params, int sourceType,
                             boolean fromWorkoutList, boolean skipDownload) {
        launch(activity, workout, toRecord(params), sourceType, fromWorkoutList, skipDownload);
    }

    public static void start(Activity activity, WorkoutVo workout, WorkoutListEntry record, int sourceType,
                             boolean fromWorkoutList, boolean skipDownload) {
        launch(activity, workout, record, sourceType, fromWorkoutList, skipDownload);
    }

    public static void launch(Activity activity, WorkoutVo workout, WorkoutListEntry record, int sourceType,
                              boolean fromWorkoutList, boolean skipDownload) {
        activity.startActivity(createIntent(activity, workout, record, sourceType, fromWorkoutList, skipDownload));
    }

    static Intent createIntent(Activity activity, WorkoutVo workout, WorkoutListEntry record, int sourceType,
                               boolean fromWorkoutList, boolean skipDownload) {
        Intent intent = new Intent(activity, ActionActivity.class);
        intent.putExtra(EXTRA_WORKOUT, workout);
        intent.putExtra(EXTRA_RECORD, record);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_FROM_LIST, fromWorkoutList);
        intent.putExtra(EXTRA_SKIP_DOWNLOAD, skipDownload);
        return intent;
    }

    /**
     * Maps params onto the record fields the player reads: index becomes position, listData the
     * workout list, day the count, and workoutId the timestamp, which buildEventTag and
     * isCurrentWorkoutFree use as the workout id.
     */
    static WorkoutListEntry toRecord(ActionParams params) {
        WorkoutListEntry record = new WorkoutListEntry();
        record.position = params.index;
        record.workoutList = params.listData;
        record.count = params.day;
        record.timestamp = params.workoutId;
        return record;
    }

    /** The label of where the workout was started from, sent with the workout events. */
    public static String getCourseLabel(ActionActivity activity) {
        // A sourceType of 2 becomes the label "2"; a missing extra gives "-1".
        return String.valueOf(activity.sourceType);
    }

    /** The workout and day, and with withAction the current action, as one event value. */
    public String buildEventTag(boolean withAction) {
        WorkoutListEntry record = courseRecord;
        if (record == null) {
            return "";
        }
        // With timestamp 12, count 3 and actionIndex 5, withAction gives "12_3_5" and without it
        // "12_3".
        String tag = record.timestamp + "_" + record.count;
        WorkoutSession session = getSession();
        if (withAction && session != null) {
            tag = tag + "_" + session.actionIndex;
        }
        return tag;
    }

    public WorkoutData getCurrentWorkoutData() {
        WorkoutListEntry record = courseRecord;
        if (record == null || record.workoutList == null) {
            return null;
        }
        List<WorkoutData> list = record.workoutList.workoutDataList;
        // A position outside 0 to size-1, for example 4 in a four-item list, yields null instead
        // of throwing.
        if (list == null || record.position < 0 || record.position >= list.size()) {
            return null;
        }
        return list.get(record.position);
    }

    public boolean isCurrentWorkoutFree() {
        // A null record counts as not free.
        return courseRecord != null && !ExerciseLists.isInPremiumGroup(courseRecord.timestamp);
    }

    public boolean hasNext() {
        WorkoutSession session = getSession();
        // True only before the last action: with 6 actions, indexes 0 to 4 have a next and 5 does
        // not.
        return session != null && session.actionIndex < session.actionList.size() - 1;
    }

    @Override
    public WorkoutVo getWorkout() {
        return workoutVo;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public WorkoutSession createSession() {
        Intent intent = getIntent();
        // Read before WorkoutSession.create so the fields are set for the session and later calls;
        // defaults are -1 for sourceType, 0 for source and false for fromWorkoutList.
        workoutVo = (WorkoutVo) intent.getSerializableExtra(EXTRA_WORKOUT);
        courseRecord = (WorkoutListEntry) intent.getSerializableExtra(EXTRA_RECORD);
        sourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, -1);
        source = intent.getIntExtra(EXTRA_SOURCE, 0);
        fromWorkoutList = intent.getBooleanExtra(EXTRA_FROM_LIST, false);
        return WorkoutSession.create(this);
    }

    /** The workout is done: the result page opens with its record, under the key the page reads it by. */
    @Override
    public void onExerciseFinished() {
        Intent intent = new Intent(this, ExerciseResultActivity.class);
        intent.putExtra(StringFormatter.decode("", ""), courseRecord);
        startActivity(intent);
        // finish closes the player, so going back from the result page does not land in the
        // finished workout.
        finish();
    }

    /** The running action is paused: the pause page opens over the player on the current action. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionNavEvent(ActionNavEvent event) {
        WorkoutSession session = getSession();
        ActionListVo action = session.getCurrentAction(false);
        ActionPauseActivity.ActionStarter.start(this, sourceType, workoutVo, courseRecord.count,
                session.actionIndex, action, action.actionId);
    }

    /** Saves how far the workout got each time the action changes; finished is the last one. */
    @Override
    public void onActionChanged(boolean finished) {
        WorkoutSession session = getSession();
        WorkoutListEntry record = courseRecord;
        // Skipping an empty action list also keeps the percentage below from dividing by zero.
        if (session == null || record == null || session.actionList.size() == 0) {
            return;
        }
        sessionIndex = getFinishedCount();
        Ref.DoubleRef progress = new Ref.DoubleRef();
        // Progress is the share of actions before the current one: index 3 of 10 gives 30.0, and a
        // finished workout is stored as 100.0 whatever the index.
        progress.element = finished ? 100.0d : session.actionIndex * 100.0d / session.actionList.size();
        ActionSaveTask task = new ActionSaveTask(record.timestamp, record.timestamp, record.count,
                record.count, this, session.calories, progress, finished);
        // The save runs on a new thread to keep it off the main thread; the DoubleRef carries the
        // percentage computed above.
        new Thread(task::invoke).start();
    }
}
