package app.music.settings

import android.animation.ValueAnimator
import android.graphics.Color
import com.google.music.ui.MusicSettingActivity

/**
 * 音乐设置页面背景变暗更新监听器
 * 监听动画数值变化，更新页面背景颜色，实现背景变暗效果
 *
 * @property activity 音乐设置Activity实例
 */
class ActivityDimUpdateListener(
    private val activity: MusicSettingActivity
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * 动画更新时的回调方法
     * 根据动画值设置背景颜色
     *
     * @param animation 动画对象
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // 获取动画当前值
        val alpha = animation.animatedValue as Int

        // 根据alpha值生成黑色背景颜色
        val backgroundColor = Color.argb(alpha, 0, 0, 0)
        
        // 设置Activity的头部背景颜色，实现背景变暗效果
        activity.header?.setBackgroundColor(backgroundColor)
    }
}
