/*
 * Builds and shows a full-screen star-rating dialog and reacts to taps on its five stars. show
 * inflates one of two layouts based on the mirrored and compact flags of the RateConfig, stores
 * the title, icon, subtitle, detail, button and star views in fields, and gives every star the
 * same StarClickListener. Each tap changes the shared ratingStage and the checked stars, then
 * calls updateRating, which picks the icon and texts for that stage, logs it and enables the
 * submit button. Stage 0 puts the dialog back to how it looked when first shown, and setIcon
 * animates every icon change.
 */
package app.rate.ui

import androidx.core.widget.TextViewCompat
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import anim.AnimDirection
import anim.PulseAnimator
import anim.PulseInterpolator
import app.core.DisplayUtils
import app.core.RateAppHelper.RateCallback
import app.context.AppContextHolder
import app.helpers.ActivityChecker
import ads.inmobi.SkipClickListener
import app.rate.RateConfig
import dialogs.ThemedDialog
import listeners.RateListenerBase
import targets.RateTarget
import app.log.BackgroundTask
import face.yoga.exercise.massage.skincare.R

/**
 * Holds the views of the last shown dialog. show must run before any StarClickListener tap or
 * updateRating call, because those read the view fields with !! and would throw on null.
 */
class RateDialog : ActivityChecker() {
    /**
     * Both are read only in show, to tighten margins on small phones. Either may stay null when
     * the layout has no view with that id, which is why they are used through ?.let.
     */
    var topLayout: LinearLayout? = null
    var bottomLayout: LinearLayout? = null
    @JvmField
    var iconResId = 0
    @JvmField
    var starGroup: RateTarget? = null
    @JvmField
    var dialog: Dialog? = null

    /**
     * Same as show, so the returned dialog is already on screen.
     */
    fun createDialog(context: Context, rateConfig: RateConfig, target: RateTarget, callback: RateListenerBase): Dialog =
        show(context, rateConfig, target, callback)

