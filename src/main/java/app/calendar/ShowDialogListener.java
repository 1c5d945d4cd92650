package app.calendar;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.strings.NetUtils;

import app.core.EventLogger;

import face.yoga.exercise.massage.skincare.activity.MainActivity;

/**
 * Dialog show listener that logs an event when the dialog appears. It logs only when enabled and
 * only over MainActivity, with a value chosen by that activity's start tab.
 */
public final class ShowDialogListener implements DialogInterface.OnShowListener {
    public final boolean enabled;
    public final FragmentActivity activity;
    public final PromotionViewHolder holder;

    public ShowDialogListener(boolean enabled, FragmentActivity activity, PromotionViewHolder holder) {
        this.enabled = enabled;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        if (this.enabled) {
            FragmentActivity activity = this.activity;
            if (activity instanceof MainActivity) {
                String key = NetUtils.decodeString("", "");
                // Tabs 0, 1 and 2 each log under the same key with their own value; any other tab
                // logs nothing.
                int tab = ((MainActivity) activity).startTab;
                if (tab != 0) {
                    if (tab != 1) {
                        if (tab == 2) {
                            EventLogger.logEvent(this.holder.context, key, NetUtils.decodeString("", ""));
                        }
                    } else {
                        EventLogger.logEvent(this.holder.context, key, NetUtils.decodeString("", ""));
                    }
                } else {
                    EventLogger.logEvent(this.holder.context, key, NetUtils.decodeString("", ""));
                }

            }
        }
    }
}
