/*
 * Defers marking a coach voice item as done: when run, it posts a CoachMarkDoneRunnable carrying
 * the same position, dialog and item to the dialog's handler, so the update runs as a later
 * handler message.
 */
package app.dialog;

import app.model2.VoiceItem;
import face.yoga.exercise.massage.skincare.dialog.CoachDialog;

public final class CoachHandlerPostRunnable implements Runnable {
    public final CoachDialog dialog;
    public final VoiceItem voiceItem;
    public final int position;

    public CoachHandlerPostRunnable(int position, CoachDialog dialog, VoiceItem voiceItem) {
        this.dialog = dialog;
        this.voiceItem = voiceItem;
        this.position = position;
    }

    @Override
    public final void run() {
        this.dialog.handler.post(new CoachMarkDoneRunnable(this.position, this.dialog, this.voiceItem));
    }
}