    /**
     * callback must also implement RateCallback, because it is cast before the stars are wired and
     * any other type throws ClassCastException. The dialog opens with the submit button disabled,
     * so nothing can be submitted until a star is tapped.
     */
    fun show(
        context: Context,
        rateConfig: RateConfig,
        target: RateTarget,
        callback: RateListenerBase
    ): Dialog {
        val dialog = ThemedDialog(context, 0)
        val view: View
        // The mirrored layout is used only when mirrored is set and compact is not.
        // StarClickListener tests the same pair to pick the star order, so the two tests must stay
        // in step.
        view = if (rateConfig.mirrored && !rateConfig.compact) {
            LayoutInflater.from(context).inflate(R.layout.rate_dialog_mirror, null)
        } else {
            val inflate = LayoutInflater.from(context).inflate(R.layout.rate_dialog, null)
            // Mirrored but compact keeps the standard layout and only flips the skip icon and
            // button pointer horizontally with scaleX -1. The stars keep their left-to-right
            // order.
            if (rateConfig.mirrored) {
                val skipIcon: ImageView = inflate.findViewById(R.id.skip_icon)
                skipIcon.scaleX = -1f
                inflate.findViewById<View>(R.id.button_pointer).scaleX = -1f
            }
            inflate
        }
        val dialogContainer: RelativeLayout = view.findViewById(R.id.dialog_container)
        // A tap on the root view dismisses the dialog. Making the container clickable lets it
        // consume taps inside the dialog, so they do not reach the root listener.
        if (rateConfig.cancelable) {
            dialog.setCanceledOnTouchOutside(true)
            view.setOnClickListener(DismissOnClickListener(dialog))
            dialogContainer.isClickable = true
        }
        topLayout = view.findViewById(R.id.top_layout)
        bottomLayout = view.findViewById(R.id.bottom_layout)
        val group = view.findViewById<ViewGroup>(R.id.content_layout)
        iconView = view.findViewById(R.id.dialog_icon)
        titleView = view.findViewById(R.id.dialog_title)
        buttonLayout = view.findViewById(R.id.button_layout)
        submitButton = view.findViewById(R.id.button)
        subtitleView = view.findViewById(R.id.dialog_subtitle)
        detailView = view.findViewById(R.id.dialog_detail)
        iconView!!.setImageResource(R.drawable.ic_rate_dialog_icon_rate)
        titleView!!.text = rateConfig.title
        titleView!!.visibility = View.VISIBLE
        subtitleView!!.visibility = View.INVISIBLE
        detailView!!.visibility = View.INVISIBLE
        // The button stays disabled at alpha 0.5 until updateRating gets a stage from 1 to 5.
        // Stage 0 restores this same state.
        submitButton!!.isEnabled = false
        submitButton!!.alpha = 0.5f
        buttonLayout!!.alpha = 0.5f
        submitButton!!.text = context.getString(R.string.submit)
        star1 = view.findViewById(R.id.star_1)
        star2 = view.findViewById(R.id.star_2)
        star3 = view.findViewById(R.id.star_3)
        star4 = view.findViewById(R.id.star_4)
        star5 = view.findViewById(R.id.star_5)
        // One listener instance is shared by all five stars and tells them apart by view id.
        val starClickListener =
            StarClickListener(rateConfig, callback as RateCallback)
        star1!!.setOnClickListener(starClickListener)
        star2!!.setOnClickListener(starClickListener)
        star3!!.setOnClickListener(starClickListener)
        star4!!.setOnClickListener(starClickListener)
        star5!!.setOnClickListener(starClickListener)
        val skipText = view.findViewById<View>(R.id.skip_text)
        // The skip text is optional in the layout, so the listener is attached only when that view
        // exists.
        if (skipText != null) {
            skipText.setOnClickListener(SkipClickListener(dialog, 1))
        }
        // The casts assume the type of each view's parent. If one fails, the exception is printed,
        // the margins after it stay unchanged, and the dialog is still shown.
        try {
            if (DisplayUtils.isSmallPhone(context)) {
                val fl = iconView!!.layoutParams as FrameLayout.LayoutParams
                fl.topMargin = context.resources.getDimensionPixelOffset(R.dimen.margin_110)
                iconView!!.layoutParams = fl
                val rl = buttonLayout!!.layoutParams as RelativeLayout.LayoutParams
                rl.topMargin = context.resources.getDimensionPixelOffset(R.dimen.margin_92)
                rl.bottomMargin =
                    context.resources.getDimensionPixelOffset(R.dimen.margin_46)
                buttonLayout!!.layoutParams = rl
                topLayout?.let { layout ->
                    val listr = layout.layoutParams as ConstraintLayout.LayoutParams
                    listr.topMargin =
                        context.resources.getDimensionPixelOffset(R.dimen.margin_30)
                    layout.layoutParams = listr
                }
                bottomLayout?.let { layout ->
                    val listr = layout.layoutParams as ConstraintLayout.LayoutParams
                    listr.bottomMargin =
                        context.resources.getDimensionPixelOffset(R.dimen.margin_30)
                    layout.layoutParams = listr
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //add style to dialog and show
        dialog.delegate.requestWindowFeature(1)
        dialog.window?.requestFeature(1)
        dialog.setContentView(view)
        dialog.show()
        // Background and size are set after show, on the window the dialog now has.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.window?.setLayout(-1, -1)
        // Runs on the UI thread 800 ms after posting, with the RateTarget that was passed to show.
        view.postDelayed(BackgroundTask(target, 1), 800)
        return dialog
    }

    /**
     * Inner, so it can read and change ratingStage and the star fields of the enclosing dialog.
     * Tapping the star that matches the current stage lowers the stage by one and unchecks only
     * that star. Tapping any other star sets the stage to that star's value and checks exactly the
     * stars up to it. Example in standard order: at stage 1, tapping star_3 gives stage 3 with
     * star1 to star3 checked; tapping star_3 again gives stage 2 and unchecks only star3.
     */
    inner class StarClickListener (
        val rateConfig: RateConfig,
        val listener: RateCallback?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A null view is ignored, since its id and context are needed below.
            if (v == null) {
                return
            }
            val id = v.id
            // In the mirrored layout the first star stands for the highest rating
            if (rateConfig.mirrored && !rateConfig.compact) {
                star1!!.c()
                // Here star_1 is worth 5 and star_5 is worth 1, and the checked stars run from the
                // tapped one to star5. Example: at stage 4, tapping star_2 gives stage 3 and
                // unchecks star2, leaving star3 to star5 checked.
                if (id == R.id.star_1) {
                    if (ratingStage == 5) {
                        ratingStage = 4
                        star1!!.setCheck(false)
                    } else {
                        ratingStage = 5
                        star1!!.setCheck(true)
                        star2!!.setCheck(true)
                        star3!!.setCheck(true)
                        star4!!.setCheck(true)
                        star5!!.setCheck(true)
                    }
                    updateRating(v.context, rateConfig, listener)
                } else if (id == R.id.star_2) {
                    if (ratingStage == 4) {
                        ratingStage = 3
                        star2!!.setCheck(false)
                    } else {
                        ratingStage = 4
                        star1!!.setCheck(false)
                        star2!!.setCheck(true)
                        star3!!.setCheck(true)
                        star4!!.setCheck(true)
                        star5!!.setCheck(true)
                    }
                    updateRating(v.context, rateConfig, listener)
                } else if (id == R.id.star_3) {
                    if (ratingStage == 3) {
                        ratingStage = 2
                        star3!!.setCheck(false)
                    } else {
                        ratingStage = 3
                        star1!!.setCheck(false)
                        star2!!.setCheck(false)
                        star3!!.setCheck(true)
                        star4!!.setCheck(true)
                        star5!!.setCheck(true)
                    }
                    updateRating(v.context, rateConfig, listener)
                } else if (id == R.id.star_4) {
                    if (ratingStage == 2) {
                        ratingStage = 1
                        star4!!.setCheck(false)
                    } else {
                        ratingStage = 2
                        star1!!.setCheck(false)
                        star2!!.setCheck(false)
                        star3!!.setCheck(false)
                        star4!!.setCheck(true)
                        star5!!.setCheck(true)
                    }
                    updateRating(v.context, rateConfig, listener)
                } else if (id == R.id.star_5) {
                    if (ratingStage == 1) {
                        ratingStage = 0
                        star5!!.setCheck(false)
                    } else {
                        ratingStage = 1
                        star1!!.setCheck(false)
                        star2!!.setCheck(false)
                        star3!!.setCheck(false)
                        star4!!.setCheck(false)
                        star5!!.setCheck(true)
                    }
                    updateRating(v.context, rateConfig, listener)
                }
                // Returning here stops the standard-order handling below from also running.
                return
            }
            star5!!.c()
            if (id == R.id.star_1) {
                if (ratingStage == 1) {
                    ratingStage = 0
                    star1!!.setCheck(false)
                } else {
                    ratingStage = 1
                    star1!!.setCheck(true)
                    star2!!.setCheck(false)
                    star3!!.setCheck(false)
                    star4!!.setCheck(false)
                    star5!!.setCheck(false)
                }
                updateRating(v.context, rateConfig, listener)
            } else if (id == R.id.star_2) {
                if (ratingStage == 2) {
                    ratingStage = 1
                    star2!!.setCheck(false)
                } else {
                    ratingStage = 2
                    star1!!.setCheck(true)
                    star2!!.setCheck(true)
                    star3!!.setCheck(false)
                    star4!!.setCheck(false)
                    star5!!.setCheck(false)
                }
                updateRating(v.context, rateConfig, listener)
            } else if (id == R.id.star_3) {
                if (ratingStage == 3) {
                    ratingStage = 2
                    star3!!.setCheck(false)
                } else {
                    ratingStage = 3
                    star1!!.setCheck(true)
                    star2!!.setCheck(true)
                    star3!!.setCheck(true)
                    star4!!.setCheck(false)
                    star5!!.setCheck(false)
                }
                updateRating(v.context, rateConfig, listener)
            } else if (id == R.id.star_4) {
                if (ratingStage == 4) {
                    ratingStage = 3
                    star4!!.setCheck(false)
                } else {
                    ratingStage = 4
                    star1!!.setCheck(true)
                    star2!!.setCheck(true)
                    star3!!.setCheck(true)
                    star4!!.setCheck(true)
                    star5!!.setCheck(false)
                }
                updateRating(v.context, rateConfig, listener)
            } else if (id == R.id.star_5) {
                if (ratingStage == 5) {
                    ratingStage = 4
                    star5!!.setCheck(false)
                } else {
                    ratingStage = 5
                    star1!!.setCheck(true)
                    star2!!.setCheck(true)
                    star3!!.setCheck(true)
                    star4!!.setCheck(true)
                    star5!!.setCheck(true)
                }
                updateRating(v.context, rateConfig, listener)
            }
        }
    }

    fun updateRating(
        context: Context?,
        rateConfig: RateConfig,
        callback: RateCallback?
    ) {
        var icon = R.drawable.ic_rate_dialog_icon_rate
        var subtitle = R.string.rate_low_title
        var detail = R.string.rate_low_message
        var buttonText = R.string.rate_button_default
        // logStage receives the stage minus one, so stages 1 to 5 log 0 to 4. Stages 1 to 3 keep
        // the low subtitle and message with the default button text. Stage 4 switches to the good
        // texts, and stage 5 also changes the button text. A value outside 0 to 5 uses the good
        // texts with the default icon and logs nothing.
        when (ratingStage) {
            // Stage 0 restores the look set in show and returns before the logging, text sizing
            // and texts below.
            0 -> {
                setIcon(R.drawable.ic_rate_dialog_icon_rate)
                titleView!!.visibility = View.VISIBLE
                subtitleView!!.visibility = View.INVISIBLE
                detailView!!.visibility = View.INVISIBLE
                submitButton!!.isEnabled = false
                submitButton!!.alpha = 0.5f
                buttonLayout!!.alpha = 0.5f
                return
            }
            1 -> {
                ratingLogger.logStage(0)
                icon = R.drawable.ic_rate_dialog_icon_terribe
            }
            2 -> {
                ratingLogger.logStage(1)
                icon = R.drawable.ic_rate_dialog_icon_bad
            }
            3 -> {
                ratingLogger.logStage(2)
                icon = R.drawable.ic_rate_dialog_icon_good
            }
            4 -> {
                subtitle = R.string.rate_good_title
                detail = R.string.rate_good_message
                ratingLogger.logStage(3)
                icon = R.drawable.ic_rate_dialog_icon_upset
            }
            5 -> {
                ratingLogger.logStage(4)
                icon = R.drawable.ic_rate_dialog_icon_great
                buttonText = R.string.rate_now
                subtitle = R.string.we_ready_know_this_dialog_title_please_help_us_by_submitting_this_dialog
                detail = R.string.if_you_enjoy_in_this_app_please_take_a_moment_to
            }
            else -> {
                subtitle = R.string.rate_good_title
                detail = R.string.rate_good_message
            }
        }
        // Both values are read in pixels and truncated to Int. The sizing step runs only when the
        // subtitle view exists and size_28 is larger than size_12.
        val six_dp = AppContextHolder.getContext().resources.getDimension(R.dimen.size_28)
        val eight_dp = AppContextHolder.getContext().resources.getDimension(R.dimen.size_12)
        val textView = subtitleView
        val maxSize = six_dp.toInt()
        val minSize = eight_dp.toInt()
        if (textView != null && maxSize > minSize) {
            try {
                // Automatic sizing is turned off and the size is reset to the maximum, then
                // TextSizeRunnable gets both bounds. Because it is posted, it runs after this
                // method has set the new subtitle text further down.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 0)
                textView.setTextSize(0, maxSize.toFloat())
                textView.post(TextSizeRunnable(textView, minSize, maxSize))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Every stage from 1 to 5 ends here: the title gives way to the subtitle and detail, and
        // the button is enabled at full opacity.
        setIcon(icon)
        titleView!!.visibility = View.INVISIBLE
        subtitleView!!.visibility = View.VISIBLE
        detailView!!.visibility = View.VISIBLE
        subtitleView!!.setText(subtitle)
        detailView!!.setText(detail)
        submitButton!!.setText(buttonText)
        submitButton!!.isEnabled = true
        submitButton!!.alpha = 1.0f
        buttonLayout!!.alpha = 1.0f
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        // Swaps the icon and plays a short scale animation on it
        if (iconView != null) {
            iconView?.setImageResource(iconRes)
            //create animator
            val pulseAnimatorUp =
                PulseAnimator(iconView, AnimDirection.UP)
            val pulseAnimatorDown =
                PulseAnimator(iconView, AnimDirection.DOWN)
            // Both animators share one interpolator and the same amplitude of 0.5, and they are
            // started together, one in each direction. Nothing happens when iconView is null.
            val builder = PulseInterpolator()
            builder.configure()
            builder.reset()
            pulseAnimatorUp.interpolator = builder
            pulseAnimatorDown.interpolator = builder
            val amplitude = 0.5f
            pulseAnimatorUp.setAmplitude(amplitude)
            pulseAnimatorDown.setAmplitude(amplitude)
            //start animate
            pulseAnimatorUp.start()
            pulseAnimatorDown.start()

        }
    }


    /**
     * Nested rather than inner, so it holds only the dialog. A tap does nothing when the dialog is
     * null or no longer showing.
     */
    class DismissOnClickListener constructor(val dialog: ThemedDialog?) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            if (this.dialog != null && this.dialog.isShowing) {
                this.dialog.dismiss()
            }
        }
    }
}
