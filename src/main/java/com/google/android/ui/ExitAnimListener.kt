/*
 * When the exit animation ends, this marks the activity's exit state as done and calls its
 * onBackPressed again, which then finishes it; any exception is only printed.
 */
package com.google.android.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * 退出动画监听器
 *
 * 该类继承自 {@link AnimatorListenerAdapter}，用于在退出动画结束时执行某些操作。
 */
class ExitAnimListener(private val activity: TTSNotFoundActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            activity.exitAnimState = TTSNotFoundActivity.ExitAnimState.EXIT_ANIM_DONE // 动画播放结束状态标记置为已播放结束

            activity.onBackPressed() // 尝试执行页面关闭方法
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
