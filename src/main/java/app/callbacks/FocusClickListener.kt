/*
 * Handles a click whose kind selects the action: 0 toggles the forehead selection on
 * FocusActivity, 1 dismisses a Dialog, and any other value switches a LikeDislikeFragment's
 * activity between portrait and landscape. target is cast according to kind, so the caller must
 * pair them correctly.
 */
package app.callbacks

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import app.exercise.ui.LikeDislikeFragment
import android.app.Dialog as ConfirmDialog
import face.yoga.exercise.massage.skincare.activity.FocusActivity

class FocusClickListener(val target: Any, val kind: Int) : View.OnClickListener {
	/**
	 * Called when a view has been clicked.
	 */
	override fun onClick(view: View?) {
		val t = target
		when (kind) {
			0 -> {
				val activity = t as FocusActivity
				val foreheadView = activity.foreheadView
				// The selected state and the background are flipped together, and the new state is
				// then passed to guideView so its forehead selection matches.
				if (foreheadView != null) {
					// 切换额头选中状态及背景
					if (foreheadView.isSelected) {
						activity.foreheadView!!.isSelected = false
						activity.foreheadView!!.setBackgroundResource(2131231195)
					} else {
						activity.foreheadView!!.isSelected = true
						activity.foreheadView!!.setBackgroundResource(2131230939)
					}
					activity.guideView?.setSelectForehead(activity.foreheadView!!.isSelected)
				}
			}
			1 -> (t as ConfirmDialog).dismiss()
			else -> {
				val f = t as LikeDislikeFragment
				// This runs only while the fragment is added, so activity!! has a host;
				// orientations other than landscape or portrait change nothing. The button image
				// is swapped to match the orientation being requested.
				if (f.isAdded) {
					when (f.resources.configuration.orientation) {
						Configuration.ORIENTATION_LANDSCAPE -> {
							f.activity!!.requestedOrientation =
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
							f.orientationButton?.setImageResource(2131232565)
						}

						Configuration.ORIENTATION_PORTRAIT -> {
							f.activity!!.requestedOrientation =
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
							f.orientationButton?.setImageResource(2131232566)
						}
					}
				}
			}
		}
	}
}
