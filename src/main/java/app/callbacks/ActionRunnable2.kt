/*
 * Runnable that performs one of three deferred UI actions, picked by the type given at
 * construction and applied to the untyped target, which must be the class that type casts to. Type
 * 0 opens the plan choice dialog on a MainActivity, type 1 passes a Context to De_2.d, and every
 * other value prepares and starts the ready-view height animation of a CountdownFragment from the
 * current workout. Each branch casts target without a check, so a mismatched pair throws
 * ClassCastException when run.
 */
package app.callbacks

import android.content.Context
import android.view.View
import com.inmobi.media.De_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ActionActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import app.core.DisplayUtils
import math.MathUtil
import app.ui3.DurationFormatter
import app.ui8.PlanFragment
import app.ui8.CountdownFragment
import app.ui.recycler.RecyclerAnimations

/**
 * ActionRunnable2
 *
 * run callback
 */
class ActionRunnable2(private val target: Any, private val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val mainActivity = target as MainActivity
                // The runnable may fire after the activity has begun closing, so a finishing or
                // destroyed activity is left untouched.
                if (!mainActivity.isDestroyed && !mainActivity.isFinishing) {
                    val fg = mainActivity.currentFragment
                    // Only acts when the current fragment is an attached PlanFragment; any other
                    // fragment, or a detached one, is ignored.
                    val planFragment = if (fg is PlanFragment) fg else null
                    if (planFragment != null && planFragment.isAdded) {
                        planFragment.showPlanChooseDialog(true)
                    }
                }
            }

            1 -> {
                val context = target as Context
                De_2.d(context)
            }
            else -> {
                val fragment = target as CountdownFragment
                // A detached fragment has no usable context or activity, so the whole setup,
                // including the animation, is skipped.
                if (fragment.isAdded) {
                    val context = fragment.context
                    if (context != null) {
                        // The target height is 32% of the real screen height in pixels, truncated:
                        // a 2400 px screen gives 768.
                        val defaultHeightInPx =
                            (DisplayUtils.getRealHeightPx(context) * 0.32).toInt()
                        fragment.restDuration = defaultHeightInPx

                        fragment.readyView?.let {
                            // readyHeight adds the ready view's current height, e.g. 768 + 120 =
                            // 888; it is left unchanged when readyView is null.
                            fragment.readyHeight = defaultHeightInPx + it.height
                        }

                    }

                    if (fragment.activity is ActionActivity) {
                        val workout =
                            (fragment.activity as ActionActivity).currentWorkoutData
                        if (workout != null) {

                            // times is divided by 60, while zero or negative values give 0; e.g.
                            // 90 becomes 1.5 before MathUtil.round.
                            val duration = if (workout.times > 0)
                                (workout.times / 60f) else 0f
                            val durationInt =
                                MathUtil.round(duration)
                            val displayDuration =
                                DurationFormatter.format(durationInt)

                            fragment.readyView?.let {
                                val skipText = fragment.getString(R.string.skip)
                                // The skip label is formatted with no arguments and uppercased
                                // before it is shown on the ready view.
                                it.text = ViewBundleHelper.formatString(
                                    emptyArray<Any>(),
                                    1, skipText, "", ""
                                ).uppercase()
                            }

                            fragment.nextView?.let {
                                it.text = workout.name.uppercase()
                            }
                        }
                    }
                    // The animator is built only after restDuration is set above, because it takes
                    // that value; its end listener is tied back to this fragment.
                    fragment.startAnimator = RecyclerAnimations.createHeightAnimator(
                        fragment.readyView, fragment.restDuration,
                        CountdownFragment.AnimatorEndListener(fragment)
                    )
                    // The view is made visible before the animator starts, so the change is seen
                    // from its first frame.
                    fragment.readyView?.visibility = View.VISIBLE
                    fragment.startAnimator?.start()
                }
            }
        }

    }

}
