/*
 * Media player error listener for the coach chooser screen. It returns false for every error,
 * marking it unhandled, so the player then calls its completion listener.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity;

import app.strings.NetUtils;

public final class CoachPlayerErrorListener implements android.media.MediaPlayer.OnErrorListener {
    
    // 默认构造函数
    public CoachPlayerErrorListener() {}
    @Override
    public final boolean onError(android.media.MediaPlayer mediaPlayer, int i, int i1) {
        CoachChooseActivity.Launcher launcher = CoachChooseActivity.Launcher;
        NetUtils.decodeString("","");
        return false;
    }
}
