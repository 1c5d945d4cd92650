/*
 * Turns explore JSON into the ordered list of modules for one page. createModuleList first loads
 * shared static data from the explore JSON: tag data, workout show rules and styles. It then
 * parses workouts and workout lists into an EventParser kept in moduleData. For each module id the
 * page lists, formatDataList rewrites that module's data items in place, and then the module class
 * registered for its type is created by reflection and initialised. moduleHolders records, by list
 * position, which modules received workout content.
 */
package app.explore2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.config.ModuleConfig;
import app.parser.EventParser;
import app.explore.ExploreOwnerRef;
import app.style.CoverStyle;
import app.style.IconStyle;
import app.style.MarginStyle;
import app.style.StyleManager;
import app.style.TextStyle;
import app.util.VideoPlayerHelper;
import app.workout.WorkoutHelper;

import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import workout.ModuleInitializer;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ModuleLoader {
    public final ModuleConfig config;
    public EventParser moduleData;
    public ExploreOwnerRef loader;
    /**
     * A soft reference, so get() may return null. That null is then passed to ExploreCache.load,
     * the show-rule code and the resource and marker steps.
     */
    public final SoftReference<Activity> activityRef;
    /**
     * A Handler built with no Looper binds to the constructing thread's looper. So the constructor
     * must run on a thread that has one, or Android throws.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Keys are positions in the list that createModuleList returns. Only modules whose formatting
     * produced workout content get an entry.
     */
    public final ConcurrentHashMap moduleHolders = new ConcurrentHashMap();

    public ModuleLoader(ModuleConfig config) {
        this.config = config;
        this.activityRef = new SoftReference<Activity>(config.activity);
    }

    /**
     * Throws JSONException if "moddata", the page's listKey array or a listed module entry is
     * missing. Those lookups sit outside any try, so one bad id aborts the whole list. Failures
     * within each loaded section, and within each module's creation, are caught and skipped.
     */
    public static ArrayList createModuleList(ModuleLoader moduleLoader, int errorId, JSONObject pageJson, JSONObject exploreJson,
            JSONObject params, String basePath, ModuleConfig moduleConfig) throws JSONException {
        SoftReference<Activity> activityRef = moduleLoader.activityRef;
        if (exploreJson.has("tagdata")) {
            try {
                Context context = activityRef.get();
                ExploreCache.load(exploreJson.getJSONObject("tagdata"), context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (exploreJson.has("showworkoutrule")) {
            JSONObject rulesJson = exploreJson.optJSONObject("showworkoutrule");
            if (rulesJson != null) {
                // Each key must parse as a Long and each value must be an array of longs. For
                // example {"12":[3,4]} puts 12 → [3,4] into the static ruleWorkouts map. A bad key
                // or value skips only that entry. Existing entries are overwritten, never cleared.
                Iterator<String> keys = rulesJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        ArrayList workoutIds = new ArrayList<>();
                        JSONArray idArray = rulesJson.getJSONArray(key);
                        for (int i = 0; i < idArray.length(); i++) {
                            workoutIds.add(Long.valueOf(idArray.getLong(i)));
                        }
                        ExploreShowRules.ruleWorkouts.put(Long.valueOf(key), workoutIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (exploreJson.has("style")) {
            JSONObject styleJson = exploreJson.optJSONObject("style");
            // A fresh StyleSet replaces StyleManager.coverStyle whenever "style" is present. If
            // "style" is not an object, an empty set is installed.
            StyleManager.StyleSet styles = new StyleManager.StyleSet();
            if (styleJson != null) {
                if (styleJson.has("modname")) {
                    try {
                        JSONObject textJson = styleJson.getJSONObject("modname");
                        styles.titleStyle = new TextStyle(textJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (styleJson.has("modcontent")) {
                    try {
                        JSONObject textJson = styleJson.getJSONObject("modcontent");
                        styles.subtitleStyle = new TextStyle(textJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (styleJson.has("cover")) {
                    try {
                        JSONObject coverJson = styleJson.getJSONObject("cover");
                        styles.coverStyle = new CoverStyle(coverJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (styleJson.has("icon")) {
                    try {
                        JSONObject iconJson = styleJson.getJSONObject("icon");
                        styles.iconStyle = new IconStyle(iconJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (styleJson.has("body")) {
                    try {
                        JSONObject bodyJson = styleJson.getJSONObject("body");
                        MarginStyle parsed = new MarginStyle(bodyJson);
                        // The body margins go into the shared default MarginStyle rather than the
                        // new StyleSet, under that object's lock. A negative value keeps the
                        // current margin. For example itemMargin -1 leaves it as it was. bgColor
                        // is always copied.
                        MarginStyle bodyStyle = StyleManager.defaultMarginStyle();
                        // Only non-negative values override the shared body style.
                        synchronized (bodyStyle) {
                            int right = parsed.itemMargin;
                            if (right >= 0) {
                                bodyStyle.itemMargin = right;
                            }
                            int left = parsed.marginLeft;
                            if (left >= 0) {
                                bodyStyle.marginLeft = left;
                            }
                            int top = parsed.marginTop;
                            if (top >= 0) {
                                bodyStyle.marginTop = top;
                            }
                            bodyStyle.bgColor = parsed.bgColor;
                            int bottom = parsed.marginBottom;
                            if (bottom >= 0) {
                                bodyStyle.marginBottom = bottom;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (styleJson.has("name")) {
                    try {
                        JSONObject textJson = styleJson.getJSONObject("name");
                        styles.bodyStyle = new TextStyle(textJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (styleJson.has("shortcontent")) {
                    try {
                        JSONObject textJson = styleJson.getJSONObject("shortcontent");
                        styles.footerStyle = new TextStyle(textJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            StyleManager.coverStyle = styles;
        }
        // The parsed workouts serve three uses: building the lists, the EventParser, and the
        // show-rule map for formatDataList.
        HashMap workoutContent = WorkoutParser.parseWorkouts(basePath, moduleConfig.workouts, exploreJson, params);
        HashMap listContent = WorkoutParser.getWorkoutLists(workoutContent, exploreJson, basePath, params, moduleConfig.workoutLists);
        EventParser eventParser = new EventParser();
        eventParser.listContent = listContent;
        eventParser.workoutContent = workoutContent;
        eventParser.owner = new SoftReference<>(null);
        moduleLoader.moduleData = eventParser;
        JSONObject modData = exploreJson.getJSONObject("moddata");
        ArrayList list = new ArrayList<>();
        // Ids are looked up in "moddata" by their string form. For example, id 7 reads "7".
        JSONArray moduleIds = pageJson.getJSONArray(moduleConfig.listKey);
        for (int i = 0; i < moduleIds.length(); i++) {
            int moduleId = moduleIds.getInt(i);
            JSONObject moduleJson = modData.getJSONObject("" + moduleId);
            int moduleType = moduleJson.getInt("module");
            HashMap moduleClasses = moduleConfig.moduleClasses;
            // A module type runs only when it has a registered class and is in enabledModules.
            // Anything else is dropped silently.
            if (moduleClasses.containsKey(moduleType) && moduleConfig.enabledModules.containsKey(moduleType)) {
                // Each module is created from the class name registered for its type.
                try {
                    HashMap contentMap = new HashMap<>();
                    // Formatting runs before instantiation, so init sees moduleJson with its data
                    // values already rewritten.
                    moduleLoader.formatDataList(errorId, moduleJson, basePath, params, moduleConfig, contentMap, workoutContent);
                    ModuleInitializer module = (ModuleInitializer) Class.forName((String) moduleClasses.get(Integer.valueOf(moduleType))).newInstance();
                    // When init returns false, the module is dropped and gets no holder entry.
                    if (!module.init(moduleId, moduleJson, moduleLoader.moduleData, moduleConfig.moduleOptions.get(module.getModuleType()))) {
                        continue;
                    }
                    if (contentMap.size() > 0) {
                        ModuleHolder moduleHolder = new ModuleHolder();
                        // The list size before the add is the index this module will take. With
                        // two modules already added, the key is 2.
                        moduleLoader.moduleHolders.put(list.size(), moduleHolder);
                    }
                    list.add(module);
                } catch (InstantiationException e) {
                    ErrorReporter.reportError(errorId, "createModuleList Inst", e.getMessage());
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    ErrorReporter.reportError(errorId, "createModuleList Ill", e.getMessage());
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    ErrorReporter.reportError(errorId, "createModuleList Cla", e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    ErrorReporter.reportError(errorId, "createModuleList", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Rewrites each entry of moduleJson's "data" object in place and recurses into nested items.
     * contentMap collects workout-derived values under "1_<workoutId>". Any exception is reported
     * as "dataListFormat" and stops the remaining items of this object only.
     */
    public final void formatDataList(int errorId, JSONObject moduleJson, String basePath, JSONObject params, ModuleConfig moduleConfig, HashMap contentMap, HashMap showRuleMap) {
        try {
            SoftReference<Activity> activityRef = this.activityRef;
            if (moduleJson.has("showrule")) {
                // When the module has a "showrule", its rule value is applied first and defaults
                // to 1 if unreadable.
                ExploreShowRules.applyShowRule(activityRef.get(), moduleJson.optInt("showrule", 1), moduleJson, showRuleMap, params);
            }
            String contentKey = "";
            WorkoutData workoutData = null;
            long workoutId = -1L;
            long listId = -1L;
            // workoutid type 1 takes the workout from the config map and makes it the source for
            // unfilled items. Type 2 takes a list id present in the config. Types 3 and 4 take a
            // raw workout or list id. A value missing from "value" reads as -1 and is ignored.
            if (moduleConfig != null && moduleJson.has("workoutid")) {
                JSONObject workoutJson = moduleJson.getJSONObject("workoutid");
                int type = workoutJson.optInt("type", 0);
                int value = workoutJson.optInt("value", -1);
                HashMap workouts = moduleConfig.workouts;
                if (type == 1 && workouts != null && value >= 0 && workouts.containsKey(value)) {
                    workoutData = (WorkoutData) workouts.get(value);
                    contentKey = "1_" + workoutData.getId();
                    workoutId = workoutData.getId();
                } else if (type == 2 && moduleConfig.workoutLists != null && value >= 0 && moduleConfig.workoutLists.containsKey(value)) {
                    WorkoutListData workoutListData = (WorkoutListData) moduleConfig.workoutLists.get(value);
                    listId = value;
                } else if (type == 3) {
                    workoutId = value;
                } else if (type == 4) {
                    listId = value;
                }
            }
            JSONObject dataJson = moduleJson.getJSONObject("data");
            // A workout id wins over a list id. Type 3 with value 42 adds the tag
            // {"datavalue":"3_42","datatype":5}. Type 1 also yields a "3_" tag. Datatype 5 has no
            // branch below, so the tag stays as written.
            if (workoutId >= 0L) {
                JSONObject tagJson = new JSONObject();
                tagJson.put("datavalue", "3_" + workoutId);
                tagJson.put("datatype", 5);
                dataJson.put("tag", tagJson);
            } else if (listId >= 0L) {
                JSONObject tagJson = new JSONObject();
                tagJson.put("datavalue", "4_" + listId);
                tagJson.put("datatype", 5);
                dataJson.put("tag", tagJson);
            }
            Iterator<String> keys = dataJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject item = dataJson.getJSONObject(key);
                int dataType = item.optInt("datatype", -1);
                String dataValue = item.optString("datavalue", "");
                // Items without their own value are filled from the linked workout.
                if (dataType != -1 && !TextUtils.isEmpty(dataValue) || workoutData == null) {
                    // 1: file under basePath, 2: raw resource id, 3: parameter lookup, 4: nested items, 10: text with markers
                    if (dataType == 1) {
                        // For example, basePath "/data/x" and value "a.png" give "/data/x/a.png".
                        item.put("datavalue", basePath + File.separator + dataValue);
                    } else if (dataType == 2) {
                        try {
                            Context context = activityRef.get();
                            // A non-numeric value throws NumberFormatException, which is caught
                            // here, so the item keeps its original value.
                            int resourceId = Integer.valueOf(dataValue);
                            item.put("datavalue",
                                    VideoPlayerHelper.buildResourceUri(new StringBuilder("android.resource://").append(context.getPackageName()),
                                    File.separator, resourceId));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (dataType == 3) {
                        // A parameter name missing from params yields "", through optString.
                        item.put("datavalue", params.optString(dataValue));
                    } else if (dataType == 6) {
                        item.put("datavalue", dataValue);
                    } else if (dataType == 7) {
                        item.put("datavalue", dataValue);
                    } else if (dataType == 8) {
                        // If "datavalue" is not an array, the JSONException ends formatting of
                        // this whole object through the outer catch.
                        item.put("datavalue", item.getJSONArray("datavalue"));
                    } else if (dataType == 9) {
                        item.put("datavalue", dataValue);
                    } else if (dataType == 10) {
                        item.put("datavalue", WorkoutHelper.resolveMarkers(activityRef.get(), dataValue, null, params));
                    } else if (dataType == 4) {
                        JSONArray children = item.getJSONArray("datavalue");
                        for (int i = 0; i < children.length(); i++) {
                            // Each child must have its own "data" object and shares contentMap and
                            // the show-rule map. A failing child is caught inside its own call, so
                            // its siblings still run.
                            formatDataList(errorId, children.getJSONObject(i), basePath, params, moduleConfig, contentMap, showRuleMap);
                        }
                        item.put("datavalue", children);
                    }
                } else {
                    // The item's key names the workout element to fill. A null result removes
                    // "datavalue" through JSONObject.put, and nothing is added to contentMap.
                    Object content = workoutData.creatKeyElementContent(activityRef.get(), key);
                    item.put("datavalue", content);
                    if (content != null) {
                        Map keyContent = (Map) contentMap.get(contentKey);
                        if (keyContent == null) {
                            keyContent = new HashMap<>();
                            contentMap.put(contentKey, keyContent);
                        }
                        keyContent.put(key, content);
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError(errorId, "dataListFormat", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Carries no state. Its presence in moduleHolders marks a list position as having workout
     * content.
     */
    public static final class ModuleHolder {
    }

}
