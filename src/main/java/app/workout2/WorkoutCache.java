/*
 * Caches parsed workout day lists by workout id. loadDays returns the cached list when one exists.
 * Otherwise, if assetPaths has a path for the id, it reads that asset, parses it with
 * DensityUtils.parseDays and caches the result.
 */
package app.workout2;

import ads.view.DecoderUtils;

import util.DensityUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.avo.DayVo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class WorkoutCache {
    public static final ConcurrentHashMap<Long, ArrayList<DayVo>> dayCache = new ConcurrentHashMap();
    public static final ConcurrentHashMap<Long, String> assetPaths = new ConcurrentHashMap();

    static {
        new Handler(Looper.getMainLooper());
    }

    public static ArrayList<DayVo> loadDays(Context context, long j, boolean z) {
        ArrayList<DayVo> arrayList = new ArrayList<>();
        // A null context, or an id with neither a cached list nor an asset path, yields a new
        // empty list that is not cached.
        if (context == null) {
            return arrayList;
        }
        ConcurrentHashMap<Long, ArrayList<DayVo>> concurrentHashMap = dayCache;
        if (concurrentHashMap.containsKey(Long.valueOf(j))) {
            return concurrentHashMap.get(Long.valueOf(j));
        }
        ConcurrentHashMap<Long, String> concurrentHashMap2 = assetPaths;
        if (concurrentHashMap2 != null && concurrentHashMap2.containsKey(Long.valueOf(j))) {
            try {
                // z reaches parseDays but is not part of the cache key, so the first successful
                // call decides the cached list for both flag values.
                arrayList = DensityUtils.parseDays(DecoderUtils.readAssetJson(context.getAssets(), concurrentHashMap2.get(Long.valueOf(j))), z);
                concurrentHashMap.put(Long.valueOf(j), arrayList);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return arrayList;
    }
}
