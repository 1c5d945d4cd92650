package com.google.gson.avo;

import app.tips.BenefitItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A loaded workout: its actions in order, with each action's animation frames and exercise info,
 * both keyed by action id.
 */
public class WorkoutVo implements Serializable {
    public long workoutId;
    public List<ActionListVo> dataList;
    public Map<Integer, ActionFrames> actionFramesMap;
    public Map<Integer, ExerciseVo> exerciseVoMap;

    public WorkoutVo(long workoutId, List<ActionListVo> dataList, Map<Integer, ActionFrames> actionFramesMap, Map<Integer, ExerciseVo> exerciseVoMap) {
        this.workoutId = workoutId;
        this.dataList = dataList;
        this.actionFramesMap = actionFramesMap;
        this.exerciseVoMap = exerciseVoMap;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public List<ActionListVo> getDataList() {
        return dataList;
    }

    public Map<Integer, ActionFrames> getActionFramesMap() {
        return actionFramesMap;
    }

    public Map<Integer, ExerciseVo> getExerciseVoMap() {
        return exerciseVoMap;
    }

    /**
     * The action ids of dataList, in order.
     */
    public List<Integer> getActionIdList() {
        List<Integer> ids = new ArrayList<>();
        if (dataList != null) {
            for (ActionListVo action : dataList) {
                ids.add(action.actionId);
            }
        }
        return ids;
    }

    /**
     * The coach tips of the exercise with this action id; null when it is not known.
     */
    public List<BenefitItem> getTip(int actionId) {
        if (exerciseVoMap == null) {
            return null;
        }
        ExerciseVo exercise = exerciseVoMap.get(actionId);
        return exercise == null ? null : exercise.coachTips;
    }
}
