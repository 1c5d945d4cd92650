/*
 * Watches media player info events for the coach chooser screen. Once the first video frame
 * renders, it hides the cover image shown in front of the video.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.view.View;

import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity;

public final class CoachPlayerInfoListener implements android.media.MediaPlayer.OnInfoListener {
    public final CoachChooseActivity activity;
    public CoachPlayerInfoListener(CoachChooseActivity a) { this.activity = a; }
    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // Only the rendering-start event returns true as handled; every other info code returns
        // false and is left to the player. A missing binding or cover image skips the hide, but
        // the event still counts as handled.
        boolean consumed = false;

        // 处理视频渲染开始事件
        if (i == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (activity.binding != null) {
                if (activity.binding.coverImage != null) {
                    activity.binding.coverImage.setVisibility(View.GONE);
                }
            }
            consumed = true;
        } else {
            CoachChooseActivity.Launcher launcher = CoachChooseActivity.Launcher;
        }

        return consumed;
    }
}
