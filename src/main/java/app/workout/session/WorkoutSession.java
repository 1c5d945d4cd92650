/*
 * Holds the running state of one workout loaded from AppDatabase: the ordered action list, tips
 * and CoachTip data per action id, the current index and the count and calorie totals. create()
 * reads the workout and its saved percentage, builds both maps, derives the start index and picks
 * the first tip texts. getCurrentAction and getCurrentTip cache the current action and its
 * CoachTip, and rebuild them from actionIndex only when asked to refresh or when nothing is
 * cached. pickTipText splits the current action's tips into one-off and rotating ones and chooses
 * at most one of each; the rotation position lives in the shared AnimationContext.
 */
package app.workout.session;

import app.tips.BenefitItem;
import app.data.AppDatabase;
import app.tips.AnimationContext;

import android.text.TextUtils;

import com.google.gson.avo.ActionFrame;
import com.google.gson.avo.ActionFrames;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.ExerciseVo;
import com.google.gson.avo.WorkoutVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class WorkoutSession {
    /**
     * Action id to its non-empty coach tip list; filled only by create(), and exercises without
     * tips have no entry.
     */
    public HashMap tipsByAction;
    public AppDatabase host;
    public WorkoutVo workout;
    /**
     * Rotating tip texts (ids below 10) of the current action; cleared and refilled by
     * pickTipText.
     */
    public ArrayList<String> tipTexts = new ArrayList<>();
    /**
     * One-off tips (ids 10 and up) of the current action; pickTipText draws one at random.
     */
    public ArrayList<BenefitItem> tipList = new ArrayList<>();
    /**
     * The one-off tip chosen for the current action, or empty when none was drawn.
     */
    public String tipText = "";
    /**
     * The trimmed rotating tip text for the current action, or empty.
     */
    public String currentText = "";
    public ArrayList<ActionListVo> actionList = new ArrayList<>();
    /**
     * One-off tips already chosen in this session, keyed by tip id; a drawn tip found here is not
     * shown again.
     */
    public HashMap<Integer, BenefitItem> shownTips = new HashMap<>();
    /**
     * Set by refreshIndex whenever actionIndex is non-zero and cleared by updateActionState. While
     * it is set, pickTipText draws no one-off tip.
     */
    public boolean isFirstAction = false;
    public int roundCount = 0;
    public int completedCount = 0;
    public int totalCount = 0;
    /**
     * Saved progress read in create() and used as a percentage of the action list to find the
     * start index.
     */
    public int percent = 0;
    public int actionIndex = 0;
    /**
     * CoachTip per action id, built from every exercise in create() and looked up by
     * getCurrentTip.
     */
    public HashMap<Integer, CoachTip> tipInfoByAction = new HashMap<>();
    public long lastTime = 0;
    /**
     * Sum built by addProgress; for workout id 31, updateActionState replaces it with a flat rate.
     */
    public double calories = 0.0d;
    public ActionListVo currentAction = null;
    public CoachTip currentTip = null;

    /** The key of the current action's like or dislike: its index in the workout. */
    public final int getLikeState() {
        return actionIndex;
    }

    public final ActionListVo getAction() {
        return currentAction;
    }

    /**
     * Returns null when the database has no workout. Otherwise tipsByAction, actionList and
     * tipInfoByAction are all non-null, even for a workout with no exercises.
     */
    public static WorkoutSession create(AppDatabase appDatabase) {
        WorkoutVo workoutVo = appDatabase.getWorkout();
        if (workoutVo == null) {
            return null;
        }
        WorkoutSession workoutSession = new WorkoutSession();
        workoutSession.host = appDatabase;
        workoutSession.workout = workoutVo;
        workoutSession.percent = appDatabase.getProgress();
        Map<Integer, ExerciseVo> exerciseVoMap = workoutSession.workout.getExerciseVoMap();
        HashMap hashMap = new HashMap();
        if (exerciseVoMap != null) {
            for (Integer num : exerciseVoMap.keySet()) {
                ExerciseVo exerciseVo = exerciseVoMap.get(num);
                List<BenefitItem> list = exerciseVo == null ? null : exerciseVo.coachTips;
                if (list != null && list.size() > 0) {
                    hashMap.put(num, list);
                }
            }
        }
        workoutSession.tipsByAction = hashMap;
        workoutSession.actionList = (ArrayList) workoutSession.workout.getDataList();
        // A missing action list becomes an empty one, so the size checks below work.
        if (workoutSession.actionList == null) {
            workoutSession.actionList = new ArrayList<>();
        }
        HashMap<Integer, CoachTip> hashMap2 = new HashMap<>();
        Map<Integer, ExerciseVo> exerciseVoMap2 = workoutSession.workout.getExerciseVoMap();
        if (exerciseVoMap2 != null) {
            for (Integer num2 : exerciseVoMap2.keySet()) {
                CoachTip coachTip = new CoachTip();
                ExerciseVo exerciseVo = exerciseVoMap2.get(num2);
                // A CoachTip is stored for every key even when its ExerciseVo is null; that tip
                // keeps its default empty fields and id 0.
                if (exerciseVo != null) {
                    coachTip.id = exerciseVo.id;
                    coachTip.alternation = exerciseVo.alternation;
                    coachTip.name = exerciseVo.name;
                    coachTip.introduce = exerciseVo.introduce;
                    coachTip.type = exerciseVo.unit;
                    coachTip.calories = exerciseVo.caloriesSecond;
                }
                hashMap2.put(num2, coachTip);
            }
        }
        workoutSession.tipInfoByAction = hashMap2;
        // Rounds size × percent / 100 to the nearest integer, with halves going to even. With 12
        // actions at 50 the index is 6; with 5 actions at 50, 2.5 gives 2. With 12 actions at 100
        // the result is 12, which refreshIndex clamps to 11.
        workoutSession.actionIndex = (int) Math.rint(((double) workoutSession.actionList.size() * workoutSession.percent) / 100.0d);
        workoutSession.refreshIndex();
        return workoutSession;
    }

    /**
     * Adds count to both totals. When a current tip exists, also adds count × the tip's calories,
     * rounded half-even to 3 decimals: 7 × 0.1234 adds 0.864.
     */
    public final void addProgress(int count) {
        this.totalCount += count;
        this.completedCount += count;
        CoachTip coachTip = this.currentTip;
        if (coachTip != null) {
            double previous = this.calories;
            double added = 0.0d;
            if (coachTip != null) {
                try {
                    // new BigDecimal(double) throws NumberFormatException for a NaN or infinite
                    // product; the catch then leaves the added amount at 0.
                    added = new BigDecimal(count * coachTip.calories).setScale(3, 6).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.calories = previous + added;
        }
    }

    /**
     * Clears isFirstAction and reloads both caches from actionIndex. The tip refresh must come
     * after the action refresh, because it looks the tip up by the new action's id.
     */
    public final void updateActionState() {
        this.isFirstAction = false;
        getCurrentAction(true);
        getCurrentTip(true);
        WorkoutVo workoutVo = this.workout;
        if (workoutVo == null) {
            new ArrayList();
        } else {
            int actionId = getCurrentAction(false).actionId;
            ArrayList arrayList = new ArrayList();
            Map<Integer, ActionFrames> actionFramesMap = workoutVo.getActionFramesMap();
            if (actionFramesMap != null) {
                ActionFrames actionFrames = actionFramesMap.get(actionId);
                if (actionFrames != null) {
                    List<ActionFrame> list = actionFrames.mActionFrames;
                    if (list != null) {
                        for (ActionFrame actionFrame : list) {
                            if (actionFrame != null) {
                                arrayList.add(actionFrame.getUrl());
                            }
                        }
                    }
                }
            }
        }
        ArrayList<ActionListVo> arrayList2 = this.actionList;
        // Only for workout id 31 with a non-empty list is calories replaced by totalCount × 0.28
        // (50 gives about 14), discarding the per-tip sum from addProgress.
        if (arrayList2 != null && arrayList2.size() > 0 && this.workout.getWorkoutId() == 31L) {
            this.calories = this.totalCount * 0.28d;
        }
    }

    /**
     * Returns null when there is no workout, no frames map or no entry for the id.
     */
    public final ActionFrames getActionFrames(int actionId) {
        WorkoutVo workoutVo = this.workout;
        if (workoutVo == null) {
            return null;
        }
        Map<Integer, ActionFrames> actionFramesMap = workoutVo.getActionFramesMap();
        if (actionFramesMap != null) {
            return actionFramesMap.get(Integer.valueOf(actionId));
        }
        return null;
    }

    /**
     * Reloads from actionIndex when refresh is set or nothing is cached. An out-of-range index
     * keeps the previously cached action, and only when none was cached is an empty ActionListVo
     * stored instead.
     */
    public final ActionListVo getCurrentAction(boolean refresh) {
        try {
            if (this.currentAction == null || refresh) {
                ArrayList<ActionListVo> arrayList = this.actionList;
                if (arrayList != null && this.actionIndex >= 0 && this.actionIndex < arrayList.size()) {
                    this.currentAction = this.actionList.get(this.actionIndex);
                }
                if (this.currentAction == null) {
                    this.currentAction = new ActionListVo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.currentAction;
    }

    /**
     * Looks up the tip by the current action's id on refresh or when nothing is cached. An action
     * without a CoachTip gets an empty placeholder, which is cached, so later non-refresh calls
     * return that placeholder.
     */
    public final CoachTip getCurrentTip(boolean refresh) {
        if (this.tipInfoByAction != null && getCurrentAction(false) != null && (this.currentTip == null || refresh)) {
            this.currentTip = this.tipInfoByAction.get(Integer.valueOf(getCurrentAction(false).actionId));
        }
        if (this.currentTip == null) {
            this.currentTip = new CoachTip();
        }
        return this.currentTip;
    }

    /**
     * Reads currentAction directly without refreshing, so this returns null until an action has
     * been cached.
     */
    public final ExerciseVo getCurrentExercise() {
        WorkoutVo workoutVo = this.workout;
        if (workoutVo != null) {
            Map<Integer, ExerciseVo> exerciseVoMap = workoutVo.getExerciseVoMap();
            if (exerciseVoMap != null && exerciseVoMap.size() > 0 && this.currentAction != null) {
                return exerciseVoMap.get(Integer.valueOf(this.currentAction.actionId));
            }
            return null;
        }
        return null;
    }

    /**
     * Requires workout to be set; returns an empty string when the exercise map or this action's
     * exercise is missing.
     */
    public final String getVideoUrl() {
        int actionId = getCurrentAction(false).actionId;
        Map<Integer, ExerciseVo> exerciseVoMap = this.workout.getExerciseVoMap();
        if (exerciseVoMap != null) {
            ExerciseVo exerciseVo = exerciseVoMap.get(Integer.valueOf(actionId));
            return exerciseVo == null ? "" : exerciseVo.videoUrl;
        }
        return "";
    }

    /**
     * True when the current tip's type, copied from the exercise's unit, equals "s". A placeholder
     * tip has an empty type and gives false.
     */
    public final boolean hasSoundTip() {
        return TextUtils.equals("s", getCurrentTip(false).type);
    }

    /**
     * Clamps actionIndex to the last valid index; an empty list drives it to -1, which also counts
     * as non-zero and sets isFirstAction. Tip texts are picked afterwards.
     */
    public final void refreshIndex() {
        if (this.actionIndex > this.actionList.size() - 1) {
            this.actionIndex = this.actionList.size() - 1;
        }
        if (this.actionIndex != 0) {
            this.isFirstAction = true;
        } else {
            this.isFirstAction = false;
        }
        pickTipText();
    }

    /**
     * Rebuilds the current action's two tip lists, then picks a one-off tip and a rotating tip.
     * Both texts are reset to empty first, so a failed or empty lookup leaves them empty.
     */
    public final void pickTipText() {
        ArrayList<BenefitItem> arrayList = this.tipList;
        ArrayList<String> arrayList2 = this.tipTexts;
        try {
            arrayList2.clear();
            arrayList.clear();
            ActionListVo currentAction = getCurrentAction(false);
            HashMap hashMap = this.tipsByAction;
            if (hashMap != null && hashMap.size() != 0) {
                // An action id without tips in the map leaves both lists empty.
                List list = (List) this.tipsByAction.get(Integer.valueOf(currentAction.actionId));
                if (list != null) {
                    for (Object obj : list) {
                        // Tips with an id of 10 or more are shown once per action; the rest rotate.
                        if (((BenefitItem) obj).id >= 10) {
                            arrayList.add((BenefitItem) obj);
                        } else {
                            arrayList2.add(((BenefitItem) obj).text);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.tipText = "";
        this.currentText = "";
        if (arrayList != null) {
            HashMap<Integer, BenefitItem> hashMap2 = this.shownTips;
            if (hashMap2 == null || arrayList2 == null) {
                return;
            }
            // A one-off tip is drawn only when the index is non-zero and isFirstAction is clear,
            // so this never fires during create(). A drawn tip already in shownTips is not
            // replaced by another draw, which leaves tipText empty.
            if (this.actionIndex != 0 && !this.isFirstAction && arrayList.size() > 0) {
                BenefitItem benefitItem = arrayList.get(new Random().nextInt(arrayList.size()));
                if (benefitItem != null) {
                    int id = benefitItem.id;
                    if (hashMap2.get(Integer.valueOf(id)) == null) {
                        this.tipText = benefitItem.text;
                        hashMap2.put(Integer.valueOf(id), benefitItem);
                    }
                }
            }
            if (arrayList2.size() <= 0) {
                return;
            }
            try {
                int nextIndex = 0;
                // tipIndexes remembers the last text index used for each action index. A repeat
                // call advances by one and wraps to 0 past the end, and the first call for an
                // index starts at random. Example: 3 texts with 2 stored gives 3, which is not
                // below 3, so 0.
                if (((HashMap) AnimationContext.getInstance().tipIndexes).containsKey(this.actionIndex)) {
                    int following = ((Integer) ((HashMap) AnimationContext.getInstance().tipIndexes).get(this.actionIndex)).intValue() + 1;
                    if (following < arrayList2.size()) {
                        nextIndex = following;
                    }
                } else {
                    nextIndex = new Random().nextInt(arrayList2.size());
                }
                ((HashMap) AnimationContext.getInstance().tipIndexes).put(this.actionIndex, nextIndex);
                // The chosen text is stored without surrounding whitespace.
                this.currentText = arrayList2.get(nextIndex).trim();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
