/*
 * Lets the user pick one of two coaching options for a single workout and return that choice to
 * the caller. onCreate restores the WorkoutData, builds the view binding by hand and starts the
 * video through a posted task. It then wires buttons that flip `selected` and repaint the screen
 * through updateSelection. updateSelection also shows a locking overlay and logs events when
 * `selected` is true for a user who is not subscribed. Exits go through finishWithResult, which
 * saves the choice for subscribers and shows an upgrade dialog for everyone else.
 */
package face.yoga.exercise.massage.skincare.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.android.google.liveaction.TextureVideoView
import com.google.gson.avo.module.WorkoutData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.CoachUpgradeDialog
import base.BaseActivity
import id.CoachChooseBinding
import androidx.core.graphics.Insets as Insets2
import app.context.AppContextHolder
import app.core.EventLogger
import tasks.ActivityTask
import tasks.UriPostTask
import util.TransferWireUtils
import androidx.viewbinding.ViewBindings as ViewFinder
import app.analytics.WorkoutEvaluationIndexHelper
import app.analytics.AdConfig2
import app.config.UserConfig
import app.config.LocaleConfig
import app.guide.TagCache
import app.core.AssetExtractor
import app.core.AppCoreEventUtils
import app.locale.LanguageManager
import app.subscription.SubscriptionChecker
import app.log2.SettingsPrefs
import app.log2.ExerciseLists

class CoachChooseActivity : BaseActivity() {

    /**
     * Read in onCreate from saved state if present, else from the launching intent. Written back
     * in onSaveInstanceState. updateSelection, buildSessionKey and finishWithResult dereference it
     * with !!, so it must be non-null before any of them runs.
     */
    @JvmField var workout: WorkoutData? = null
    /**
     * Which of the two options is highlighted. finishWithResult stores 1 for true and 0 for false,
     * and trackEvent puts a different mode segment in its event value for each.
     */
    @JvmField var selected = true
    /**
     * Null until onCreate builds it, and stays null if onCreate returns early, which is why
     * callers use safe calls.
     */
    @JvmField var binding: CoachChooseBinding? = null
    /**
     * Cancelled when updateSelection hides the overlay and again in onDestroy; a null value skips
     * both.
     */
    var animator: ValueAnimator? = null
    /**
     * Once true, a subscriber's tap on chooseButton finishes the screen instead of switching the
     * selection.
     */
    var coachSelected = false

    override fun getLayoutId(): Int = R.layout.coach_choose

    override fun initViews() {
        // No-op.
    }

