/*
 * Handles the two buttons of a GuideScanningActivity's tip view. Confirm clears isLeaving, hides
 * the tip and, on a live screen, shows a fresh ScanTipsDialog2 whose dismissal sets isLeaving back
 * to true; it then logs an event. Skip clears isLeaving, logs an event and a one-entry bundle,
 * hides the tip and branches on a stored boolean preference. When that preference is true, it logs
 * a paired event, marks the activity as leaving and starts plan generation with arguments 1 and
 * 14; otherwise it asks the activity for its skip confirmation.
 */
package app.ui4;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.analytics.util.AnalyticsUtilsKt;
import kotlin.Pair;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import app.context.AppContextHolder;
import app.core.EventLogger;
import app.ui.exercise.GuideBaseActivity;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity;
import face.yoga.exercise.massage.skincare.dialog.ScanTipsDialog2;
import face.yoga.exercise.massage.skincare.views.ScanningShowTipView;

public final class ScanTipListener implements ScanningShowTipView.TipClickListener {

    public final GuideScanningActivity activity;

    public ScanTipListener(GuideScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.isLeaving = false;
        if (activity.tipView != null) {
            activity.tipView.setVisibility(View.GONE);
        }

        // The dialog is attached to the activity, so it is created only while the activity is
        // neither destroyed nor finishing; the event below is logged either way.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            (activity.tipsDialog = ScanTipsDialog2.Companion.newInstance(activity))
                    .setOnDismissListener(new ScanDismissListener(activity));
            Dialog dlg = activity.tipsDialog;
            if (dlg != null) {
                dlg.show();
            }
        }

        EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "");
    }

    @Override
    public void onSkip() {
        activity.isLeaving = false;
        EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "");
        String eventName = NetUtils.decodeString("", "");
        String value = NetUtils.decodeString("", "");
        String key = NetUtils.decodeString("", "");
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        EventLogger.logBundle(activity, bundle, eventName);

        if (activity.tipView != null) {
            activity.tipView.setVisibility(View.GONE);
        }

        if (SettingsPrefs.getBooleanPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), false)) {
            AnalyticsUtilsKt.logEvent(
                    new Pair<>(NetUtils.decodeString("", ""), NetUtils.decodeString("", "")),
                    new Pair<>(NetUtils.decodeString("", ""), NetUtils.decodeString("", "")));
            activity.isLeaving = true;
            GuideBaseActivity.launchPlanGenerating(activity, 1, 14);
        } else {
            activity.showConfirmSkipDialog();
        }
    }
}
