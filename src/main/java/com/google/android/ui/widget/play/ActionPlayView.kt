/*
 * A FrameLayout that hands playback to an attached ActionPlayer. Assigning player makes the player
 * bind this view, and each control method forwards to it, doing nothing when no player is set.
 */
package com.google.android.ui.widget.play

import face.yoga.exercise.massage.skincare.R

import app.player.ActionPlayer
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.gson.avo.ActionFrames
import java.io.IOException

class ActionPlayView(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    var player: ActionPlayer? = null
        set(v) {
            field = v
           v?.bindView(this)
        }

    var show2DWatermark: Boolean = true

    init {

        // The styleable's first attribute becomes show2DWatermark, defaulting to true when it is
        // not set.
        context.obtainStyledAttributes(attrs, R.styleable.ActionPlayView).apply {

            show2DWatermark =
                getBoolean(0, true)
        }
    }

    /**
     * 停止播放
     */
    fun stop() {
        player?.stop()
    }

    /**
     * 开始播放
     */
    fun play() {
        player?.play()
    }

    fun setPlaySpeed(speed: Float) {
        // 空实现
    }

    fun setActionFrames(frames: ActionFrames?) {
        player?.setActionFrames(frames)
    }

    fun pause() {
        player?.pause()
    }

    /** Lets the player go of what it holds. */
    fun release() {
        player?.release()
    }

    fun setPlayGender(boy: Boolean) {
        // 空实现
    }

    /**
     * Returns 0 when no player is attached; getDuration likewise falls back to 0L.
     */
    fun getCurrentPosition() = player?.getCurrentPosition() ?: 0

    @Throws(IOException::class)
    fun getDuration() = player?.getDuration() ?: 0L
}
