/*
 * Throttled click handler shared by three screens; kind chooses how listener is cast and what
 * runs. 0 logs an event on a GuideScanResultActivity, cancels its analysis and then handles back
 * navigation. 1 logs analytics from a PermissionDialog, makes a SpeechHelper request for the
 * owning SetupDialog, registers a SettingItemUpdateListener and dismisses the dialog. Any other
 * value opens a RestProgressDialog from a SettingsFragment. Each target is cast unchecked, so kind
 * and listener must match.
 */
package app.ui4;

import app.core.ThrottledViewClick;
import app.dialog.OwnerHolder;
import app.dialog.PermissionDialog;
import app.dialog.SettingItemUpdateListener;
import app.dialog.SetupDialog;
import analytics.Analytics;
import app.speech.SpeechHelper;
import app.strings.NetUtils;
import app.core.EventLogger;
import app.ui8.SettingsFragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanResultActivity;
import face.yoga.exercise.massage.skincare.dialog.RestProgressDialog;

public final class ContextActionListener extends ThrottledViewClick {

    // 所有需要被捕获的对象类型均填入此处
    public final View.OnCreateContextMenuListener listener;
    public final int kind;

    public ContextActionListener(View.OnCreateContextMenuListener listener, int kind) {
        super();
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onThrottledClick(View v) {
        switch (kind) {
            case 0:
                String event = NetUtils.decodeString("", "");
                GuideScanResultActivity activity = ((GuideScanResultActivity) listener);
                EventLogger.logEvent(activity, event, "");
                activity.cancelAnalysis();
                activity.handleBackNavigation();
                break;

            case 1:
                PermissionDialog dialog = (PermissionDialog) listener;
                OwnerHolder holder = dialog.ownerHolder;
                // getClass() only dereferences holder, so a null ownerHolder throws
                // NullPointerException before any logging happens.
                holder.getClass();
                // ====== Log tracking ======
                Analytics.log(
                        NetUtils.decodeString("", ""),
                        NetUtils.decodeString("", ""),
                        false);

                SetupDialog setup = holder.owner;
                Activity activity1 = setup.activity;
                SpeechHelper.get(activity1).request(setup.getContext());
                SpeechHelper.get(activity1).setListener(new SettingItemUpdateListener(setup));
                dialog.dismiss();
                break;

            default:
                Fragment fragment = (SettingsFragment) listener;
                FragmentActivity activity2 = fragment.getActivity();
                // The dialog needs a host activity, so nothing is shown while the fragment is
                // detached or not yet added.
                if (activity2 != null && fragment.isAdded()) {
                    RestProgressDialog.Companion.getInstance(activity2, -1, null).show();
                }
                break;
        }
    }
}
