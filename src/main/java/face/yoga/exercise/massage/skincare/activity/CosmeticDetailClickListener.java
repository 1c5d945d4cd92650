/*
 * Handles a click on the cosmetic detail screen. It reopens the scanner with a code picked from
 * the screen's source type, then closes the detail screen.
 */
package face.yoga.exercise.massage.skincare.activity;

import app.core.ThrottledViewClick;

import android.view.View;

import app.strings.NetUtils;
import app.core.EventLogger;

public final class CosmeticDetailClickListener extends ThrottledViewClick {
    public final CosmeticDetailActivity activity;

    public CosmeticDetailClickListener(CosmeticDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        CosmeticDetailActivity activity = this.activity;
        int mode = activity.getSourceType();

        // Source type 0 maps to scanner code 3, 1 maps to 4 and 2 maps to 5. Only source 0 logs an
        // event before launching.
        if (mode == 0) {
            EventLogger.log(activity, NetUtils.decodeString("",""), "");
            ScanCosmeticActivity.Launcher.getClass();
            ScanCosmeticActivity.Launcher.start(activity, 3);
        } else if (mode == 1) {
            ScanCosmeticActivity.Launcher.getClass();
            ScanCosmeticActivity.Launcher.start(activity, 4);
        } else if (mode == 2) {
            ScanCosmeticActivity.Launcher.getClass();
            ScanCosmeticActivity.Launcher.start(activity, 5);
        }
        // The detail screen finishes for every source type, including values outside 0 to 2, for
        // which no scanner is started.
        activity.finish();
    }
}
