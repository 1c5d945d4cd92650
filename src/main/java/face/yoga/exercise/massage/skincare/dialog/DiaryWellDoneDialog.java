/*
 * A plain dialog that configures its window on each start and holds a DiaryEntryTracker listener.
 * It clears the listener after dismissing, so the closed dialog keeps no reference to it.
 */
package face.yoga.exercise.massage.skincare.dialog;

import callbacks.DiaryEntryTracker;

import android.content.Context;

public final class DiaryWellDoneDialog extends LifecycleDialog {

    public DiaryEntryTracker listener;

    public DiaryWellDoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.listener = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleDialog.configureWindow(this, false, 0.0F, 3);
    }
}
