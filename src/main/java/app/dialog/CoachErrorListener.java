/*
 * Handles media player errors for the coach video by returning false, which under the MediaPlayer
 * contract lets the player go on to call its completion listener.
 */
package app.dialog;

import android.media.MediaPlayer;

import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.dialog.CoachDialog;

public final class CoachErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer multimedia, int what, int extra) {
        int state = CoachDialog.DEFAULT_STATE;
        NetUtils.decodeString("", "");
        return false;
    }
}
