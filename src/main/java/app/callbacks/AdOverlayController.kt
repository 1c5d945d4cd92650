/*
 * Shows and hides an ad overlay container on MainActivity in response to AdHolder callbacks:
 * onDismissed hides it, and onReady shows the ad through a shared PageAdLoader created on first
 * use. After showing the ad, onReady schedules a DeferredAction.
 */
package app.callbacks

import android.view.View
import ads.PageAdLoader
import androidx.lifecycle.MutableLiveData
import app.runnables.DeferredAction
import adbase.AdHolder
import face.yoga.exercise.massage.skincare.activity.MainActivity

class AdOverlayController(val activity: MainActivity) : AdHolder.Callback() {

	/**
	 * 显示 Overlay
	 */
	fun showOverlay() {
		activity.rootContainer?.visibility = View.VISIBLE
	}

	/**
	 * 隐藏 Overlay
	 */
	override fun onDismissed() {
		activity.rootContainer?.visibility = View.GONE
	}

	/**
	 * 显示广告
	 */
	override fun onReady() {
		val overlay = activity.rootContainer

		if (!activity.isFinishing && !activity.isDestroyed && overlay != null) {

			// 首次使用时创建广告加载器单例
			if (PageAdLoader.instance == null) {
				val loader = PageAdLoader()
				MutableLiveData<Any>()
				PageAdLoader.instance = loader
			}

			// 调用广告加载器显示广告
			PageAdLoader.instance!!.show(activity, overlay)

			// DeferredAction runs 500 ms after show() returns; if rootLayout is null, nothing is
			// scheduled.
			activity.rootLayout?.postDelayed(DeferredAction(activity, 1), 500L)
		}
	}
}
