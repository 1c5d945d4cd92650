package util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.avo.ActionFrame;
import com.google.gson.avo.ActionFrames;
import com.google.gson.avo.DayVo;
import com.google.gson.avo.ExerciseVo;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.DisplayUtils;

/** Converts sizes given in dp into pixels of the screen. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    /** The days of a workout file: a JSON array of days, each with its name and its actions. */
    public static ArrayList<DayVo> parseDays(String json, boolean strict) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<DayVo> days = new Gson().fromJson(json, new TypeToken<ArrayList<DayVo>>() {
        }.getType());
        return days != null ? days : new ArrayList<DayVo>();
    }

    /**
     * The animation frames of each exercise, by action id: the files of the exercise's folder under
     * manDir (under womanDir when manDir has none), or the folder itself when it is no directory
     * on the device (an asset). Without keepFrames only the first frame is kept; with
     * blankDisallowed an exercise without frames is left out.
     */
    public static HashMap<Integer, ActionFrames> loadActionFrames(Context context, boolean keepFrames,
            String manDir, String womanDir, Map<Integer, ExerciseVo> exercises, boolean blankDisallowed,
            boolean fromDownload) {
        HashMap<Integer, ActionFrames> result = new HashMap<>();
        if (exercises == null) {
            return result;
        }
        for (Integer id : exercises.keySet()) {
            String dir = manDir;
            List<ActionFrame> frames = listFrames(manDir, id);
            if (frames.isEmpty() && womanDir != null) {
                dir = womanDir;
                frames = listFrames(womanDir, id);
            }
            if (frames.isEmpty()) {
                if (blankDisallowed || dir == null) {
                    continue;
                }
                ActionFrame frame = new ActionFrame();
                frame.url = dir + id;
                frames.add(frame);
            }
            if (!keepFrames && frames.size() > 1) {
                frames = new ArrayList<>(frames.subList(0, 1));
            }
            ActionFrames actionFrames = new ActionFrames(frames);
            actionFrames.setActionId(id);
            actionFrames.currentPath = dir;
            actionFrames.setFromDownload(fromDownload);
            result.put(id, actionFrames);
        }
        return result;
    }

    private static List<ActionFrame> listFrames(String dir, int id) {
        List<ActionFrame> frames = new ArrayList<>();
        if (dir == null) {
            return frames;
        }
        File[] files = new File(dir + id).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                ActionFrame frame = new ActionFrame();
                frame.url = file.getAbsolutePath();
                frames.add(frame);
            }
        }
        return frames;
    }
}