    /**
     * Order matters: workout is resolved first, then super.onCreate runs, then the screen closes
     * if no workout came in, before any view work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        workout = if (savedInstanceState != null) {
            savedInstanceState.getSerializable(EXTRA_WORKOUT) as? WorkoutData
        } else {
            intent.getSerializableExtra(EXTRA_WORKOUT) as? WorkoutData
        }

        super.onCreate(savedInstanceState)
        if (workout == null) {
            finish()
            return
        }
        // Both flags start from the same lookup; e.g. if shouldShowExercise returns false, the
        // screen opens with `selected` false.
        coachSelected = ExerciseLists.shouldShowExercise(workout!!.day, workout!!.id)
        selected = coachSelected

        // Inflated with no parent, so the view is built here rather than through getLayoutId.
        val view = layoutInflater.inflate(R.layout.coach_choose, null, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    TransferWireUtils.decodeVectorText("", "") + view.resources.getResourceName(id)
                )

        val backgroundView = requireChild<View>(2131362058)
        val dividerView = requireChild<View>(2131362069)
        val closeButton = requireChild<ImageView>(2131362270)
        val chooseButton = requireChild<TextView>(2131362271)
        val actionButton = requireChild<FrameLayout>(2131362593)
        val overlay = requireChild<ConstraintLayout>(2131362594)
        val footer = requireChild<CardView>(2131362595)
        val detailText = requireChild<AppCompatTextView>(2131362596)
        val coverImage = requireChild<ImageView>(2131363280)
        val iconOne = requireChild<ImageView>(2131363508)
        val iconTwo = requireChild<ImageView>(2131363509)
        val guideButton = requireChild<CardView>(2131363510)
        // Children that are looked up but not kept must still exist, because requireChild throws
        // when any id is missing.
        requireChild<LinearLayout>(2131363511)
        requireChild<TextView>(2131363512)
        val titleText = requireChild<TextView>(2131363513)
        requireChild<ImageView>(2131363520)
        val animationView = requireChild<LottieAnimationView>(2131363529)
        // The inflated root must itself be a ConstraintLayout or this cast throws.
        val root = view as ConstraintLayout
        val iconThree = requireChild<ImageView>(2131363971)
        val iconFour = requireChild<ImageView>(2131363972)
        val photoButton = requireChild<CardView>(2131363973)
        val tertiaryText = requireChild<TextView>(2131363974)
        requireChild<TextView>(2131363975)
        val primaryText = requireChild<TextView>(2131363976)
        requireChild<LinearLayout>(2131363977)
        val markImage = requireChild<ImageView>(2131363979)
        requireChild<ImageView>(2131363980)
        val videoView = requireChild<TextureVideoView>(2131364590)
        val secondaryText = requireChild<TextView>(2131364637)

        // Arguments are positional, so their order must follow the constructor's parameters
        // exactly.
        binding = CoachChooseBinding(
            root, backgroundView, dividerView, closeButton, chooseButton, actionButton, overlay,
            footer, detailText, coverImage, iconOne, iconTwo, guideButton, titleText, animationView,
            iconThree, iconFour, photoButton, tertiaryText, primaryText, markImage, videoView,
            secondaryText
        )
        setContentView(root)
        applyTopInsets(true)
        binding?.let {
            it.primaryText.text = getString(R.string.coach_choose_label)
            it.titleText.text = getString(R.string.plan_coaching)
        }

        // Resolves an extracted file through AssetExtractor and wraps it as a file Uri. Playback
        // is handed to UriPostTask, posted on videoView so it runs on the main thread after the
        // current layout pass is queued.
        val videoUri = Uri.fromFile(
            AssetExtractor.getDecodeFile(
                AppContextHolder.getContext(),
                TransferWireUtils.decodeVectorText("", ""),
                TransferWireUtils.decodeVectorText("", "")
            )
        )
        binding?.videoView?.post(UriPostTask(1, this, videoUri))
        // Runs before the click listeners are set, so the initial highlight and overlay state
        // already match `selected`.
        updateSelection(selected)
        binding?.let {
            it.secondaryText.text = getString(R.string.enroll_details)
            it.closeButton.setOnClickListener { finishWithResult(this) }
            it.actionButton.setOnClickListener { finishWithResult(this) }

            // For subscribers the first tap may only switch to `selected` true and set
            // coachSelected; a second tap then finishes. Non-subscribers go straight to
            // finishWithResult, which shows the upgrade dialog instead of finishing.
            it.chooseButton.setOnClickListener {
                if (SubscriptionChecker.isSubscribed(this)) {
                    if (coachSelected) {
                        finishWithResult(this)
                    } else {
                        selected = true
                        coachSelected = true
                        updateSelection(selected)
                    }
                } else {
                    finishWithResult(this)
                }
            }

            it.photoButton.setOnClickListener {
                selected = true
                updateSelection(selected)
            }
            it.guideButton.setOnClickListener {
                selected = false
                updateSelection(selected)
            }
        }
        // Four cases pick detailText. Ads shown and pro: enrol title with getPriceText, one line
        // for one language and two lines otherwise. Ads shown and not pro: purchase details with
        // getPriceLabel. No ads and pro: purchase details with a fixed argument. Otherwise: the
        // free title.
        if (AdConfig2.isAdShown()) {
            if (SubscriptionChecker.isPro(this)) {
                if (LanguageManager.isCurrentLanguage(TransferWireUtils.decodeVectorText("", ""))) {
                    binding?.detailText?.setMaxLines(1)
                } else {
                    binding?.detailText?.setMaxLines(2)
                }
                binding?.detailText?.text =
                    getString(R.string.coach_choose_enroll_title, SubscriptionChecker.getPriceText())
            } else {
                binding?.detailText?.text =
                    getString(R.string.coach_choose_purchase_details, SubscriptionChecker.getPriceLabel())
            }
        } else if (SubscriptionChecker.isPro(this)) {
            binding?.detailText?.text =
                getString(R.string.coach_choose_purchase_details, TransferWireUtils.decodeVectorText("", ""))
        } else {
            binding?.detailText?.text = getString(R.string.coach_choose_free_title)
        }
    }

    override fun isNotActionInfoPage(): Boolean = false

    /**
     * Moves closeButton below the top inset and lifts chooseButton and footer above the bottom
     * inset. For example, if common_dp_50 resolves to 150 px and the bottom inset is 66 px, both
     * bottom margins become 216 px.
     */
    override fun applyWindowInsets(lifecycle: View, owner: Boolean, bounds: Insets2) {
        // Skips the work once the activity is finishing or destroyed, so a late inset dispatch
        // does not touch views being torn down.
        if (bounds != null && !isFinishing && !isDestroyed) {
            val defaultTopMargin = getResources().getDimensionPixelOffset(R.dimen.common_dp_20)
            val defaultBottomMargin = getResources().getDimensionPixelOffset(R.dimen.common_dp_50)
            binding?.let {
                val closeButtonLayoutParams =
                    it.closeButton.getLayoutParams() as ConstraintLayout.LayoutParams
                closeButtonLayoutParams.topMargin = defaultTopMargin + bounds.top
                it.closeButton.setLayoutParams(closeButtonLayoutParams)
                val chooseButtonLayoutParams =
                    it.chooseButton.getLayoutParams() as ConstraintLayout.LayoutParams
                chooseButtonLayoutParams.bottomMargin = defaultBottomMargin + bounds.bottom
                // Read back after assignment so footer gets exactly the margin chooseButton
                // received.
                val newMargin = chooseButtonLayoutParams.bottomMargin
                it.chooseButton.setLayoutParams(chooseButtonLayoutParams)
                val footerLayoutParams =
                    it.footer.getLayoutParams() as ConstraintLayout.LayoutParams
                footerLayoutParams.bottomMargin = newMargin
                it.footer.setLayoutParams(footerLayoutParams)
            }
        }
    }

