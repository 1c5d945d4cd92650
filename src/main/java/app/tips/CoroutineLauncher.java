/*
 * Reads two string-array resources into mutable lists for the plan-generating steps. The
 * step-three builder returns the rules list and the step-four builder returns the preview list.
 */
package app.tips;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import face.yoga.exercise.massage.skincare.R;

/** The lines shown under the plan-generating steps "rules of success" and "future face preview". */
public final class CoroutineLauncher {

    private CoroutineLauncher() {
    }

    public static ArrayList<String> loadRulesItems(Context context) {
        return lines(context, R.array.generating_rules_items);
    }

    public static ArrayList<String> loadPreviewItems(Context context) {
        return lines(context, R.array.generating_preview_items);
    }

    public static ArrayList<String> buildStepThree(Context context) {
        return loadRulesItems(context);
    }

    public static ArrayList<String> buildStepFour(Context context) {
        return loadPreviewItems(context);
    }

    private static ArrayList<String> lines(Context context, int arrayId) {
        // Without a context there are no resources to read, so callers get null rather than an
        // empty list.
        if (context == null) {
            return null;
        }
        // The array is copied into a new ArrayList because Arrays.asList gives a fixed-size view.
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(arrayId)));
    }
}
