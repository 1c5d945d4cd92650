/*
 * Static helpers used across the app. They cover a resource-dimension lookup, a directory in
 * device-protected storage, a local-time same-day check, runtime permission requests, a search for
 * a snackbar host, and link opening with an implicit-intent fallback. They also build a cached map
 * from ids to file names, read from the explore module's JSON. The methods do not call one
 * another. Their only shared state is pathCache: once any call to loadFilePaths has put an entry
 * in it, every later call returns that same map unchanged for the life of the process.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.explore.ExploreData;
import app.log.Logger2;
import app.music2.ErrorToaster;
import app.strings.NetUtils;
import browser.LinkOpener;
import androidx.core.content.ContextCompat;
import face.yoga.exercise.massage.skincare.R;
import androidx.core.app.ActivityCompat;
import workout.ModuleRecord;

import java.io.File;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }
    /**
     * One shared, mutable map from numeric ids to file names. loadFilePaths fills it and hands
     * back this same instance, so any change a caller makes is seen by every later caller.
     */
    public static final HashMap<Long, String> pathCache = new HashMap<>();

    /**
     * dayIndex is zero-based and is shown one-based, so 0 is formatted with "1" and 6 with "7". A
     * dayIndex of -1, or a formatting failure, gives the empty string.
     */
    public static String getDayTitle(int dayIndex, Context context) {
        String title = "";
        if (dayIndex == -1) return "";
        try {
            title = context.getString(R.string.day_title_format, (dayIndex + 1) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    public static int getDimensionByName(Context context) {
        // getIdentifier returns 0 when no resource matches the name, type and package, so the
        // method then falls back to 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        if (resourceId > 0) return context.getResources().getDimensionPixelSize(resourceId);
        return 0;
    }

    public static String getFilesDirPath(Activity activity) {
        // When the activity is not already a device-protected storage context, a device-protected
        // context is created. Its files directory is used so the path also exists before the user
        // unlocks the device.
        String path = (!activity.isDeviceProtectedStorage() ? activity.createDeviceProtectedStorageContext() : activity).getFilesDir().getAbsolutePath() + NetUtils.decodeString("", "");
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, and the path is returned even if the directory
            // could not be created.
            dir.mkdirs();
            if (!dir.isDirectory()) dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isSameDay(long millis1, long millis2) {
        long diff = millis1 - millis2;
        // Pairs 24 hours or more apart are rejected at once, so only near timestamps pay for the
        // time-zone work.
        if (diff < 86400000 && diff > -86400000) {
            // Each instant is shifted to local time by the default zone's offset at that instant,
            // then divided into whole days. In UTC+1, 86,400,000 becomes 90,000,000, which is day
            // 1. 82,800,000 becomes 86,400,000, also day 1. So the two instants are the same local
            // day.
            long days1 = (millis1 + TimeZone.getDefault().getOffset(millis1)) / 86400000;
            long days2 = (millis2 + TimeZone.getDefault().getOffset(millis2)) / 86400000;
            if (days1 == days2) return true;
        }
        return false;
    }

    public static boolean requestPermissionIfNeeded(Activity activity, String permission, int requestCode) {
        // A value of 0 is PackageManager.PERMISSION_GRANTED. Returning true means a request was
        // attempted, even if the request threw. The result then arrives through the activity's
        // permission callback with requestCode. Returning false means the permission is already
        // held.
        if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
            try {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public static HashMap<Long, String> loadFilePaths() {
        // The config JSON is read from the cached module's name field and the entries from its
        // payload. For each id in the config array, the matching payload entry is looked up. Its
        // items become id-to-file-name pairs.
        HashMap<Long, String> map = pathCache;
        try {
            // Only a non-empty cache short-circuits. An empty result, including one left by a
            // failure before the first put, makes the next call retry the whole walk.
            if (!map.isEmpty()) return map;
            ModuleRecord module = ExploreData.exploreCache;
            String configJson = module.name;
            JSONObject config = null;
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    config = new JSONObject(configJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject payload = module.getPayload();
            JSONArray idArray = config.getJSONArray(NetUtils.decodeString("", ""));
            JSONObject entries = payload.getJSONObject(NetUtils.decodeString("", ""));

            for (int i = 0; i < idArray.length(); i++) {
                // Payload entries are keyed by the id's decimal text, so id 42 looks up "42".
                String entryKey = "" + idArray.getInt(i);
                JSONObject entry = entries.getJSONObject(entryKey);
                JSONObject entryData = entry.getJSONObject(NetUtils.decodeString("", ""));
                JSONObject entryDetails = entryData.getJSONObject(NetUtils.decodeString("", ""));

                // An entry without this key adds nothing to the map.
                if (entryData.has(NetUtils.decodeString("", ""))) {
                    JSONArray items = entryDetails.getJSONArray(NetUtils.decodeString("", ""));
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject item = items.getJSONObject(j);
                        JSONObject fileInfo = item.getJSONObject(NetUtils.decodeString("", ""));
                        JSONObject idInfo = item.getJSONObject(NetUtils.decodeString("", ""));

                        String idString = idInfo.getString(NetUtils.decodeString("", ""));
                        String filePath = fileInfo.getJSONObject(NetUtils.decodeString("", "")).getString(NetUtils.decodeString("", ""));

                        // The module id becomes the leading directory of the path. The joined path
                        // goes through UrlUtils.extractFileName, and the result is stored under
                        // the parsed id. A repeated id overwrites the earlier name.
                        String fullPath = module.id + File.separator + filePath;
                        map.put(Long.parseLong(idString), UrlUtils.extractFileName(fullPath));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void showSnackbar(View view, String message) {
        View contentView = view;
        ViewGroup parent = null;
        // The loop walks up the parents. It stops at the first CoordinatorLayout or at the frame
        // with the content id. Any other FrameLayout is remembered and overwritten by each higher
        // one, so the outermost such frame is the fallback.
        while (true) {
            boolean breakOuter = false;
            if (contentView instanceof CoordinatorLayout) {
                parent = (CoordinatorLayout) contentView;
                breakOuter = true;
            } else {
                if (contentView instanceof FrameLayout) {
                    if (contentView.getId() == android.R.id.content) {
                        parent = (FrameLayout) contentView;
                        breakOuter = true;
                    } else {
                        parent = (FrameLayout) contentView;
                    }
                }
                if (!breakOuter) {
                    if (contentView != null) {
                        ViewParent nextParent = contentView.getParent();
                        if (nextParent instanceof View) {
                            contentView = (View) nextParent;
                        } else {
                            contentView = null;
                        }
                    }
                    // A parent that is not a View, such as the view root, ends the walk with
                    // whatever fallback was found.
                    if (contentView == null) breakOuter = true;
                }
            }
            if (breakOuter) break;
        }
        if (parent == null) {
            // This is thrown when neither a CoordinatorLayout nor any FrameLayout lies between the
            // view and the root.
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public static void startPackageIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(NetUtils.decodeString("", ""));
        // These are the platform flag bits FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_NO_HISTORY and
        // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS. NEW_TASK lets a non-activity context start the
        // activity.
        intent.addFlags(268435456);
        intent.addFlags(1073741824);
        intent.addFlags(8388608);
        // The app's own package name becomes the scheme-specific part of the data URI.
        Uri uri = Uri.fromParts(NetUtils.decodeString("", ""), context.getPackageName(), null);
        intent.setData(uri);
        // Nothing here catches the case where no activity handles the intent.
        context.startActivity(intent);
    }

    public static void openUrl(Activity activity, String url) {
        try {
            // An empty URL or a finishing or destroyed activity returns silently and is never
            // logged.
            if (TextUtils.isEmpty(url) || activity.isFinishing() || activity.isDestroyed()) return;
            new LinkOpener.Builder().build().open(activity, Uri.parse(url));
        } catch (Exception e) {
            // Fall back to an implicit intent; show a toast if nothing handles it.
            fallback:
            {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(NetUtils.decodeString("", ""), uri);
                    // Resolving first avoids an ActivityNotFoundException. A match starts the
                    // activity and skips the error toast.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                        break fallback;
                    }
                } catch (Exception ignored) {
                }
                String errorMsg = activity.getResources().getString(R.string.unable_parse_link);
                new ErrorToaster().show(activity, errorMsg, 1, 0);
            }
            // The original exception from the link opener is logged whether or not the fallback
            // succeeded.
            String msg = NetUtils.decodeString("", "") + e.toString();
            Logger2.log(msg);
        }
    }
}
