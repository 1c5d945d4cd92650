/*
 * Listener for DebugActivity that acts both as a debug list item and as a dialog click listener.
 * Tapping the item shows DebugOptionsDialog for the activity. A dialog choice is routed by index
 * to one of four test actions, after which the dialog is dismissed. The item's switch callbacks
 * report unchecked and ignore changes.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.Toast;

import app.context.AppContextHolder;
import app.core.FlagCache;
import app.dialog.GuideDialog;
import face.yoga.exercise.massage.skincare.activity.DebugActivity;
import face.yoga.exercise.massage.skincare.activity.DebugWorkoutCoroutine;
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity;
import face.yoga.exercise.massage.skincare.dialog.ScanTipsDialog2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import app.subscription.SubscriptionChecker;

public final class DebugDialogClickListener3 implements DialogInterface.OnClickListener, app.cosmetics.list.DebugAdapter.DebugItemListener {
    public final DebugActivity activity;

    public DebugDialogClickListener3(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    /** As a debug list item: opens the list of test pages, whose choice comes back to this listener. */
    @Override
    public final boolean isChecked(androidx.appcompat.widget.SwitchCompat compat) {
        return false;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton view, boolean isChecked) {
    }

    @Override
    public final void onClick(android.view.View view) {
        app.dialog.DebugOptionsDialog.create(activity).show();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DebugActivity debugActivity = this.activity;
        // Index 0 regenerates a plan only for a user who is not subscribed and whose FlagCache
        // flag is enabled; otherwise a long toast is shown and the early return leaves the dialog
        // open.
        if (i == 0) {
            if (SubscriptionChecker.isSubscribed(debugActivity)) {
                Toast.makeText(debugActivity,
                        NetUtils.decodeString("", ""), Toast.LENGTH_LONG).show();
                return;
            }
            if (!FlagCache.isEnabled(AppContextHolder.get())) {
                Toast.makeText(debugActivity,
                        NetUtils.decodeString("", ""), Toast.LENGTH_LONG).show();
                return;
            }
            SettingsPrefs.putLastSync(debugActivity, 0L);
            PlanGeneratingActivity.Launcher.start(debugActivity, 204, -1, null, 3, null);
        } else if (i == 1) {
            ScanTipsDialog2.Companion.newInstance(debugActivity).show();
        } else if (i == 2) {
            GuideDialog.Companion.create(debugActivity, 2, new EmptyLifecycleCallbacks()).show();
        } else if (i == 3) {
            // Index 3 launches DebugWorkoutCoroutine on a new scope bound to the main dispatcher;
            // the scope is not kept, so the launch is not cancelled when the dialog closes.
            CoroutineScope coroutineScope2 = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
            BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new DebugWorkoutCoroutine(debugActivity).invoke(continuation));
        }
        // Reached for indexes 1 to 3 and for any unknown index, so an unknown choice just closes
        // the dialog; index 0 reaches it only after the plan screen is launched.
        dialogInterface.dismiss();
    }
}
