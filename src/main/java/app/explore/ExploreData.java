/*
 * Shared static state and entry points for explore workout data, filled by ExploreInitTask and
 * ExploreFetchTask and read by the query methods. ExploreInitTask creates initLatch, stores the
 * parsed module record in exploreCache, then counts the latch down. Each query that reads the
 * cache must run off the main thread. It waits on that latch, then passes the cache's id, payload
 * and extra to WorkoutParser. loadWorkouts is the opposite case: it must be called on the main
 * thread and hands the work to a WorkoutLoadThread.
 */
package app.explore;

import app.explore2.ExploreLayoutHelper;
import app.explore2.WorkoutLoadThread;
import app.explore2.WorkoutParser;

import android.content.Context;
import android.os.Handler;

import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import face.yoga.exercise.massage.skincare.App;
import face.yoga.exercise.massage.skincare.App.AppContextBridge;

import androidx.appcompat.app.AppCompatActivity;

import workout.ModuleRecord;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class ExploreData {
  /**
   * Used by ExploreScrollListener to report events; when it is null, no event is sent.
   */
  public static AppContextBridge analytics;
  public static App app;
  public static ModuleRecord exploreCache;
  /**
   * Set by ExploreFetchTask under its class lock so the remote fetch runs at most once per
   * process.
   */
  public static boolean initialized;
  /**
   * Created by ExploreInitTask; while it is null, the queries skip waiting and read whatever
   * exploreCache holds.
   */
  public static CountDownLatch initLatch;
  public static boolean loading;
  /**
   * Config name handed to loadRemoteConfig by ExploreFetchTask.
   */
  public static String serviceConfig;

  /**
   * Each call starts a new thread, but ExploreFetchTask returns at once after the first run.
   */
  public static void startPrefetch(AppCompatActivity activity) {
    (new Thread(new ExploreFetchTask(activity))).start();
  }

  /**
   * Returns null when the cache is missing or invalid, has no payload, lacks a "workouts" key, or
   * has no extra object.
   */
  public static HashMap queryWorkouts(Map filter) {
    WorkoutParser.getInstance();
    if(ExploreLayoutHelper.isMainThread()) {
      throw new RuntimeException("Must in thread");
    }
    try {
      CountDownLatch latch = initLatch;
      if(latch != null) {
        latch.await();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    ModuleRecord cache = exploreCache;
    HashMap result = null;
    if(cache != null && cache.isValid()) {
      JSONObject payload = cache.getPayload();
      if(payload != null && cache.getPayload().has("workouts")) {
        JSONObject extra = cache.getExtra();
        if(extra != null) {
          result = WorkoutParser.parseWorkouts(cache.id, filter, payload, extra);
        }
      }
    }
    return result;
  }

  /**
   * Same guard and wait as queryWorkouts, but builds lists through getWorkoutLists with the second
   * filter map; note the different argument order.
   */
  public static HashMap queryWorkoutsWithFilter(Map filter, Map extraFilter) {
    WorkoutParser.getInstance();
    if(ExploreLayoutHelper.isMainThread()) {
      throw new RuntimeException("Must in thread");
    }
    try {
      CountDownLatch latch = initLatch;
      if(latch != null) {
        latch.await();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    ModuleRecord cache = exploreCache;
    HashMap result = null;
    if(cache != null && cache.isValid()) {
      JSONObject payload = cache.getPayload();
      if(payload != null && cache.getPayload().has("workouts")) {
        JSONObject extra = cache.getExtra();
        if(extra != null) {
          result = WorkoutParser.getWorkoutLists(filter, payload, cache.id, extra, extraFilter);
        }
      }
    }
    return result;
  }

  /**
   * Unlike the other queries, this one neither checks the thread nor waits on initLatch.
   */
  public static WorkoutData getWorkoutData(long workoutId) {
    WorkoutParser.getInstance();
    return WorkoutParser.getWorkout(workoutId);
  }

  /**
   * Needs only a payload and extra, not the "workouts" key. A parser exception is printed and
   * yields null.
   */
  public static WorkoutListData getWorkoutList(long listId) {
    WorkoutParser.getInstance();
    if(ExploreLayoutHelper.isMainThread()) {
      throw new RuntimeException("Must in thread");
    }
    try {
      CountDownLatch latch = initLatch;
      if(latch != null) {
        latch.await();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    ModuleRecord cache = exploreCache;
    WorkoutListData data = null;
    if(cache != null && cache.isValid()) {
      JSONObject payload = cache.getPayload();
      if(payload != null) {
        JSONObject extra = cache.getExtra();
        if(extra != null) {
          try {
            data = WorkoutParser.parseWorkoutList(listId, payload, cache.id, extra);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return data;
  }

  public static void loadWorkouts(Context context, long workoutId, WorkoutParser.WorkoutCallback callback) {
    WorkoutParser parser = WorkoutParser.getInstance();
    if(!ExploreLayoutHelper.isMainThread()) {
      throw new RuntimeException("Must in MainThread");
    }
    // A Handler created with no looper argument binds to the calling thread's looper, which is why
    // this must run on the main thread.
    Handler handler = new Handler();
    new WorkoutLoadThread(parser, context, workoutId, handler, callback).start();
  }
}
