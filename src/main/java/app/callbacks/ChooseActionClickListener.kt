/*
 * Dispatches one throttled click to one of five targets, picked by actionType when the listener is
 * built, and casts the shared target to the type that branch expects. Branch 0 stores the coach
 * choice for the current workout and closes the coach screen. Branch 1 picks the second skin-type
 * option and moves the guide on. Branches 2 and 3 dismiss dialogs, and any other value closes the
 * diary mask screen from its fragment. If actionType and the target type do not match, the cast
 * throws ClassCastException at click time.
 */
package app.callbacks

import android.view.View
import app.core.ThrottledViewClick
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.ui8.BaseDiaryFragment
import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinTypeActivity
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog
import face.yoga.exercise.massage.skincare.dialog.GuideUnPayTipDialog
import app.context.AppContextHolder
import app.core.EventLogger

class ChooseActionClickListener(
    val target: View.OnCreateContextMenuListener,
    val actionType: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (actionType) {
            0 -> {
                val activity = target as CoachChooseActivity
                // Without a workout the click does nothing at all, not even finish, so the coach
                // screen stays open.
                if (activity.workout != null) {
                    if (activity.selected) {
                        val workout = activity.workout
                        checkNotNull(workout)
                        // Stores 1 when selected and 0 otherwise under the workout's id, with -1
                        // as the third argument in both branches. checkNotNull throws
                        // IllegalStateException if workout became null after the outer check.
                        SettingsPrefs.putIntForKey(
                            AppContextHolder.getAppContext(),
                            workout.getId(),
                            -1,
                            1
                        )
                    } else {
                        val workout2 = activity.workout
                        checkNotNull(workout2)
                        SettingsPrefs.putIntForKey(
                            AppContextHolder.getAppContext(),
                            workout2.getId(),
                            -1,
                            0
                        )
                    }
                    // RESULT_OK (-1) is set only when the choice differs from coachSelected, so
                    // the caller gets a result only on a real change. Otherwise no result is set
                    // here.
                    if (activity.coachSelected != activity.selected) {
                        activity.setResult(-1)
                    }
                    CoachChooseActivity.trackEvent(
                        activity,
                        NetUtils.decodeString("", "")
                    )
                    activity.finish()
                }
            }

            1 -> {
                val activity = target as GuideSkinTypeActivity
                // The index is written before refreshCheckStates so the check marks redraw for the
                // new choice before the page is hidden and the guide advances.
                activity.selectedIndex = 1
                activity.refreshCheckStates()
                activity.onPageHidden()
                activity.onNextClicked()
            }

            2 -> {
                val dialog = target as ChoosePhotoDialog
                dialog.dismiss()
            }

            3 -> {
                val dialog = target as GuideUnPayTipDialog
                dialog.dismiss()
            }

            else -> {
                val activity = target as BaseDiaryFragment
                // Any host other than DiaryMaskActivity ignores the click, and in that case no
                // event is logged either.
                if (activity.getActivity() is DiaryMaskActivity) {
                    val activity2 = activity.getActivity()
                    (activity2 as DiaryMaskActivity).finishAndReturn()
                    EventLogger.logEvent(activity.getContext(), NetUtils.decodeString("", ""), "")
                }
            }
        }
    }
}
