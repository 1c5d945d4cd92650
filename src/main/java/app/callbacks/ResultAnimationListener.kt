/*
 * Waits for an animator to end and then posts playEntranceAnimations on the activity's uiHandler
 * with a 200 ms delay; start, repeat and cancel callbacks do nothing.
 */
package app.callbacks

import android.animation.Animator
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

class ResultAnimationListener(val resultActivity: ExerciseResultActivity) : Animator.AnimatorListener {
	override fun onAnimationCancel(animation: Animator) {
	}

	/**
	 * Called when the animation ends.
	 */
	override fun onAnimationEnd(animation: Animator) {
		// If uiHandler is null, the entrance animations are never scheduled.
		val handler = resultActivity.uiHandler
		handler?.postDelayed({ resultActivity.playEntranceAnimations() }, 200L)
	}

	override fun onAnimationRepeat(animation: Animator) {
	}

	override fun onAnimationStart(animation: Animator) {
	}
}
