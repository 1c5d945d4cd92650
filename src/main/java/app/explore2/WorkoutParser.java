/*
 * Turns sections of a JSON payload into WorkoutData and WorkoutListData objects. Each field is a
 * JSON object resolved through DataParser.parseValue with the uri and parseSource, then cast to
 * the type the setter expects. parseWorkouts builds the workout map first, and parseWorkoutLists
 * and getWorkoutLists then link list children by id against that map. Both map builders keep
 * freshly parsed entries and fill gaps from maps the caller passes in. getWorkout waits on
 * ExploreData's init latch, then parses a single workout from the cached module record.
 */
package app.explore2;

import app.workout.DataParser;
import app.common.ColorParser;
import app.explore.ExploreData;
import workout.ModuleRecord;

import com.google.gson.avo.module.DetailLink;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class WorkoutParser {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    public static WorkoutParser instance;

    /**
     * Sets each field only when its key is present. Any exception outside the two inner try
     * blocks, such as a failed cast, discards the whole object and returns null.
     */
    static public WorkoutData parseWorkout(long id, JSONObject jsonObject, String uri, JSONObject parseSource) {
        WorkoutData workoutData = new WorkoutData();
        try {
            workoutData.setId(id);
            // The icon's background color sits inside the same icon object, so it is read only
            // when an icon exists.
            if (jsonObject.has("icon")) {
                String icon = (String) DataParser.parseValue(jsonObject.getJSONObject("icon"), uri, parseSource);
                workoutData.setIcon(icon);

                // This has its own try so that a bad bgcolor loses only the color, not the
                // workout.
                try {
                    if (jsonObject.getJSONObject("icon").has("bgcolor")) {
                        String bgcolor = jsonObject.getJSONObject("icon").getString("bgcolor");
                        workoutData.setIconbgColor(ColorParser.parseColor(bgcolor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("coverimage")) {
                String coverimage = (String) DataParser.parseValue(jsonObject.getJSONObject("coverimage"), uri, parseSource);
                workoutData.setCoverImage(coverimage);
            }
            if (jsonObject.has("thumbnail")) {
                String thumbnail = (String) DataParser.parseValue(jsonObject.getJSONObject("thumbnail"), uri, parseSource);
                workoutData.setThumbnail(thumbnail);
            }
            if (jsonObject.has("name")) {
                String name = (String) DataParser.parseValue(jsonObject.getJSONObject("name"), uri, parseSource);
                workoutData.setName(name);
            }
            if (jsonObject.has("content")) {
                String content = (String) DataParser.parseValue(jsonObject.getJSONObject("content"), uri, parseSource);
                workoutData.setContent(content);
            }
            if (jsonObject.has("shortcontent")) {
                String shortContent = (String) DataParser.parseValue(jsonObject.getJSONObject("shortcontent"), uri, parseSource);
                workoutData.setShortContent(shortContent);
            }
            // time, minute, day and partid must resolve to an Integer; anything else throws
            // ClassCastException and the workout becomes null.
            if (jsonObject.has("time")) {
                Integer time = (Integer) DataParser.parseValue(jsonObject.getJSONObject("time"), uri, parseSource);
                workoutData.setTimes(time);
            }

            if (jsonObject.has("minute")) {
                Integer minute = (Integer) DataParser.parseValue(jsonObject.getJSONObject("minute"), uri, parseSource);
                workoutData.setMinute(minute);
            }

            if (jsonObject.has("day")) {
                Integer day = (Integer) DataParser.parseValue(jsonObject.getJSONObject("day"), uri, parseSource);
                workoutData.setDay(day);
            }
            
            if (jsonObject.has("partid")) {
                Integer partid = (Integer) DataParser.parseValue(jsonObject.getJSONObject("partid"), uri, parseSource);
                workoutData.setPartid(partid);
            }
            
            // The tag is looked up by the id set at the start, so setId must come first; it stays
            // null when ExploreCache.store is not loaded.
            ExploreCache.ExploreStore registry = ExploreCache.store;
            workoutData.setTag(registry != null ? (ExploreCache.ExploreEntry) registry.tagEntries.get(Long.valueOf(workoutData.getId())) : null);
            if (jsonObject.has("sportsdata")) {
                List params = (List) DataParser.parseValue(jsonObject.getJSONObject("sportsdata"), uri, parseSource);
                workoutData.setSportsDataList(params);
            }

            if (jsonObject.has("level")) {
                String level = (String) DataParser.parseValue(jsonObject.getJSONObject("level"), uri, parseSource);
                workoutData.setLevelString(level);
                // datalabel is read straight from the level object, so a failure here leaves the
                // level type unset but keeps the level string.
                try{
                    workoutData.setLevelType(jsonObject.getJSONObject("level").getInt("datalabel"));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if (jsonObject.has("lock")) {
                String lockType = (String) DataParser.parseValue(jsonObject.getJSONObject("lock"), uri, parseSource);
                workoutData.setLockType(lockType);
            }

            if (jsonObject.has("detaillink")) {
                DetailLink link = (DetailLink) DataParser.parseValue(jsonObject.getJSONObject("detaillink"), uri, parseSource);
                workoutData.setDetailLink(link);
            }
            
            if (jsonObject.has("categoryid")) {
                Integer categoryId = (Integer) DataParser.parseValue(jsonObject.getJSONObject("categoryid"), uri, parseSource);
                workoutData.setCategoryId(categoryId);
            }
            
            // Integer ids are widened to a Long list, so [3, 7] becomes [3L, 7L]; a null element
            // throws and drops the whole workout.
            if (jsonObject.has("workoutlistids")) {
                List<Integer> workoutListIds = (List<Integer>) DataParser.parseValue(jsonObject.getJSONObject("workoutlistids"), uri, parseSource);
                ArrayList<Long> longWorkoutListIds = new ArrayList<>();
                for(Integer workoutListId:workoutListIds){
                    longWorkoutListIds.add(workoutListId.longValue());
                }
                workoutData.setWorkoutListIds(longWorkoutListIds);
            }

            if (jsonObject.has("modimage")) {
                String modimage = (String) DataParser.parseValue(jsonObject.getJSONObject("modimage"), uri, parseSource);
                workoutData.setModImage(modimage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return workoutData;
    }

    /**
     * Finds the list under workoutlists by the id as a string, so id 12 reads key "12". It returns
     * null when the section or the entry is missing, or when any later field fails.
     */
    static public WorkoutListData parseWorkoutList(long id, JSONObject jsonObject, String uri, JSONObject parseSource) {
        WorkoutListData workoutListData = null;
        JSONObject workoutlistsObj = null;
        try {
            workoutlistsObj = jsonObject.getJSONObject("workoutlists");
            if (workoutlistsObj != null && workoutlistsObj.has("" + id))
                workoutlistsObj = workoutlistsObj.getJSONObject("" + id);
            else
                workoutlistsObj = null;
        } catch (JSONException e) {
            // getJSONObject throws instead of returning null when workoutlists is absent, so that
            // case is handled here.
            workoutlistsObj = null;
            e.printStackTrace();
        }
        if (workoutlistsObj == null)
            return null;

        workoutListData = new WorkoutListData();
        try {
            workoutListData.id = id;
            if (workoutlistsObj.has("icon")) {
                workoutListData.icon = ((String) DataParser.parseValue(workoutlistsObj.getJSONObject("icon"), uri, parseSource));
            }
            if (workoutlistsObj.has("name")) {
                workoutListData.name = ((String) DataParser.parseValue(workoutlistsObj.getJSONObject("name"), uri, parseSource));
            }
            if (workoutlistsObj.has("content")) {
                workoutListData.content = ((String) DataParser.parseValue(workoutlistsObj.getJSONObject("content"), uri, parseSource));
            }

            if (workoutlistsObj.has("shortcontent")) {
                workoutListData.shortContent = ((String) DataParser.parseValue(workoutlistsObj.getJSONObject("shortcontent"), uri, parseSource));
            }

            if (workoutlistsObj.has("coverimage")) {
                workoutListData.coverImage = ((String) DataParser.parseValue(workoutlistsObj.getJSONObject("coverimage"), uri, parseSource));
            }
            
            // The list tag comes from ExploreCache by list id, the same way parseWorkoutLists gets
            // it.
            workoutListData.tag = ExploreCache.getListEntry(workoutListData.id);

            // Each child id is parsed again from the payload's workouts section, keeping the order
            // of childs. Ids that are absent or rejected by parseWorkout are skipped, but a
            // missing workouts section throws and makes the whole list null.
            if (workoutlistsObj.has("childs")) {
                List<Integer> childs = (List<Integer>) DataParser.parseValue(workoutlistsObj.getJSONObject("childs"), uri, parseSource);
                for (Integer child : childs) {
                    JSONObject workoutsObject = jsonObject.getJSONObject("workouts");
                    if (workoutsObject.has("" + child)) {
                        JSONObject workoutObject = workoutsObject.getJSONObject("" + child);
                        WorkoutData workoutData = parseWorkout(child.intValue(), workoutObject, uri, parseSource);
                        if (workoutData != null)
                            workoutListData.workoutDataList.add(workoutData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return workoutListData;
    }

    /**
     * Here jsonObject is the workoutlists section itself, keyed by id strings. Children are taken
     * from workoutDataMap instead of being parsed again. An exception ends the loop but keeps the
     * lists already added.
     */
    public static HashMap parseWorkoutLists(String uri, Map<Long, WorkoutData> workoutDataMap, JSONObject jsonObject, JSONObject parseSource) {
        HashMap<Long, WorkoutListData> workoutLists = new HashMap<>();
        try {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject json = jsonObject.getJSONObject(key);
                WorkoutListData workoutListData = new WorkoutListData();
                // Integer.valueOf means keys must be numeric and fit in an int; a key like "abc"
                // throws and stops the remaining lists.
                workoutListData.id = Integer.valueOf(key).intValue();
                if (json.has("icon")) {
                    workoutListData.icon = ((String) DataParser.parseValue(json.getJSONObject("icon"), uri, parseSource));
                }
                if (json.has("name")) {
                    workoutListData.name = ((String) DataParser.parseValue(json.getJSONObject("name"), uri, parseSource));
                }
                if (json.has("content")) {
                    workoutListData.content = ((String) DataParser.parseValue(json.getJSONObject("content"), uri, parseSource));
                }
                if (json.has("shortcontent")) {
                    workoutListData.shortContent = ((String) DataParser.parseValue(json.getJSONObject("shortcontent"), uri, parseSource));
                }
                if (json.has("coverimage")) {
                    workoutListData.coverImage = ((String) DataParser.parseValue(json.getJSONObject("coverimage"), uri, parseSource));
                }

                if (json.has("detaillink")) {
                    workoutListData.setDetailLink((DetailLink) DataParser.parseValue(json.getJSONObject("detaillink"), uri, parseSource));
                }
                
                workoutListData.tag = ExploreCache.getListEntry(workoutListData.id);
                if (json.has("childs")) {
                    List<Integer> childs = (List<Integer>) DataParser.parseValue(json.getJSONObject("childs"), uri, parseSource);
                    for (Integer child : childs) {
                        // The map is keyed by Long, so the child is widened first; a boxed Integer
                        // key would never match.
                        if(workoutDataMap.containsKey(child.longValue())){
                            workoutListData.workoutDataList.add(workoutDataMap.get(child.longValue()));
                        }
                    }
                }
                // Lists whose children match no known workout are left out of the result.
                if(workoutListData.workoutDataList.size() > 0)
                    workoutLists.put(workoutListData.id, workoutListData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return workoutLists;
    }

    public interface WorkoutCallback {
        void onWorkoutLoaded(WorkoutData workout);
    }

    public static WorkoutParser getInstance() {
        if (instance == null)
            instance = new WorkoutParser();
        return instance;
    }

    /**
     * Parses every entry of the workouts section under its Long id and skips entries that fail.
     * Then it adds entries from workoutDataMap only for ids not already parsed, so parsed data
     * wins. For example, parsed ids {1, 2} and map ids {2, 5} give 1 and 2 from JSON and 5 from
     * the map.
     */
    public static HashMap<Long,WorkoutData> parseWorkouts(String uri,Map<Long, WorkoutData> workoutDataMap,JSONObject jsonObject,JSONObject parseSource){
        HashMap<Long,WorkoutData> workouts = new HashMap<>();
        try {
            if(jsonObject.has("workouts")){
                JSONObject workoutObject = jsonObject.getJSONObject("workouts");
                workouts = new HashMap();
                Iterator<String> keys = workoutObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A numeric key is needed here; a non-numeric key throws
                    // NumberFormatException, which ends parsing but keeps the merge step below.
                    WorkoutData workoutData = parseWorkout(Long.valueOf(key), workoutObject.getJSONObject(key), uri, parseSource);
                    if(workoutData != null)
                        workouts.put(Long.valueOf(key), workoutData);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(workoutDataMap != null){
            Set<Map.Entry<Long, WorkoutData>> sum = workoutDataMap.entrySet();
            for(Map.Entry<Long, WorkoutData> s:sum) {
                if(!workouts.containsKey(s.getKey()))
                    workouts.put(s.getKey(),s.getValue());
            }
        }
        return workouts;
    }

    /**
     * jsonObject is the full payload, so workoutDataMap should already hold its workouts for the
     * children to resolve. Entries from workoutListDataMap are added only for ids that were not
     * just parsed.
     */
    public static HashMap<Long,WorkoutListData> getWorkoutLists(Map<Long, WorkoutData> workoutDataMap,JSONObject jsonObject,String uri,JSONObject parseSource,Map<Long, WorkoutListData> workoutListDataMap){
        HashMap<Long,WorkoutListData> workoutLists = new HashMap<>();
            if (jsonObject.has("workoutlists")) {
                try {
                    workoutLists = WorkoutParser.parseWorkoutLists(uri, workoutDataMap, jsonObject.getJSONObject("workoutlists"), parseSource);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        if(workoutListDataMap != null){
            Set<Map.Entry<Long, WorkoutListData>> sum = workoutListDataMap.entrySet();
            for(Map.Entry<Long, WorkoutListData> s:sum) {
                if(!workoutLists.containsKey(s.getKey()))
                    workoutLists.put(s.getKey(),s.getValue());
            }
        }
        return workoutLists;
    }

    /**
     * Blocks until the explore data latch is released, if one exists; an interruption is only
     * printed and the lookup goes on. It returns null when the cache is absent or invalid, the
     * payload lacks workouts, the extra data is missing or the id is not found.
     */
    public static WorkoutData getWorkout(long workoutId) {
        try {
            if(ExploreData.initLatch != null)
                ExploreData.initLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ModuleRecord exploreCache = ExploreData.exploreCache;
        if (exploreCache == null || !exploreCache.isValid())
            return null;
        JSONObject payload = exploreCache.getPayload();
        if (payload == null || !exploreCache.getPayload().has("workouts"))
            return null;
        // The record's extra object is used as parseSource, and its id is passed as the uri.
        JSONObject parseSource = exploreCache.getExtra();
        if (parseSource == null)
            return null;
        try {
            JSONObject workoutsObject = payload.getJSONObject("workouts");
            if(workoutsObject != null && workoutsObject.has("" + workoutId)){
                JSONObject workoutObject = workoutsObject.getJSONObject("" + workoutId);
                WorkoutData workoutData = parseWorkout(workoutId, workoutObject, exploreCache.id, parseSource);
                return workoutData;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
}
