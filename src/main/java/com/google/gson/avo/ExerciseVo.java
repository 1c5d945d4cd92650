package com.google.gson.avo;

import android.text.TextUtils;

import app.model.PlaySpeed;
import app.tips.BenefitItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One exercise as read from the exercise list: its texts, video, coach tips, speeds and calories.
 */
public class ExerciseVo implements Serializable, Cloneable {
    public int id;
    public String name;
    /** "s" for seconds; otherwise a count. */
    public String unit;
    public String videoUrl;
    public String introduce;
    public List<BenefitItem> benefit;
    public String imagePath;
    /** Done on each side in turn. */
    public boolean alternation;
    public int speed;
    public List<BenefitItem> coachTips;
    /** Muscle ids, comma separated. */
    public String muscle;
    public List<Integer> muscleTypeList;
    public int wmSpeed;
    public List<PlaySpeed> maleExerciseFrameList;
    public List<PlaySpeed> femaleExerciseFrameList;
    public List<Integer> groupActionList;
    public List<Integer> replaceActionList;
    public int classId;
    public double caloriesSecond;
    public boolean hasCaloriesSecond;
    public double caloriesMan;
    public double caloriesWoMan;
    public int etype;
    public List<String> qicaiList;
    public String levelId;

    /**
     * Fills muscleTypeList from the comma separated ids in muscle.
     */
    public void setMuscleTypeList() {
        muscleTypeList = new ArrayList<>();
        if (TextUtils.isEmpty(muscle)) {
            return;
        }
        for (String part : muscle.split(",")) {
            if (!TextUtils.isEmpty(part.trim())) {
                muscleTypeList.add(Integer.valueOf(part.trim()));
            }
        }
    }

    /**
     * A shallow copy, so a caller can change unit and alternation without touching the cached
     * exercise. Null if the copy fails.
     */
    public ExerciseVo cloneExerciseVo() {
        try {
            return (ExerciseVo) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
