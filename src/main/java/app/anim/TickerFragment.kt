/*
 * Runs an animated screen built around a ticker-style text, many Lottie views and scale, spring,
 * slide and fade animations, all driven from this one fragment. setupViews binds the views,
 * shrinks the main ticker's text to fit a share of the screen width and fills the static texts.
 * onViewReady then reads a show flag from the arguments; when it is set, refreshBadgeState logs an
 * event, colours part of a message and springs the button frame in. Animator listeners chain the
 * next steps, and the exit listeners post delayed work on mainHandler. Pending handler work is
 * dropped in onDestroyView and onDestroy, and onDestroy also cancels a running AnimatorSet.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.analytics.util.logDefaultValue as logPreference
import base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import app.callbacks.BreathingCallbackRouter
import app.format.StringFormatter as FormatUtils
import cipher.StringCipher
import app.dialog.ActionInfoLoader
import app.events.BundleLogger
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.ticket.TickerView
import app.spans.ColorRangeParser
import java.util.Locale
import kotlin.random.Random
import android.animation.AnimatorListenerAdapter as AnimatorEndListener
import androidx.dynamicanimation.animation.SpringAnimation as SpringMotion
import androidx.dynamicanimation.animation.DynamicAnimation as SpringMotionBase
import app.plan.ui.PlanGuideFragment
import app.subscription.SubscriptionChecker
import ads.view.MultiTaskRunnable
import app.text.TextFormatter
import app.core.DisplayUtils
import app.transfer.IapViewModel

class TickerFragment : BaseFragment() {

	/**
	 * Scoped to the host activity, so every fragment using activityViewModels in that activity
	 * shares this IapViewModel instance.
	 */
	val viewModel by activityViewModels<IapViewModel>()
	/**
	 * Carries all delayed work posted here; onDestroyView and onDestroy both clear it, so no
	 * posted runnable outlives the view.
	 */
	@JvmField val mainHandler = Handler(Looper.getMainLooper())

	var rootLayout: ConstraintLayout? = null
	var contentContainer: View? = null
	/**
	 * Assigned in setupViews with a non-null cast; reading it before setupViews runs throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var iconLeft: AppCompatImageView

	var imageBackdrop: ImageView? = null

	private var messageText: AppCompatTextView? = null
	var buttonFrame: View? = null
	private var dimOverlay: View? = null
	var dividerView: View? = null

	var lottieRing: LottieAnimationView? = null
	var badgeView: View? = null
	private var imageBadge: ImageView? = null

	var lottieSpin: LottieAnimationView? = null
	var lottieGlow: LottieAnimationView? = null
	var lottieSpark: LottieAnimationView? = null
	var lottieHalo: LottieAnimationView? = null
	var lottieBurst: LottieAnimationView? = null
	var lottieStar: LottieAnimationView? = null
	lateinit var iconRight: AppCompatImageView
	var progressView: View? = null

	@JvmField var ringView: View? = null
	var lottieWave: LottieAnimationView? = null
	private var lottieRipple: LottieAnimationView? = null
	var pulseView: View? = null
	var lottieFlash: LottieAnimationView? = null

	var valueTextA: AppCompatTextView? = null
	var valueTextB: AppCompatTextView? = null
	var hintText: AppCompatTextView? = null
	var tickerMain: TickerView? = null
	var tickerSecondary: TickerView? = null

	private var viewTitle: AppCompatTextView? = null

	lateinit var lottieLeft: LottieAnimationView
	lateinit var lottieRight: LottieAnimationView
	var currentAnimatorSet: AnimatorSet? = null

	var imageCorner: ImageView? = null
	var imageLeft: ImageView? = null
	var tickerContainerA: View? = null
	var tickerContainerB: View? = null

	var overlayView: View? = null
	var bottomText: AppCompatTextView? = null
	var imageRight: ImageView? = null
	lateinit var footerText: AppCompatTextView
	private var subtitleText: AppCompatTextView? = null

	val tickerLazy = lazy(BreathingCallbackRouter(this, 3))
	/**
	 * The lazy keeps a single listener instance, so the removeListener call in scaleContainer can
	 * match it by identity.
	 */
	private val tickerListenerLazy = lazy { ScaleInAnimationListener(this) }
	val scaleLazy = lazy(ActionInfoLoader(this, 1))
	/**
	 * ExitAnimationListener is also a Runnable, so this one instance can serve as an animator
	 * listener or be posted directly.
	 */
	val fallbackLazy = lazy { ExitAnimationListener(this) }

	override fun getLayoutId(): Int = R.layout.fragment_ticker
	override fun setupViews() {
		// A nullable cast ("as T?") yields null for a missing view but throws for a view of
		// another type, while "as?" yields null in both cases.
		rootLayout = findView(R.id.container_main) as ConstraintLayout?
		contentContainer = findView(R.id.dot_steps_quiz)
		messageText = findView(R.id.tv_status_quiz) as AppCompatTextView?
		buttonFrame = findView(R.id.iv_cta_icon)
		dimOverlay = findView(R.id.scrim_modal_active)
		dividerView = findView(R.id.dot_2)
		lottieRing = findView(R.id.lottie_icon_heart_2) as? LottieAnimationView
		badgeView = findView(R.id.dot_current)
		imageBadge = findView(R.id.card_content_result) as? ImageView
		lottieSpin = findView(R.id.lottie_ring_spin) as? LottieAnimationView
		lottieGlow = findView(R.id.lottie_ring_glow) as? LottieAnimationView
		lottieSpark = findView(R.id.lottie_ring_spark) as? LottieAnimationView
		lottieHalo = findView(R.id.lottie_progress_ring_2) as? LottieAnimationView
		lottieBurst = findView(R.id.lottie_mini_spark) as? LottieAnimationView
		lottieStar = findView(R.id.lottie_star_bubble) as? LottieAnimationView
		// Applies the formatted string only when the view exists and is a TextView.
		promptText = (findView(R.id.golden_ratio_label) as? TextView)?.apply { text = TextFormatter.toDisplayText(resources.getString(R.string.hw_generate_4)) }
		progressView = findView(R.id.container_bottom)
		captionText = findView(R.id.tv_share_playbook) as AppCompatTextView?
		ringView = findView(R.id.dot_break_1)
		lottieWave = findView(R.id.lottie_ring_ok) as? LottieAnimationView
		lottieRipple = findView(R.id.lottie_ring_res) as? LottieAnimationView
		pulseView = findView(R.id.lottie_share_playbook)
		lottieFlash = findView(R.id.lottie_ring_error) as? LottieAnimationView
		valueTextA = findView(R.id.tv_title_pool) as AppCompatTextView?
		valueTextB = findView(R.id.tv_format_a) as AppCompatTextView?
		hintText = findView(R.id.tv_format_b) as AppCompatTextView?
		infoRow = findView(R.id.tv_grid_speed) as LinearLayout?
		lottieCenter = findView(R.id.lottie_semantic_modules) as LottieAnimationView?
		imageLeft = findView(R.id.iv_break_0) as ImageView?
		imageBackdrop = findView(R.id.iv_break_1) as ImageView?
		viewTitle = findView(R.id.tv_share_title) as AppCompatTextView?
		viewTitle?.let {
			val title = resources.getString(R.string.ww_generate_4)
			// Locale.ROOT keeps the device locale's casing rules, such as Turkish dotted and
			// dotless i, out of the uppercase result.
			it.text = title.uppercase(Locale.ROOT)
		}

		subtitleText = findView(R.id.tv_speed_summary) as AppCompatTextView?
		subtitleText?.let {
			// Frames the string with a leading "- " and a trailing " -".
			val text = "- " + resources.getString(R.string.hw_generate_4_1) + " -"
			it.text = text
		}
		tickerContainerA = findView(R.id.ticker_container_break)
		tickerMain = tickerContainerA
			?.findViewById(R.id.ticker_break_time)
		tickerContainerA?.findViewById<AppCompatTextView>(R.id.textView13)
		overlayView = findView(R.id.scrim_students_tips)
		tickerContainerB = findView(R.id.ticker_container_loose)
		tickerSecondary = tickerContainerB
			?.findViewById(R.id.ticker_debit)
		bottomText = findView(R.id.tv_grid_playbook) as AppCompatTextView?
		imageRight = findView(R.id.img_supply_correct) as ImageView?
		imageCorner = findView(R.id.bg_shelf_strip) as ImageView?
		lottieLeft =
			findView(R.id.lottie_label_crop) as LottieAnimationView
		lottieRight =
			findView(R.id.lottie_bubble_calendar) as LottieAnimationView
		iconLeft = findView(R.id.img_shelf_reward) as AppCompatImageView
		iconRight = findView(R.id.iv_image_right) as AppCompatImageView
		footerText = findView(R.id.tv_pool_pause) as AppCompatTextView
		val plusText = resources.getString(R.string.sw_generate_5)
		val uppercasePlusSign = plusText.uppercase(Locale.ROOT)
		// Posted to the view, so it runs on a later main-thread pass instead of inside setupViews.
		valueTextA?.apply { post(GradientTextRunnable(this@TickerFragment, this, uppercasePlusSign)) }
		val template = resources.getString(R.string.ww_generate_5)
		val text = FormatUtils.formatString(arrayOf<Any>(), 1, template, "", "")
		// Measures with the ticker's own paint so the width matches what it will draw; it falls
		// back to 0 when the ticker is absent.
		val textWidth = tickerMain?.textPaint?.measureText(text) ?: 0f
		val screenWidth = DisplayUtils
			.getRealWidthPx(context).toFloat()
		// Example: with a 1080 px screen and dimensions of 300 and 20 px, the target is (1080 -
		// 300) * 0.55 - 20 = 409 px.
		val targetWidth = (screenWidth - resources.getDimensionPixelSize(R
			.dimen.fn_size_351_ds_null)) * 0.55f - resources.getDimensionPixelSize(R
			.dimen.fn_size_25_ds_null)
		// Shrink the ticker text when it is wider than its share of the screen
		val scaleFactor = targetWidth * 1f / textWidth
		// Only a factor strictly between 0 and 1 shrinks the text. A text width of 0 gives
		// Infinity, or NaN when the target is also 0, and a negative target gives a negative
		// factor, so all three leave the size unchanged. Example: text 500 px against 409 px gives
		// 0.818.
		if (scaleFactor > 0f && scaleFactor < 1f) tickerMain?.let { it.textSize *= scaleFactor }
		tickerMain?.setText(text)
	}
	override fun onViewReady() {
		// Without arguments, argumentsFlag keeps its default of false and nothing is shown.
		arguments?.let { argumentsFlag = it.getBoolean(ARG_SHOW_TICKER) }
		if (argumentsFlag) {
			// Any exception from refreshBadgeState is swallowed here, including the cast failure
			// when the parent fragment is missing or is not a PlanGuideFragment.
			try {
				refreshBadgeState()
			} catch (_: Exception) {
			}
		}
	}

	fun scaleContainer(duration: Long, scale: Float) {
		// Returns early once the fragment is detached, so no animation starts on a view that is
		// leaving.
		if (!isAdded) return
		// ScaleInAnimationListener calls this method when its animation ends. Removing it here
		// stops later runs of the ticker animator from starting the scale again.
		tickerMain?.animator?.removeListener(tickerListenerLazy.value as ScaleInAnimationListener)
		tickerContainerA
			?.animate()
			?.scaleX(scale)
			?.scaleY(scale)
			?.withEndAction(PanelAnimRunnable(this@TickerFragment, scale))
			?.setDuration(duration)
			?.start()
	}

	class ScaleInAnimationListener(val fragment: TickerFragment) : AnimatorEndListener() {
		override fun onAnimationEnd(animation: Animator) {
			// Settles the container at 90% over 120 ms before the corner image grows.
			fragment.scaleContainer(120L, 0.9f)
			val imageCornerLocal = fragment.findView(R.id.iv_share_corner)
			if (imageCornerLocal != null && fragment.rootLayout != null) {
				imageCornerLocal.visibility = View.VISIBLE
				// The factor is chosen so the image reaches 1.5 times the root size on both axes.
				// Example: root 1080x1920 and image 200x200 give sx = 8.1 and sy = 14.4, so the
				// image scales by 14.4 about its centre.
				val sx = (fragment.rootLayout!!.width * 1.5f) / imageCornerLocal.width
				val sy = (fragment.rootLayout!!.height * 1.5f) / imageCornerLocal.height
				val scale = sx.coerceAtLeast(sy)
				val scaleAnim = ScaleAnimation(
					1f, scale, 1f, scale,
					imageCornerLocal.width / 2f,
					imageCornerLocal.height / 2f
				)
				scaleAnim.duration = 307L
				scaleAnim.setAnimationListener(ViewEndListener(fragment, imageCornerLocal))
				imageCornerLocal.startAnimation(scaleAnim)
			}
		}
	}

	fun refreshBadgeState() {
		// Without a context, the getString, color and logging calls below cannot run.
		if (context == null) return
		if (argumentsFlag) {
			// Uses a hard cast: a missing parent or another parent type throws instead of
			// returning.
			val parent = parentFragment as PlanGuideFragment
			val step = parent.step
			// Step 0, 1 and 2 each pick their own name; any other step shares the else branch.
			val sourceName = when (step) {
				0 -> StringCipher.decode("", "")
				1 -> StringCipher.decode("", "")
				2 -> StringCipher.decode("", "")
				else -> StringCipher.decode("", "")
			}
			logPreference(sourceName, sourceName)
			val label = StringCipher.decode("", "")
			BundleLogger.logBundleEvent(context, StringCipher.decode("", ""), "show_$sourceName", label)
			contentContainer?.visibility = View.VISIBLE
			val message = getString(R.string.sw_generate_7, StringCipher.decode("", ""))
			// The parsed range is read as [start, end] and is applied to the text after both
			// replace calls. setSpan throws IndexOutOfBoundsException if those indices fall
			// outside the final text.
			val highlight = ColorRangeParser.parse(message)
			val simpleMessage = message.replace(StringCipher.decode("", ""), "")
			val textSimple = simpleMessage.replace(StringCipher.decode("", ""), "")
			val spannable = SpannableString(TextFormatter.toSpanText(textSimple))
			if (highlight != null) {
				spannable.setSpan(
					ForegroundColorSpan(resources.getColor(R.color.color_f63e6e)),
					highlight[0],
					highlight[1],
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE
				)
			}
			messageText?.text = spannable
			val fl = buttonFrame
			if (fl != null && context != null) {
				// ExitAction is the end listener, so the next step runs only after the frame has
				// sprung to full size.
				animateSpring(fl, ExitAction(this))
			}
		} else {
			// With the flag off, the container is removed from layout, not just hidden.
			contentContainer?.visibility = View.GONE
		}
	}

	override fun onDestroy() {
		// Drops every pending runnable, including the 400 ms exit posts.
		mainHandler.removeCallbacksAndMessages(null)
		// Only a running set is cancelled, so a finished or absent set is left alone.
		if (currentAnimatorSet?.isRunning == true) currentAnimatorSet?.cancel()
		super.onDestroy()
	}

	override fun onDestroyView() {
		// clearAnimation removes view Animations, such as a Scale or Alpha animation, from each
		// view; it does not touch the Lottie playback itself.
		lottieRing?.clearAnimation()
		lottieSpin?.clearAnimation()
		lottieStar?.clearAnimation()
		lottieHalo?.clearAnimation()
		lottieSpark?.clearAnimation()
		lottieGlow?.clearAnimation()
		lottieBurst?.clearAnimation()

		lottieCenter?.clearAnimation()
		lottieRipple?.clearAnimation()
		lottieWave?.clearAnimation()
		lottieFlash?.clearAnimation()

		// Cleared here as well as in onDestroy, so posted work never runs against a destroyed view
		// hierarchy.
		mainHandler.removeCallbacksAndMessages(null)
		super.onDestroyView()
	}

	/**
	 * Set only from the arguments in onViewReady; refreshBadgeState checks it again so it can also
	 * be called directly.
	 */
	private var argumentsFlag = false
	@JvmField var infoRow: LinearLayout? = null
	var lottieCenter: LottieAnimationView? = null
	var promptText: TextView? = null
	var captionText: AppCompatTextView? = null

	/**
	 * Any one of these conditions counts; the exit listeners use it to skip posting work once the
	 * fragment or its activity is going away.
	 */
	fun isDetachedOrFinishing() = isDetached || !isAdded || isRemoving || activity == null || activity?.isFinishing == true || activity?.isDestroyed == true

	companion object {
		init {
			StringCipher.decode("", "")
		}

		@JvmField
		val ARG_SHOW_TICKER = StringCipher.decode("", "")

		@JvmStatic
		fun animateSpring(view: View, listener: SpringMotionBase.OnAnimationEndListener) {
			// Both axes spring from 20% to full scale with a stiffness of 100 and the default
			// damping.
			val springX = SpringMotion(view, SpringMotionBase.SCALE_X, 1f)
				.apply {
					setStartValue(0.2f)
					spring.setStiffness(100f)
				}
			val springY = SpringMotion(view, SpringMotionBase.SCALE_Y, 1f)
				.apply {
					setStartValue(0.2f)
					spring.setStiffness(100f)
				}
			// Only the Y spring reports its end. It shares start, target and stiffness with the X
			// spring, so the two move in step.
			springY.addEndListener(listener)
			springX.start()
			springY.start()
		}

		/** Slides [view] up from below its place and tells [listener] once it has arrived. */
		@JvmStatic
		fun animateSlideInUp(view: View, listener: app.spring.SpringProperties.SpringEndListener) {
			// A height of 0, before layout, means there is no visible slide; the listener still
			// fires after 300 ms.
			view.translationY = view.height.toFloat()
			view.visibility = View.VISIBLE
			view.animate().translationY(0f).setDuration(300L).withEndAction { listener.onTimeout() }.start()
		}

		@JvmStatic
		fun fadeOutView(fragment: TickerFragment, view: View?) {
			val fadeAnim = AlphaAnimation(1f, 0f).apply {
				// Fades from opaque to transparent in 120 ms; when the view is null the animation
				// is built but never started.
				duration = 120L
				setAnimationListener(FadeEndListener(fragment, null, view))
			}
			view?.startAnimation(fadeAnim)
		}
	}

	fun setupTicker(ticker: TickerView?, listener: AnimatorEndListener?) {
		ticker ?: return
		// Returns without touching the ticker if either code is unavailable.
		val correctCode = SubscriptionChecker.getPrimaryCode() ?: return
		val wrongCode = SubscriptionChecker.getSecondaryCode() ?: return

		// The first digit is kept, every later digit is derived from the second code
		val displayCode = buildString {
			var isFirstDigit = true
			correctCode.forEachIndexed { index, char ->
				try {
					val safeWrongChar: Any = if (wrongCode.length != correctCode.length) Random.nextInt(0, 9) else wrongCode[index]
					char.toString().toInt()
					if (isFirstDigit) {
						append(char.toString().toInt())
						isFirstDigit = false
					} else {
						append((safeWrongChar.toString().toInt() + 4) % 10)
					}
				} catch (e: Exception) {
					append(char)
				}
			}
		}
		val templateA = resources.getString(R.string.ww_generate_5)
		val decoyTextA = FormatUtils.formatString(arrayOf<Any>(), 1, templateA, "", "")

		val templateB = resources.getString(R.string.ww_generate_5)
		val decoyTextB = FormatUtils.formatString(arrayOf<Any>(), 1, templateB, "", "")

		// Both texts come from the same template and arguments; the first is set with the flag
		// false, the second with true.
		ticker.setText(decoyTextA, false)
		ticker.setText(decoyTextB, true)
		// The listener is attached after the texts are set, so the caller is told when the
		// ticker's animator ends.
		listener?.apply { ticker.animator.addListener(this) }

	}

	class ExitAnimationListener(val fragment: TickerFragment) : AnimatorEndListener(), Runnable {
		override fun onAnimationEnd(animation: Animator) {
			// Both paths post the same MultiTaskRunnable after 400 ms; it is skipped once the
			// fragment is detaching or its activity is finishing.
			if (fragment.isDetachedOrFinishing()) return
			fragment.mainHandler.postDelayed(MultiTaskRunnable(fragment, 8), 400)
		}

		/** Posted as the fallback when the panel has nowhere to move: the same exit, without an animation. */
		override fun run() {
			if (fragment.isDetachedOrFinishing()) return
			fragment.mainHandler.postDelayed(MultiTaskRunnable(fragment, 8), 400)
		}
	}
}
