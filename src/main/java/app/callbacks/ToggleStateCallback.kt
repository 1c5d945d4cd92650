/*
 * Serves as a one-argument callback whose meaning is set by kind. For kind 0 it takes a Boolean;
 * when that differs from the course screen's coach flag, it swaps the two coach images, hides the
 * player and reloads workout data and the button. Any other kind takes a scanned ingredient and
 * shows an ingredient bottom sheet on the cosmetic detail screen, unless one is already showing. A
 * value of the wrong type throws ClassCastException.
 */
package app.callbacks

import android.view.View
import analysis.persistence.ScanResult
import app.ui8.DetailFragment
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticIngredientV2Dialog

class ToggleStateCallback(
    val target: Any,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val isFirstCoach = (value as Boolean)
                val activity = target as CourseActivity
                // Repeated calls with the same value do nothing, so images, workout data and the
                // lock log change only on a real switch.
                if (activity.isKateCoach != isFirstCoach) {
                    activity.isKateCoach = isFirstCoach
                    // The two resources trade places between coachImage1 and coachImage2, so each
                    // slot follows the flag. A null slot is simply skipped.
                    if (isFirstCoach) {
                        var imageView = activity.coachImage1
                        if (imageView != null) {
                            imageView.setImageResource(2131231497)
                        }
                        var imageView2 = activity.coachImage2
                        if (imageView2 != null) {
                            imageView2.setImageResource(2131231496)
                        }
                    } else {
                        var imageView3 = activity.coachImage1
                        if (imageView3 != null) {
                            imageView3.setImageResource(2131231496)
                        }
                        var imageView4 = activity.coachImage2
                        if (imageView4 != null) {
                            imageView4.setImageResource(2131231497)
                        }
                    }
                    val videoView = activity.playerView
                    if (videoView != null) {
                        videoView.setVisibility(View.GONE)
                    }
                    // The player is hidden first. Data is then reloaded, so updateButton(false)
                    // and logLockShow act on the newly chosen coach.
                    activity.initWorkoutData()
                    activity.updateButton(false)
                    activity.logLockShow()
                }
            }

            else -> {
                val ingredient = (value as ScanResult.Ingredient)
                val fragment = target as DetailFragment

                // A fragment hosted by another activity, or one with no activity, ignores the
                // ingredient.
                val activity2 = fragment.activity as? CosmeticDetailActivity
                if (activity2 != null) {
                    // Locking on the activity keeps the showing check and the ingredientDialog
                    // assignment together for any caller holding the same lock.
                    synchronized(activity2) {
                        val ingredientDialog = activity2.ingredientDialog
                        // A new sheet is built only when none exists or the last one is no longer
                        // showing, so a second tap while one is open is dropped. Dismissal is
                        // handled by a DismissClearListener on the activity.
                        if (ingredientDialog == null || !ingredientDialog.isShowing) {
                            val bottomSheetDialog = CosmeticIngredientV2Dialog.Companion.create(
                                activity2,
                                ingredient
                            )
                            activity2.ingredientDialog = bottomSheetDialog
                            bottomSheetDialog.setOnDismissListener(DismissClearListener(activity2))
                            val ingredientDialog3 = activity2.ingredientDialog
                            if (ingredientDialog3 != null) {
                                ingredientDialog3.show()
                            }
                        }
                    }
                }
            }
        }
    }
}
