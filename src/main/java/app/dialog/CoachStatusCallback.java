/*
 * Receives status or result events for one coach voice row and moves them onto the dialog's
 * handler, where CoachMarkDoneFromCallbackRunnable sets the item's playStatus to 1 and refreshes
 * that row.
 */
package app.dialog;

import app.callback.StatusListener;
import app.model2.VoiceItem;
import face.yoga.exercise.massage.skincare.dialog.CoachDialog;

public final class CoachStatusCallback implements StatusListener, app.ads.AdListener {
    public final CoachDialog dialog;
    public final VoiceItem voiceItem;
    public final int position;

    public CoachStatusCallback(int position, CoachDialog dialog, VoiceItem voiceItem) {
        this.dialog = dialog;
        this.voiceItem = voiceItem;
        this.position = position;
    }

    /** The voice finished the sample text. */
    @Override
    public final void onResult(String text) {
        // Results take the same path as status updates, and the text itself is ignored.
        onStatus(text);
    }

    @Override
    public final void onStatus(String status) {
        // Posting, rather than updating directly, runs the item change and the row refresh as a
        // handler message.
        this.dialog.handler.post(new CoachMarkDoneFromCallbackRunnable(this.position, this.dialog, this.voiceItem));
    }
}
