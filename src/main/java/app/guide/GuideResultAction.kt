/*
 * Handles two kinds of callback result, chosen by kind. Kind 0 shows a message on a
 * GuideViewState; any other kind takes a captured bitmap and crop from a ScanFragment. In the scan
 * path, each failure (no analyzer, no bitmap, no usable result) clears isPaused and re-posts
 * messageStart so scanning retries. On success it hands the bitmap and result to the hosting
 * activity and starts a background save.
 */
package app.guide

import android.graphics.Bitmap
import app.callbacks.CacheBitmapSaver
import app.callbacks.GuideShareImageSaver
import app.locale.util.CompatUtils
import app.log.Logger2
import app.model2.CropInfo
import app.plan.ui.ScanFragment
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import face.yoga.exercise.massage.skincare.activity.ScanActivity
import kotlin.jvm.functions.Function2

class GuideResultAction(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
	/**
	 * Always returns Unit; the casts on p1 and p2 throw ClassCastException if the arguments do not
	 * match the shape kind expects.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? {
		if (kind == 0) {
			p1 as Int
			p2 as Int
			val state = target as GuideViewState
			// A null context or a released state means the message is dropped silently.
			if (state.context != null && !state.released) {
				state.showMessage(app.strings.NetUtils.decodeString("", ""))
			}
			return Unit
		}

		val bitmap = p1 as Bitmap?
		val cropInfo = p2 as CropInfo?
		val fragmentTag = ScanFragment.TAG
		val fragment = target as ScanFragment

		// A fragment that is detached or being removed gets neither a result nor a retry.
		if (!fragment.isAdded || fragment.isDetached || fragment.isRemoving) {
			return Unit
		}
		val analyzer = fragment.faceAnalyzer
		val handler = fragment.handler
		val tag = ScanFragment.TAG
		val pendingWhat = fragment.messageStart
		if (analyzer == null) {
			fragment.requestPermission()
			Logger2.log(app.strings.NetUtils.decodeString("", ""), tag)
			fragment.isPaused = false
			handler.sendEmptyMessage(pendingWhat)
			return Unit
		}
		val context = fragment.context
		val event = if (fragment.stepIndex == 1) {
			app.strings.NetUtils.decodeString("", "")
		} else {
			app.strings.NetUtils.decodeString("", "")
		}
		EventLogger.log(context, event, "")
		// All pending messages are cleared here, so the later retry branches post messageStart
		// onto an empty queue.
		handler.removeCallbacksAndMessages(null)
		if (bitmap == null) {
			fragment.requestPermission()
			fragment.isPaused = false
			handler.sendEmptyMessage(pendingWhat)
			Logger2.log(app.strings.NetUtils.decodeString("", ""), tag)
			return Unit
		}
		val currentAnalyzer = fragment.faceAnalyzer!!
		val plan = currentAnalyzer.buildResult(fragment.faceOverlay)
		var planOrNull = plan
		// Goes to the retry when bounds is null (null != false is true) or when the bounds are
		// empty.
		if (plan == null || plan.bounds?.isEmpty != false) {
			fragment.requestPermission()
			Logger2.log(app.strings.NetUtils.decodeString("", ""), tag)
			fragment.isPaused = false
			handler.sendEmptyMessage(pendingWhat)
			return Unit
		}
		// Drop the result when the crop no longer matches the detected bounds
		if (cropInfo != null && cropInfo.bounds != null && plan.bounds != null) {
			val sameTop = ScanFragment.isNear(
				cropInfo.bounds!!.top,
				plan.bounds!!.top
			)
			val sameBottom = ScanFragment.isNear(
				cropInfo.bounds!!.bottom,
				plan.bounds!!.bottom
			)
			val sameLeft = ScanFragment.isNear(
				cropInfo.bounds!!.left,
				plan.bounds!!.left
			)
			val sameRight = ScanFragment.isNear(
				cropInfo.bounds!!.right,
				plan.bounds!!.right
			)
			// A mismatch on any one edge still delivers the result, but it hands null to the
			// activity instead of the plan.
			if (!sameTop || !sameBottom || !sameLeft || !sameRight) {
				planOrNull = null
			}
		}
		fragment.isPaused = false
		// Only GuideActivity and ScanActivity hosts get the result; any other host ends with just
		// isPaused cleared.
		if (fragment.activity is GuideActivity) {
			fragment.dispatchState()
			val guideActivity = fragment.activity as GuideActivity
			guideActivity.cachedBitmap = bitmap
			guideActivity.planState.cropInfo = planOrNull
			CompatUtils.runInBackground(
				GuideShareImageSaver(guideActivity),
				31
			)
			val bottomLayoutParams = fragment.bottomTextView?.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
			(fragment.activity as GuideActivity).lastCount = bottomLayoutParams.bottomMargin
			(fragment.activity as GuideActivity).sessionLength = bottomLayoutParams.height
		} else if (fragment.activity is ScanActivity) {
			val scanActivity = fragment.activity as ScanActivity
			scanActivity.bitmap = bitmap
			scanActivity.analysisInput = planOrNull
			val scanImageSaver = CacheBitmapSaver(scanActivity, bitmap)
			CompatUtils.runInBackground(scanImageSaver, 31)
			(fragment.activity as ScanActivity).pageIndex = fragment.bottomPanelHeight
			(fragment.activity as ScanActivity).progressOffset = fragment.overlayOffset
			(fragment.activity as ScanActivity).advanceStep()
		}
		return Unit
	}
}
