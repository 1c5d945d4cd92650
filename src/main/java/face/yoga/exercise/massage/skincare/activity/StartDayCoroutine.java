/*
 * Suspending task that starts one plan day. It runs a view-model lookup on the IO dispatcher and
 * stores the returned guide flag and workout on the activity. It then either opens the
 * coach-choose screen or starts the day's workout directly. invokeSuspend is a state machine keyed
 * on label: 0 means first entry and 1 means resumed with the withContext result. create builds a
 * fresh instance for each start, and invoke chains create with invokeSuspend.
 */
package face.yoga.exercise.massage.skincare.activity;

import app.config.UserConfig;

import app.guide.TagCache;

import app.transfer.CourseViewModel;
import app.transfer.HasWorkoutCoroutine;

import app.log2.ExerciseLists;

import app.strings.NetUtils;

import app.subscription.SubscriptionChecker;
import app.context.AppContextHolder;
import app.core.EventLogger;
import app.text.TextFormatter;

import com.google.gson.avo.WorkoutVo;
import com.google.gson.avo.module.WorkoutData;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "face.yoga.exercise.massage.skincare.activity.NewPlanActivity$startDay$1", f = "NewPlanActivity.kt", l = {845}, m = "invokeSuspend")
public final class StartDayCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final NewPlanActivity activity;
    public final int day;
    // Resume point of the state machine: 0 before the IO call and 1 after it. Any other value is
    // rejected.
    public int label;
    public final WorkoutData workoutData;

    // Arity 2 matches the Function2 shape of scope plus continuation that invoke receives.
    public StartDayCoroutine(WorkoutData workoutData, int day, NewPlanActivity activity, kotlin.coroutines.Continuation<? super StartDayCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.workoutData = workoutData;
        this.day = day;
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Each new instance starts with label 0, so a fresh start runs from the top.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new StartDayCoroutine(workoutData, day, activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartDayCoroutine)(Object)create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = label;
        WorkoutData workoutData = this.workoutData;
        NewPlanActivity activity = this.activity;
        Object result;
        if (i != 0) {
            if (i != 1) {
                // Reached only when label holds a value the state machine never sets.
                throw new IllegalStateException(NetUtils.decodeString("",""));
            }
            // On resume obj carries the withContext result, and throwOnFailure rethrows it if that
            // call failed.
            kotlin.ResultKt.throwOnFailure(obj);
            result = obj;
        } else {
            kotlin.ResultKt.throwOnFailure(obj);

            ExerciseLists companion = ExerciseLists.instance;
            long id = workoutData.getId();
            companion.getClass();
            // The show-exercise decision for this day and workout id is computed before switching
            // threads and is passed into the IO work.
            boolean shouldShowExercise = ExerciseLists.shouldShowExercise(day, id);
            int defaultState = NewPlanActivity.DEFAULT_FLAG;
            CourseViewModel viewModel = activity.getViewModel();

            long workoutId = workoutData.getId();
            int day2 = workoutData.getDay();
            // label is set before the call, so if withContext suspends, the next invokeSuspend
            // takes the resumed branch.
            label = 1;
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
            HasWorkoutCoroutine hasWorkoutCoroutine;
            hasWorkoutCoroutine = new HasWorkoutCoroutine(viewModel, this.activity, workoutId, day2, shouldShowExercise);
            result = kotlinx.coroutines.BuildersKt.withContext(dispatcher, (kotlin.jvm.functions.Function2) (scope, continuation) -> hasWorkoutCoroutine.invoke((kotlin.coroutines.Continuation) continuation), this);
            // COROUTINE_SUSPENDED means the IO work is still running; returning it lets the
            // coroutine call back in later with the result.
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The IO result is a pair of the guide-shown flag and a WorkoutVo. Both are written to the
        // activity before any navigation.
        kotlin.Pair pair = (kotlin.Pair) result;
        activity.setGuideShown((Boolean) pair.getFirst());
        activity.setWorkoutVo((WorkoutVo)pair.getSecond());

        boolean shouldShowPaywall;
        ExerciseLists companion = ExerciseLists.instance;
        long id = workoutData.getId();
        companion.getClass();
        // The paywall applies only to a trial id past day 2 where shouldShowExercise holds and the
        // user is not subscribed. For example, a trial workout on day 3 for a non-subscriber goes
        // to the coach screen, while day 2 starts the workout.
        if (ExerciseLists.isTrialId(id) && workoutData.getDay() > 2) {
            long workoutId = workoutData.getId();
            if (ExerciseLists.shouldShowExercise(workoutData.getDay(), workoutId)) {
                shouldShowPaywall = !SubscriptionChecker.isSubscribed(AppContextHolder.getContext());
            } else {
                shouldShowPaywall = false;
            }
        } else {
            shouldShowPaywall = false;
        }
        if (shouldShowPaywall) {
            kotlin.Lazy companion2 = UserConfig.instance;
            String share = UserConfig.ShareHelperHolder.getInstance().getStatus();
            long id2 = workoutData.getId();
            int day3 = workoutData.getDay() + 1;
            StringBuilder sb = new StringBuilder();
            sb.append(share);
            sb.append("_");
            sb.append(id2);
            sb.append("_");
            // The event key is the status, "_", the workout id and "_", finished by
            // TextFormatter.build with "_3" and the next day number. For example, day 3 passes 4.
            String key = TextFormatter.build(sb, "_3", day3);
            EventLogger.log(activity, NetUtils.decodeString("",""), key);
            CoachChooseActivity.Launcher launcher = CoachChooseActivity.Launcher;
            String sessionKey = NetUtils.decodeString("","");
            launcher.getClass();
            // Two integer tags, 3 and 5, are stored for the coach-choose class before it is
            // launched.
            TagCache.putIntTag(3, CoachChooseActivity.class, sessionKey);
            TagCache.putIntTag(5, CoachChooseActivity.class, NetUtils.decodeString("",""));

            CoachChooseActivity.Launcher.launch(1001, activity, workoutData);
        } else {
            // With no paywall, the day's workout starts directly with the argument false.
            activity.startDayWorkout(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
