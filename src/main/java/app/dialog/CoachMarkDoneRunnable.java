/*
 * Handler-posted step that sets the voice item's playStatus to 1 and then has the dialog refresh
 * the row at the stored position; CoachHandlerPostRunnable creates and posts it.
 */
package app.dialog;

import app.model2.VoiceItem;
import face.yoga.exercise.massage.skincare.dialog.CoachDialog;

public final class CoachMarkDoneRunnable implements Runnable {
    public final VoiceItem voiceItem;
    public final CoachDialog dialog;
    public final int position;

    public CoachMarkDoneRunnable(int position, CoachDialog dialog, VoiceItem voiceItem) {
        this.voiceItem = voiceItem;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void run() {
        int defaultState = CoachDialog.DEFAULT_STATE;
        // Must come before notifyItem, which receives this same item object.
        this.voiceItem.playStatus = 1;
        this.dialog.notifyItem(this.position, this.voiceItem);
    }
}
