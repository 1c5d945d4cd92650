// Stand-in for com.inmobi.ads.rendering.InMobiAdActivity of InMobi's ads SDK, which the build cannot
// obtain. No ad is ever shown in it; its touch handlers consume nothing.
package com.inmobi.ads.rendering;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class InMobiAdActivity extends Activity {
    public static boolean a(InMobiAdActivity activity, View view, MotionEvent event) {
        return false;
    }

    public static boolean c(InMobiAdActivity activity, View view, MotionEvent event) {
        return false;
    }
}
