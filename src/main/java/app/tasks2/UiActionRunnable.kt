/*
 * Holds a target and an integer kind and, when run, casts the target to the type that kind expects
 * and applies one UI change to it. The changes are: refreshing, showing a toast dialog, filling
 * two workout cards, re-laying out a text field, animating a reminder dialog away, clicking a
 * view, scrolling a plan list, or resizing buttons. Kinds 0 to 9 have their own branches, and
 * every other value treats the target as an age picker fragment. A target of the wrong type fails
 * at the cast, and most branches also need it to be non-null.
 */
package app.tasks2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar.WorkoutViewHolder
import app.core.DisplayUtils
import app.core.flipViewForRtl
import app.text.TextFormatter
import app.guide2.AgePickerFragment
import refresh.Refresher
import app.format.StringFormatter
import app.tasks.Refreshable
import app.text.StringUtils
import app.ui8.PlanStyleFragment
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.makeramen.roundedimageview.RoundedImageView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog
import face.yoga.exercise.massage.skincare.dialog.ToastDialog

/** Runs one of several UI actions on [target], chosen by [kind]. */
class UiActionRunnable
    constructor(val target: Any?, val kind: Int)
    : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as Refreshable).update()
            1 -> {
                val activity = target as BrandSearchActivity
                val dialog = ToastDialog(activity, R.layout.toast_title)
                // With cancelable false, the toast dialog cannot be dismissed by the back key or
                // by a touch outside it.
                dialog.setCancelable(false)
                dialog.setContentView(dialog.duration)
                dialog.show()
            }
            4 -> {
                val holder = target as WorkoutViewHolder
                val firstName = holder.firstItemView?.findViewById<TextView>(R.id.workout_name)
                // Newlines are stripped from the first workout's name before formatting, while the
                // second name is formatted as it is. Every lookup uses safe calls, so a missing
                // item view or workout leaves that field untouched.
                firstName?.text = holder.firstWorkout?.name?.let { TextFormatter.format(StringUtils.replace(it, "\n", "")) }
                val firstDetails = holder.firstItemView?.findViewById<TextView>(R.id.kcalAndTime)
                val context = holder.context
                // Both cards get the same rounds text, built from the no_of_rounds resource.
                firstDetails?.text =
                    StringFormatter.formatArgs(arrayOf(), 1, context.getString(R.string.no_of_rounds), "", "")
                val firstImage =
                    holder.firstItemView?.findViewById<RoundedImageView>(R.id.workout_image)
                firstImage?.setImageResource(R.drawable.ic_girl_26342)
                // The first card's image is mirrored for right-to-left layouts after its drawable
                // is set. The second card's image is flipped before its drawable is set.
                flipViewForRtl(holder.firstItemView?.findViewById<RoundedImageView>(R.id.workout_image))
                val secondName = holder.secondItemView?.findViewById<TextView>(R.id.workout_name)
                secondName?.text = holder.secondWorkout?.name?.let { TextFormatter.format(it) }
                flipViewForRtl(holder.secondItemView?.findViewById<RoundedImageView>(R.id.workout_image))
                val secondDetails =
                    holder.secondItemView?.findViewById<TextView>(R.id.kcalAndTime)
                secondDetails?.text =
                    StringFormatter.formatArgs(arrayOf(), 1, context.getString(R.string.no_of_rounds), "", "")
                val secondImage =
                    holder.secondItemView?.findViewById<RoundedImageView>(R.id.workout_image)
                secondImage?.setImageResource(R.drawable.ic_girl_26751)
            }
            // Asks the text field's inner EditText to lay itself out again. The layout must
            // already hold an EditText.
            5 -> (target as TextInputLayout).editText!!.requestLayout()
            3 -> (target as Refresher).refresh()
            6 -> {
                val dialog = target as ReminderDialog?
                try {
                    val view = dialog!!.getContentView()!!
                    // Slides the content view down by the screen height over 300 ms, the reverse
                    // of a slide-in, and lets DismissListener handle the end. A null dialog or
                    // content view throws inside the try and is only printed, so nothing is
                    // animated.
                    view.animate()
                        .translationY(DisplayUtils.getScreenHeightPx(dialog.context).toFloat())
                        .setListener(ReminderDialog.DismissListener(dialog))
                        .setDuration(300)
                        .start()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // Calls the view's click listener directly, without the sound or accessibility event
            // that a performed click adds.
            7 -> (target as View).callOnClick()
            8 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface?)
            2 -> {
                val activity = target as NewPlanActivity
                val layoutManager =
                    activity.recyclerView?.layoutManager as? LinearLayoutManager
                // Scrolls only with a LinearLayoutManager and a positive appBarOffset.
                // appBarOffset is used as the item position and scrollPosition as the pixel
                // offset, so values 3 and 40 put item 3 at 40 px from the list's start.
                if (layoutManager != null && activity.appBarOffset > 0) {
                    layoutManager.scrollToPositionWithOffset(activity.appBarOffset, activity.scrollPosition)
                }
            }
            9 -> {
                val fragment = target as PlanStyleFragment
                if (fragment.skipButton != null && fragment.firstButton != null) {
                    // The first button's height becomes the close button's height minus the skip
                    // button's, for example 160 - 48 = 112 px. If the close button is missing, the
                    // method returns with no change.
                    val height =
                        (fragment.closeButton
                            ?.height ?: return) - fragment.skipButton!!.height
                    val layoutParams: ViewGroup.LayoutParams = fragment.firstButton!!.layoutParams
                    layoutParams.height = height
                    // Assigning the params back makes the button lay out again with the new
                    // height.
                    fragment.firstButton?.layoutParams = layoutParams
                }
            }
            else -> {
                val fragment = target as AgePickerFragment
                // Only an added fragment is changed. The picker's parent must use ConstraintLayout
                // params, and its bottom margin is cleared to 0.
                if (fragment.isAdded) {
                    val params =
                        fragment.numberPicker?.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = 0
                    fragment.numberPicker?.layoutParams = params
                }
            }
        }
    }
}
