/*
 * Handles a click on the scan screen by logging an event, opening the cosmetic demo screen and
 * then closing the scanner.
 */
package face.yoga.exercise.massage.skincare.activity;

import app.core.ThrottledViewClick;

import android.view.View;

import app.strings.NetUtils;
import app.core.EventLogger;

public final class ScanCosmeticDemoClickListener extends ThrottledViewClick {
    public final ScanCosmeticActivity activity;

    public ScanCosmeticDemoClickListener(ScanCosmeticActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        String str1 = NetUtils.decodeString("","");
        String str2 = NetUtils.decodeString("","");
        ScanCosmeticActivity activity = this.activity;
        EventLogger.log(activity, str1, str2);
        CosmeticDemoActivity.Launcher launcher = CosmeticDemoActivity.Launcher;
        // The scanner's start-from value is passed on as the last launch argument, after the fixed
        // argument 2.
        int mode = activity.getStartFrom();
        launcher.getClass();
        CosmeticDemoActivity.Launcher.start(activity, 2, mode);
        // Finishing after the launch takes the scanner off the back stack, so leaving the demo
        // screen does not return to it.
        activity.finish();
    }
}
