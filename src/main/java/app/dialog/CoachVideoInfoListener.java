/*
 * Watches a MediaPlayer's info events for the coach dialog and hides the dialog's firstCardBadge
 * image once video rendering starts; every other info code is left unhandled.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.widget.ImageView;

import face.yoga.exercise.massage.skincare.dialog.CoachDialog;

public final class CoachVideoInfoListener implements MediaPlayer.OnInfoListener {
    public final CoachDialog dialog;

    public CoachVideoInfoListener(CoachDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // 3: the first video frame has been rendered
        if (what == 3) {
            ImageView imageView = this.dialog.firstCardBadge;
            if (imageView != null) {
                // 8 is View.GONE, so the badge also gives up its layout space.
                imageView.setVisibility(8);
            }
            // Returning true tells MediaPlayer that this info event was handled.
            return true;
        } else {
            int defaultState = CoachDialog.DEFAULT_STATE;
            return false;
        }
    }
}
