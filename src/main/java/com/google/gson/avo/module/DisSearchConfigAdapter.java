/*
 * Supports a search screen. It builds tappable tag chips for workout picks, keeps maps of workouts
 * and workout lists loaded through ExploreData, and searches their names case-insensitively,
 * returning each match with a highlighted title. Subclasses supply the tag groups and decide what
 * happens when a workout or a list is chosen. getWorkoutDataMap should run before
 * getWorkoutListDataMap, because the list query receives the workout map stored by the first call.
 * Chip colors and sizes are read from resources once, in the constructor.
 */
package com.google.gson.avo.module;

import app.explore.ExploreData;

import app.explore2.ErrorReporter;
import app.explore2.FontCache;

import workout.ModuleGroup;
import workout.WorkoutPick;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.ui.DisSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DisSearchConfigAdapter {
    protected DisSearchActivity mActivity;
    /**
     * Chip height in pixels, read in initConfig; it stays 0 when there is no activity.
     */
    private int flowItemHeight;

    public DisSearchConfigAdapter(DisSearchActivity mActivity) {
        this.mActivity = mActivity;
        initConfig();
    }

    /**
     * Called from the constructor; with a null activity, color, padding and height all keep their
     * default of 0.
     */
    public void initConfig(){
        if(mActivity == null){
            return;
        }
        groupContentColor = mActivity.getResources().getColor(2131099996);
        groupContentLeftPadding = (int)mActivity.getResources().getDimension(2131165771);
        flowItemHeight = (int)mActivity.getResources().getDimension(2131165853);
    }

    /**
     * Creates a chip that is as wide as its text and flowItemHeight tall. The label is the single
     * workout's name, otherwise the list's name; with neither, the text stays empty.
     */
    public View addFlowItemView(Context context, ViewGroup groupView, final WorkoutPick searchItemConfigVo) {
        LinearLayout flowItem = new LinearLayout(context);
        flowItem.setBackgroundResource(2131231328);
        flowItem.setGravity(Gravity.CENTER);
        flowItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, flowItemHeight));

        TextView flowItemTextView = new TextView(context);
        flowItemTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flowItemTextView.setGravity(Gravity.CENTER);
        flowItemTextView.setBackgroundResource(2131231327);
        flowItemTextView.setTextColor(groupContentColor);
        flowItemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131167245));
        // shared Roboto Regular typeface, loaded once, falling back to the default one
        FontCache fontCache;
        // The shared FontCache is created lazily under a class lock, so concurrent callers get one
        // instance.
        synchronized (FontCache.class) {
            if (FontCache.instance == null) {
                FontCache.instance = new FontCache();
            }
            fontCache = FontCache.instance;
        }
        // The typeface is loaded outside the lock. If loading fails it falls back to
        // Typeface.DEFAULT, which is non-null, so later calls do not retry.
        if (fontCache.typeface == null) {
            try {
                fontCache.typeface = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
            } catch (Exception e) {
                e.printStackTrace();
                fontCache.typeface = Typeface.DEFAULT;
            }
        }
        flowItemTextView.setTypeface(fontCache.typeface);
        flowItemTextView.setPadding(groupContentLeftPadding, 0, groupContentLeftPadding, 0);
        if (searchItemConfigVo.hasSingleWorkout()) {
            flowItemTextView.setText(searchItemConfigVo.singleWorkout.getName());
        } else if (searchItemConfigVo.hasWorkoutList()) {
            flowItemTextView.setText(searchItemConfigVo.workoutList.name);
        }
        flowItem.addView(flowItemTextView);
        flowItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == searchItemConfigVo) {
                    return;
                }

                // The analytics tag joins kind and timestamp with an underscore; for example, kind
                // 2 and timestamp 1000 give "2_1000".
                String tag = searchItemConfigVo.kind + "_" + searchItemConfigVo.timestamp;
                ErrorReporter.logEvent("explore_search_click_tag", "" + tag);

                if (searchItemConfigVo.hasSingleWorkout()) {
                    clickWorkout(view.getContext(), searchItemConfigVo.singleWorkout);
                } else if (searchItemConfigVo.hasWorkoutList()) {
                    clickWorkoutList(view.getContext(), searchItemConfigVo.workoutList);
                }
            }
        });

        return flowItem;
    }

    public abstract ArrayList<ModuleGroup> getConfigGroupList(Context context);
    /**
     * Filled by getWorkoutDataMap; search skips it while it is null.
     */
    protected Map<Long, WorkoutData> mWorkoutDataMap;
    protected Map<Long, WorkoutListData> mWorkoutListDataMap;
    public abstract void clickWorkoutList(Context context, WorkoutListData workoutList);
    public abstract void clickWorkout(Context context, WorkoutData workout);

    //前台字体颜色
    private int groupContentColor;
    //数据左右边界
    private int groupContentLeftPadding;
    /**
     * Replaces the stored workout map with the ExploreData query result and returns it.
     */
    public Map<Long, WorkoutData> getWorkoutDataMap(Context context, Map<Long, WorkoutData> workoutsMap) {
        mWorkoutDataMap = ExploreData.queryWorkouts(workoutsMap);
        return mWorkoutDataMap;
    }

    /**
     * Filters lists against the stored workout map, so getWorkoutDataMap must be called first.
     */
    public Map<Long, WorkoutListData> getWorkoutListDataMap(Context context, Map<Long, WorkoutListData> workoutListsMap) {
        mWorkoutListDataMap = ExploreData.queryWorkoutsWithFilter(mWorkoutDataMap, workoutListsMap);
        return mWorkoutListDataMap;
    }

    public static class SearchResultVo {
        public SpannableString titleString;
        public Object item;
        public SearchResultVo(SpannableString titleString, Object item) {
            this.titleString = titleString;
            this.item = item;
        }
    }
    /**
     * Workouts are added before lists, each in its map's iteration order. Any exception, such as a
     * null keyword or a null name, ends the search, which then returns the matches gathered so
     * far.
     */
    public List<SearchResultVo> search (int levelId, String value) {
        List<SearchResultVo> filterResult = new ArrayList<>();
        try {
            // The keyword is quoted so regex characters match literally; an empty keyword matches
            // every name.
            Pattern pattern = Pattern.compile(Pattern.quote(value), Pattern.CASE_INSENSITIVE);
            if (mWorkoutDataMap != null) {
                for (final Map.Entry<Long, WorkoutData> entry : mWorkoutDataMap.entrySet()) {
                    Matcher matcher = pattern.matcher(entry.getValue().getName());
                    if (matcher.find()) {
                        filterResult.add(new SearchResultVo(getSpannableStringForSearchValue(value, entry.getValue().getName(), levelId), entry.getValue()));
                    }
                }
            }

            if (mWorkoutListDataMap != null) {
                for (final Map.Entry<Long, WorkoutListData> entry : mWorkoutListDataMap.entrySet()) {
                    Matcher matcher = pattern.matcher(entry.getValue().name);
                    if (matcher.find()) {
                        filterResult.add(new SearchResultVo(getSpannableStringForSearchValue(value, entry.getValue().name, levelId), entry.getValue()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filterResult;
    }

    /**
     * Colors and bolds the first case-insensitive occurrence of the keyword; for example, "ab" in
     * "Crab" gives index 2 and spans from 2 to 4. When the keyword is absent, indexOf returns -1,
     * setSpan throws, and the plain string is returned.
     */
    public SpannableString getSpannableStringForSearchValue(String keyWord, String value, int normalColor) {
        try {
            SpannableString spannableString = new SpannableString(value);
            String lowerCaseKey = keyWord.toLowerCase();
            String tmpString = value.toLowerCase();
            int index =tmpString.indexOf(lowerCaseKey);
            spannableString.setSpan(new ForegroundColorSpan(normalColor), index, index+keyWord.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index+keyWord.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }catch (Exception e){

        }
        return new SpannableString(value);
    }

    /**
     * Finishes the given activity and ignores null.
     */
    public void back(Activity activity){
        if(activity == null){
            return;
        }
        activity.finish();
    }
}
