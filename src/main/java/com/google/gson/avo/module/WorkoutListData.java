package com.google.gson.avo.module;

import app.explore2.ExploreCache;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of workouts (a course or a plan) with its own texts and images.
 */
public class WorkoutListData implements Serializable {
    public long id;
    public String icon;
    public String name;
    public String content;
    public String shortContent;
    public String coverImage;
    public ExploreCache.ExploreEntry tag;
    public DetailLink detailLink;
    public ArrayList<WorkoutData> workoutDataList = new ArrayList<>();

    public void setDetailLink(DetailLink detailLink) {
        this.detailLink = detailLink;
    }
}
