/*
 * Acts on an activity only while it is neither finishing nor destroyed and AdConfig2 reports ads
 * enabled. It scans only the decor view's direct children and compares each child's resource entry
 * name with a decoded string, making matches INVISIBLE. It then adds flags to the decor view's
 * system UI visibility.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.analytics.AdConfig2;
import app.strings.NetUtils;

public final class SystemUiHelper {
    public static void hideMatchingViews(Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed() && AdConfig2.isAdEnabled()) {
            Window window = activity.getWindow();
            if (window != null) {
                ViewGroup viewGroup = (ViewGroup) window.getDecorView();
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    int id = childAt.getId();
                    // -1 is View.NO_ID, so views without an id are skipped.
                    if (id != -1) {
                        String str = "";
                        try {
                            // A failed name lookup is ignored and leaves str empty.
                            str = activity.getResources().getResourceEntryName(id);
                        } catch (Exception e) {
                        }
                        if (NetUtils.decodeString("", "").equals(str)) {
                            // INVISIBLE keeps the view's layout space, unlike GONE.
                            childAt.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // ORs 4610 into the existing flags, so flags already set stay set.
                viewGroup.setSystemUiVisibility(viewGroup.getSystemUiVisibility() | 4610);
            }
        }
    }
}