    /**
     * The two branches swap icon drawables and text colours between the two option groups. True
     * dims primaryText and tertiaryText to C2C2C2 and whitens titleText; false does the reverse.
     */
    fun updateSelection(isPhotoMode: Boolean) {
        if (isPhotoMode) {
            binding?.iconThree?.setImageResource(R.drawable.icon_coach_choose_unselect)
            binding?.primaryText?.setTextColor(AppContextHolder.getContext().getColor(R.color.common_color_C2C2C2))
            binding?.tertiaryText?.setTextColor(AppContextHolder.getContext().getColor(R.color.common_color_C2C2C2))
            binding?.iconFour?.setImageResource(R.drawable.icon_coach_choose_guide_selected)
            binding?.titleText?.setTextColor(AppContextHolder.getContext().getColor(R.color.common_white))
            binding?.iconOne?.setImageResource(R.drawable.icon_coach_choose_selected)
            binding?.iconTwo?.setImageResource(R.drawable.icon_coach_choose_photo_selected)
        } else {
            binding?.iconThree?.setImageResource(R.drawable.icon_coach_choose_selected)
            binding?.primaryText?.setTextColor(AppContextHolder.getContext().getColor(R.color.common_white))
            binding?.tertiaryText?.setTextColor(AppContextHolder.getContext().getColor(R.color.common_white))
            binding?.iconFour?.setImageResource(R.drawable.icon_coach_choose_photo_selected)
            binding?.titleText?.setTextColor(AppContextHolder.getContext().getColor(R.color.common_color_C2C2C2))
            binding?.iconOne?.setImageResource(R.drawable.icon_coach_choose_unselect)
            binding?.iconTwo?.setImageResource(R.drawable.icon_coach_choose_guide_selected)
        }
        // Trial plans keep this mode open for their first three days
        if ((!ExerciseLists.isTrialId(workout!!.id) || (workout?.day ?: 0) > 2) && isPhotoMode && !SubscriptionChecker.isSubscribed(this)) {
            // Worked case: a trial workout at day 2 fails `day > 2`, so the whole condition is
            // false and the overlay stays hidden. The same workout at day 3, with `selected` true
            // and no subscription, shows the overlay and logs three events.
            if (workout != null) {
                AppCoreEventUtils.sendCoreEventOnce(TransferWireUtils.decodeVectorText("", ""))
                WorkoutEvaluationIndexHelper.logSourceEvent(
                    AppContextHolder.getContext(),
                    workout!!.id,
                    TransferWireUtils.decodeVectorText("", "")
                )
                // Event value built from tag, workout id, day and locale; see buildSessionKey.
                val key = buildSessionKey()
                EventLogger.logEvent(
                    AppContextHolder.getContext(),
                    TransferWireUtils.decodeVectorText("", ""),
                    key
                )
            }
            // INVISIBLE rather than GONE keeps chooseButton's space in the layout while the
            // overlay covers the screen. ActivityTask is posted so it runs after the visibility
            // change.
            binding?.overlay?.setVisibility(View.VISIBLE)
            binding?.chooseButton?.setVisibility(View.INVISIBLE)
            binding?.overlay?.post(ActivityTask(this, 1))
        } else {
            // GONE removes the overlay from layout, and the animator is stopped so nothing keeps
            // animating behind it.
            binding?.overlay?.setVisibility(View.GONE)
            binding?.chooseButton?.setVisibility(View.VISIBLE)
            if (animator != null) {
                animator!!.cancel()
            }
        }
    }

