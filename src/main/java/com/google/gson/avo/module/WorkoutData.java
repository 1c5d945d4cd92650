package com.google.gson.avo.module;

import app.explore2.ExploreCache;

import java.io.Serializable;
import java.util.List;

/**
 * One workout (or one day of a plan) as shown in lists and opened as a course.
 */
public class WorkoutData implements Serializable {
    public long id;
    public String icon;
    public int[] iconbgColor;
    public String coverImage;
    public String thumbnail;
    public String name;
    public String content;
    public String shortContent;
    /** Length in seconds. */
    public int times;
    public int minute;
    /** Day index, 0 for the first day. */
    public int day;
    public int partid;
    public ExploreCache.ExploreEntry tag;
    public List sportsDataList;
    public String levelString;
    public int levelType;
    public String lockType;
    public int videoLockType;
    public DetailLink detailLink;
    public int categoryId;
    public List<Long> workoutListIds;
    public String modImage;
    public int progress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int[] getIconbgColor() {
        return iconbgColor;
    }

    public void setIconbgColor(int[] iconbgColor) {
        this.iconbgColor = iconbgColor;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setPartid(int partid) {
        this.partid = partid;
    }

    public void setTag(ExploreCache.ExploreEntry tag) {
        this.tag = tag;
    }

    public void setSportsDataList(List sportsDataList) {
        this.sportsDataList = sportsDataList;
    }

    public void setLevelString(String levelString) {
        this.levelString = levelString;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public void setVideoLockType(int videoLockType) {
        this.videoLockType = videoLockType;
    }

    public void setDetailLink(DetailLink detailLink) {
        this.detailLink = detailLink;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setWorkoutListIds(List<Long> workoutListIds) {
        this.workoutListIds = workoutListIds;
    }

    public void setModImage(String modImage) {
        this.modImage = modImage;
    }

    /**
     * Whether watching a video has opened this workout. Nothing here records that, so it stays
     * closed and the lock rules decide.
     */
    public boolean isVideoLockOpen() {
        return false;
    }

    /**
     * Whether a purchase has opened this workout. Nothing here records that, so it stays closed
     * and the lock rules decide.
     */
    public boolean isIapLockOpen() {
        return false;
    }

    /** The value of this workout's field named [key] as text ("" when there is none), for texts that name it. */
    public String creatKeyToStringElement(android.content.Context context, String key) {
        try {
            java.lang.reflect.Field field = WorkoutData.class.getField(key);
            Object value = field.get(this);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    /** The value of this workout's field named [key], or null when there is none. */
    public Object creatKeyElementContent(android.content.Context context, String key) {
        try {
            Object value = WorkoutData.class.getField(key).get(this);
            if (value instanceof String && ((String) value).isEmpty()) {
                return null;
            }
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    /** Fills [element] with this workout's field named [key] as a ready value (datatype 9). */
    public org.json.JSONObject creatKeyElementObject(android.content.Context context, org.json.JSONObject element, String key) {
        try {
            element.put("datatype", 9);
            element.put("datavalue", creatKeyToStringElement(context, key));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return element;
    }
}
