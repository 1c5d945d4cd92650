/*
 * Shows one banner at a time over a parent view. It inflates the layout, sizes a spacer to the
 * system status bar height, and fills in the icon and text. It then slides the message down while
 * a mask fades in, holds for two seconds, slides the message back up, and removes the whole view.
 * The context must be non-null, since it is dereferenced to read the status bar size.
 */
package notification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import face.yoga.exercise.massage.skincare.R

object NotificationBanner {
    fun show(context: Context?, parentView: ViewGroup, message: String?, iconRes: Int) {
        // 检查是否已经有通知横幅正在显示
        if (parentView.findViewById<View>(R.id.msgRoot) != null) {
            return
        }
        
        // 使用LayoutInflater填充布局
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so width and height are set after addView.
        val notification = inflater.inflate(R.layout.layout_notification_banner, null)
        
        // 初始化视图元素
        val msgIcon = notification.findViewById<ImageView>(R.id.iv_icon)
        val msgTv = notification.findViewById<TextView>(R.id.msgTv)
        val msgLy = notification.findViewById<View>(R.id.msgLy)
        val vStatusBar = notification.findViewById<View>(R.id.notificationView)
        
        // 设置状态栏高度
        val lp = vStatusBar.layoutParams
        val resourceId = 
            context!!.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Falls back to 0 when the platform dimension is not found.
        lp.height = if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        
        // 设置通知内容
        msgIcon.setImageResource(iconRes)
        msgTv.text = message
        
        val maskView = notification.findViewById<View>(R.id.maskView)
        
        // 添加到父容器
        parentView.addView(notification)
        
        // 设置布局参数
        notification.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        notification.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Raises the banner above siblings that were added earlier.
        notification.bringToFront()
        
        // 准备动画
        msgLy.visibility = View.VISIBLE
        // Posted so that msgLy has been measured, since its height is needed for the starting
        // position.
        notification.post(object : Runnable {
            override fun run() {
                // 初始位置设置到屏幕外上方
                msgLy.y = -msgLy.height.toFloat()
                msgLy.alpha = 1f
                msgLy.visibility = View.VISIBLE
                
                // 设置maskview初始状态
                maskView.alpha = 0f
                maskView.visibility = View.VISIBLE
                
                // 启动进入动画
                maskView.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start()
                    
                msgLy.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // 动画结束后，保持显示2秒再消失
                            msgLy.animate().setListener(null)
                            // After a 2000 ms hold, the mask fades out and the message slides up
                            // by its own height over 300 ms.
                            Handler(Looper.getMainLooper()).postDelayed({
                                // 开始消失动画
                                maskView.animate()
                                    .alpha(0f)
                                    .setDuration(300)
                                    .start()
                                    
                                msgLy.animate()
                                    .translationY(-msgLy.height.toFloat())
                                    .setDuration(300)
                                    .setListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            super.onAnimationEnd(animation)
                                            msgLy.animate().setListener(null)
                                            // Removing the view also removes msgRoot, which allows
                                            // the next show call to proceed.
                                            parentView.removeView(notification)
                                        }
                                    })
                                    .start()
                            }, 2000L)
                        }
                    })
                    .start()
            }
        })
    }
}