    /**
     * Joins five parts with underscores: int tag, workout id, day plus one, a pro or non-pro
     * segment, and the locale label. With tag 3, id 12 and day 0 the value starts "3_12_1_".
     */
    fun buildSessionKey(): String {
        val segment = if (SubscriptionChecker.isPro(this)) {
            TransferWireUtils.decodeVectorText("", "")
        } else {
            TransferWireUtils.decodeVectorText("", "")
        }
        val intTag = TagCache.getIntTag(-1, CoachChooseActivity::class.java, TRACK_KEY)
        return intTag.toString() + "_" + workout!!.id + "_" + (workout!!.day + 1) + "_" + segment + "_" + LocaleConfig.getInstance().localeLabel
    }

    /**
     * Saved under the same key onCreate reads, so a recreated activity gets its workout back
     * instead of finishing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_WORKOUT, workout)
    }

    /**
     * Stops the Lottie animation and releases the video view before super.onDestroy. Both are
     * skipped when onCreate returned before building the binding.
     */
    override fun onDestroy() {
        if (binding != null) {
            binding!!.animationView.cancelAnimation()
            binding!!.videoView.release()
        }
        if (animator != null) {
            animator!!.cancel()
        }
        super.onDestroy()
    }

    /**
     * Holds the extra and tag keys plus the static launch, tracking and exit helpers; only
     * trackEvent is exposed as a Java static.
     */
    companion object Launcher {
        val EXTRA_WORKOUT = TransferWireUtils.decodeVectorText("", "")
        val TRACK_KEY = TransferWireUtils.decodeVectorText("", "")
        val SESSION_KEY = TransferWireUtils.decodeVectorText("", "")

        /**
         * Started for result, so the caller's onActivityResult receives requestCode with -1
         * (Activity.RESULT_OK) once finishWithResult succeeds.
         */
        fun launch(requestCode: Int, activity: Activity, workout: WorkoutData?) {
            val intent = Intent(activity, CoachChooseActivity::class.java)
            intent.putExtra(TransferWireUtils.decodeVectorText("", ""), workout)
            activity.startActivityForResult(intent, requestCode)

            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // A zero-zero transition turns off the enter animation, and only on API levels at
                // or above VANILLA_ICE_CREAM.
                activity.overridePendingTransition(0, 0)
            }
        }

        @JvmStatic
        fun trackEvent(activity: CoachChooseActivity, eventName: String?) {
            if (activity.workout != null) {
                val mode = if (activity.selected) {
                    TransferWireUtils.decodeVectorText("", "")
                } else {
                    TransferWireUtils.decodeVectorText("", "")
                }
                val intTag = TagCache.getIntTag(-1, CoachChooseActivity::class.java, SESSION_KEY)
                if (ExerciseLists.isTrialId(activity.workout!!.id)) {
                    EventLogger.logEvent(
                        AppContextHolder.getContext(),
                        eventName,
                        UserConfig.ShareHelperHolder.getInstance().status + "_" + activity.workout!!.id + "_" + (activity.workout!!.day + 1) + "_" + mode + "_" + intTag
                    )
                }
            }
        }

        /**
         * Does nothing if the activity is already finishing or destroyed, so repeated taps after
         * finish() have no effect. Only subscribers store the choice and leave; others stay on the
         * screen behind CoachUpgradeDialog.
         */
        fun finishWithResult(activity: CoachChooseActivity) {
            if (!activity.isDestroyed && !activity.isFinishing) {
                if (SubscriptionChecker.isSubscribed(activity)) {
                    if (activity.selected) {
                        SettingsPrefs.putIntForKey(
                            AppContextHolder.getContext(),
                            activity.workout!!.id,
                            -1,
                            1
                        )
                    } else {
                        SettingsPrefs.putIntForKey(
                            AppContextHolder.getContext(),
                            activity.workout!!.id,
                            -1,
                            0
                        )
                    }
                    // -1 equals Activity.RESULT_OK, which is what the launch caller receives.
                    activity.setResult(-1)
                    activity.finish()
                } else {
                    CoachUpgradeDialog.create(activity).show()
                }
            }
        }
    }
}
