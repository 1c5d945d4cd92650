/*
 * Builds and shows a guide tip dialog for the plan fragment, but only while the fragment is added
 * and its view model returns exactly two plan workouts. It inflates the dialog layout and looks up
 * each required child by id. It then stores a DialogGuideUnpayTipBinding on the dialog, and every
 * later step reads its views back through that binding. After that it attaches inset listeners,
 * fills the two training cards, shrinks their titles to fit, and sets the header texts with a
 * width-based size cap. Finally it wires the action button, starts a confetti burst, logs an event
 * and shows the dialog. If any required child view is missing, the code throws a
 * NullPointerException whose message ends with that view's resource name.
 */
package app.ui8

import app.context.AppContextHolder
import app.core.EventLogger
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.util.ContextGuard
import app.callbacks.ChooseActionClickListener
import app.callbacks.DeferredActionRunnable
import app.callbacks.WindowInsetsHelper
import databinding.DialogGuideUnpayTipBinding
import databinding.TrainingCardBinding
import app.audio2.isFragmentAlive as isDestroyed
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.GuideUnPayTipDialog
import face.yoga.exercise.massage.skincare.views.AntiAliasRoundCornerRotateView
import face.yoga.exercise.massage.skincare.views.IapGuideUnpayCountDownView
import app.text.TextFormatter
import app.systembars.BottomMarginInsetsListener
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import app.log.Logger2
import nl.dionsegijn.konfetti.xml.KonfettiView
import app.ui4.ViewUpdateRunnable
import app.core.DisplayUtils
import app.model2.TrainingCard

/**
 * A suspending block that takes a CoroutineScope. It keeps only the fragment, and all of its work
 * happens in invoke.
 */
class GuideUnPayTipLambda(private val fragment: PlanFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * The continuation argument is discarded; this constructor only forwards the fragment to the
     * primary one.
     */
    constructor(fragment: PlanFragment, completion: kotlin.coroutines.Continuation<*>?) : this(fragment)

    /**
     * Handed to the dialog as its callback object, carrying nothing but the fragment reference.
     */
    class GuideUnPayTipCallback(val fragment: PlanFragment)

    /**
     * Runs every step in sequence on the caller's coroutine and never suspends. It ends in one of
     * three ways: an early return with nothing shown, the dialog shown, or a thrown
     * NullPointerException for a missing view.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Because && binds tighter than ||, this returns when the fragment is not added. It also
        // returns when isDestroyed(true) is true and activity is null at the same time.
        if (!fragment.isAdded || fragment.isDestroyed(true) && fragment.activity == null) {
            return
        }
        // The view model result is copied into a fresh ArrayList that the dialog receives. The
        // activity!! call throws if the activity is null at this point.
        val card2List = ArrayList(fragment.viewModel.loadPlanWorkouts(fragment.activity!!))
        // The layout has two card slots, filled from items 0 and 1. Any other workout count,
        // including zero, leaves without showing anything.
        if (card2List.size != 2) {
            return
        }

        val guideUnPayTipDialog = GuideUnPayTipDialog(
            fragment.activity!!,
            card2List,
            GuideUnPayTipCallback(fragment),
        )

        // Cancelling with the back key is allowed. A cancelled dialog is also dismissed, so it
        // still reaches the dismiss listener set near the end.
        guideUnPayTipDialog.setCancelable(true)
        // Inflated with no parent and attachToRoot false, so the returned root is unattached until
        // it becomes the dialog's content view below.
        val view = guideUnPayTipDialog.layoutInflater.inflate(
            R.layout.dialog_guide_unpay_tip,
            null,
            false
        )
        // i always holds the id being looked up. When any lookup returns null, control falls out
        // of every nested block to the throw at the end with that id still in i. For example, a
        // missing particles view leaves i equal to R.id.particles.
        var i = R.id.buy_btn
        val findChildViewById = ViewBindings.findChildViewById<View>(view, R.id.buy_btn)
        if (findChildViewById != null) {
            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here.
            val constraintLayout = view as ConstraintLayout
            i = R.id.discount_price
            val findChildViewById2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.discount_price)
            if (findChildViewById2 != null) {
                i = R.id.origin_price
                val findChildViewById3 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.origin_price)
                if (findChildViewById3 != null) {
                    i = R.id.originalPriceDescSummary
                    val findChildViewById4 = ViewBindings.findChildViewById<IapGuideUnpayCountDownView>(view, R.id.originalPriceDescSummary)
                    if (findChildViewById4 != null) {
                        i = R.id.originalPriceSummaryImg
                        // The two ImageView lookups here and below are only checked for presence;
                        // neither view is passed to the binding constructor.
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.originalPriceSummaryImg) != null) {
                            i = R.id.originalPriceSummaryImgBg
                            if (ViewBindings.findChildViewById<ImageView>(view, R.id.originalPriceSummaryImgBg) != null) {
                                i = R.id.particles
                                val findChildViewById5 = ViewBindings.findChildViewById<KonfettiView>(view, R.id.particles)
                                if (findChildViewById5 != null) {
                                    i = R.id.scrollContainer
                                    val findChildViewById6 = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scrollContainer)
                                    if (findChildViewById6 != null) {
                                        i = R.id.trainingCard1
                                        val findChildViewById7 = ViewBindings.findChildViewById<View>(view, R.id.trainingCard1)
                                        if (findChildViewById7 != null) {
                                            // Wraps the first card slot in TrainingCardBinding,
                                            // which exposes the card's inner views such as the
                                            // nameView read later.
                                            val firstCardBinding = TrainingCardBinding.bind(findChildViewById7)
                                            i = R.id.trainingCard1Background
                                            val findChildViewById8 = ViewBindings.findChildViewById<AntiAliasRoundCornerRotateView>(view, R.id.trainingCard1Background)
                                            if (findChildViewById8 != null) {
                                                i = R.id.trainingCard2
                                                val findChildViewById9 = ViewBindings.findChildViewById<View>(view, R.id.trainingCard2)
                                                if (findChildViewById9 != null) {
                                                    val secondCardBinding = TrainingCardBinding.bind(findChildViewById9)
                                                    i = R.id.trainingCard2Background
                                                    val findChildViewById10 = ViewBindings.findChildViewById<AntiAliasRoundCornerRotateView>(view, R.id.trainingCard2Background)
                                                    if (findChildViewById10 != null) {
                                                        i = R.id.trainingCardContainer
                                                        val findChildViewById11 = ViewBindings.findChildViewById<View>(view, R.id.trainingCardContainer)
                                                        if (findChildViewById11 != null) {
                                                            i = R.id.tvGuideHeaderTitle
                                                            val findChildViewById12 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvGuideHeaderTitle)
                                                            if (findChildViewById12 != null) {
                                                                // Each later block re-reads this property from the
                                                                // dialog and skips its own work when the property is
                                                                // null.
                                                                guideUnPayTipDialog.dialogGuideUnpayTipBinding =
                                                                    DialogGuideUnpayTipBinding(
                                                                        constraintLayout,
                                                                        findChildViewById,
                                                                        findChildViewById2,
                                                                        findChildViewById3,
                                                                        findChildViewById4,
                                                                        findChildViewById5,
                                                                        findChildViewById6,
                                                                        firstCardBinding,
                                                                        findChildViewById8,
                                                                        secondCardBinding,
                                                                        findChildViewById10,
                                                                        findChildViewById11,
                                                                        findChildViewById12
                                                                    )
                                                                // Puts the inflated root into the dialog; all later
                                                                // view work targets children of this root.
                                                                guideUnPayTipDialog.setContentView(constraintLayout)
                                                                // Only on API levels below 30, one runnable is
                                                                // posted to each card background. post queues each
                                                                // runnable on the view's message queue instead of
                                                                // running it now.
                                                                if (Build.VERSION.SDK_INT < 30) {
                                                                    val binding =
                                                                        guideUnPayTipDialog.dialogGuideUnpayTipBinding
                                                                    if (binding != null) {
                                                                        binding.firstCardBackground.post(
                                                                            ViewUpdateRunnable(
                                                                                guideUnPayTipDialog,
                                                                                3
                                                                            )
                                                                        )
                                                                    }
                                                                    val binding2 =
                                                                        guideUnPayTipDialog.dialogGuideUnpayTipBinding
                                                                    binding2?.secondCardBackground?.post(
                                                                        DeferredActionRunnable(
                                                                            guideUnPayTipDialog,
                                                                            1
                                                                        )
                                                                    )
                                                                }
                                                                val titleBinding =
                                                                    guideUnPayTipDialog.dialogGuideUnpayTipBinding
                                                                if (titleBinding != null) {
                                                                    val headerTitle = titleBinding.headerTitle
                                                                    // The header title gets a WindowInsetsHelper as its
                                                                    // inset listener. requestApplyInsets asks for a
                                                                    // fresh inset dispatch so that listener is invoked.
                                                                    val windowInsetsHelper = WindowInsetsHelper()
                                                                    ViewCompat.setOnApplyWindowInsetsListener(
                                                                        headerTitle,
                                                                        windowInsetsHelper
                                                                    )
                                                                    ViewCompat.requestApplyInsets(headerTitle)
                                                                }
                                                                val buttonBinding =
                                                                    guideUnPayTipDialog.dialogGuideUnpayTipBinding
                                                                if (buttonBinding != null) {
                                                                    val actionButton = buttonBinding.actionButton
                                                                    Logger2.text("", "")
                                                                    actionButton.javaClass.kotlin.simpleName
                                                                    // The action button gets its own
                                                                    // BottomMarginInsetsListener(false), and insets are
                                                                    // requested in the same way as for the header.
                                                                    val bottomMarginInsetsListener =
                                                                        BottomMarginInsetsListener(false)
                                                                    ViewCompat.setOnApplyWindowInsetsListener(
                                                                        actionButton,
                                                                        bottomMarginInsetsListener
                                                                    )
                                                                    ViewCompat.requestApplyInsets(actionButton)
                                                                }
                                                                val context = guideUnPayTipDialog.context
                                                                // The card backgrounds are tilted by +2 and -2
                                                                // degrees only when ContextGuard.matches returns
                                                                // true for the dialog context. Otherwise their
                                                                // rotation is left as inflated.
                                                                if (ContextGuard.matches("", "", context, context)) {
                                                                    val rotateBinding =
                                                                        guideUnPayTipDialog.dialogGuideUnpayTipBinding
                                                                    rotateBinding?.firstCardBackground?.rotation = 2.0f
                                                                    val rotateBinding2 =
                                                                        guideUnPayTipDialog.dialogGuideUnpayTipBinding
                                                                    rotateBinding2?.secondCardBackground?.rotation = -2.0f
                                                                }
                                                                val cardsBinding =
                                                                    guideUnPayTipDialog.dialogGuideUnpayTipBinding
                                                                if (cardsBinding != null) {
                                                                    Logger2.text("", "")
                                                                    val firstCard = cardsBinding.firstCard
                                                                    val items = guideUnPayTipDialog.items
                                                                    // Fills each card from items 0 and 1. getOrNull
                                                                    // yields null instead of throwing if the list were
                                                                    // shorter, and the nullable cast accepts that null.
                                                                    guideUnPayTipDialog.bindItem(
                                                                        firstCard,
                                                                        items.getOrNull(0) as TrainingCard?
                                                                    )
                                                                    Logger2.text("", "")
                                                                    val secondCard = cardsBinding.secondCard
                                                                    guideUnPayTipDialog.bindItem(
                                                                        secondCard,
                                                                        items.getOrNull(1) as TrainingCard?
                                                                    )
                                                                    // The names are read back after bindItem, so these
                                                                    // are the texts it put into the cards.
                                                                    val firstName = firstCard.nameView
                                                                    var textValue = firstName.text.toString()
                                                                    val secondName = secondCard.nameView
                                                                    val textValue2 = secondName.text.toString()
                                                                    // Only the longer name is measured, and when both
                                                                    // names have the same length the second one is used
                                                                    // because of <=. The size found is applied to both
                                                                    // titles, so they match.
                                                                    if (textValue.length <= textValue2.length) {
                                                                        textValue = textValue2
                                                                    }
                                                                    // Available width is (screen width minus two dp_16
                                                                    // margins) × 0.62 × 2 × 0.8. For example, a 1080 px
                                                                    // screen with dp_16 at 48 px gives 984 × 0.992 ≈
                                                                    // 976.1, which toInt below truncates to 976.
                                                                    val maxTextWidth =
                                                                        (DisplayUtils.getScreenWidth(guideUnPayTipDialog.context)
                                                                                - guideUnPayTipDialog.context.resources
                                                                            .getDimensionPixelOffset(R.dimen.dp_16) * 2) * 0.62f * 2 * 0.8f
                                                                    // Trial sizes go into a copy of the title paint, so
                                                                    // the view's own paint changes only when a size is
                                                                    // finally applied.
                                                                    val textPaint = TextPaint(firstName.paint)
                                                                    // Shrink both card titles until the longer one fits in two lines.
                                                                    var textSize = firstName.textSize
                                                                    // Steps down 1 px at a time from the current size
                                                                    // and stops at the first size whose layout needs at
                                                                    // most two lines. Starting at 48 px with a fit at 44
                                                                    // px builds five layouts: 48, 47, 46, 45 and 44. If
                                                                    // nothing fits before reaching 0, neither title's
                                                                    // size is changed.
                                                                    while (textSize > 0.0f) {
                                                                        textPaint.textSize = textSize
                                                                        val build = StaticLayout.Builder.obtain(
                                                                            textValue,
                                                                            0,
                                                                            textValue.length,
                                                                            textPaint,
                                                                            maxTextWidth.toInt()
                                                                        )
                                                                            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                                                            .setLineSpacing(0.0f, 1.0f)
                                                                            .setIncludePad(false)
                                                                            .build()
                                                                        if (build.lineCount <= 2) {
                                                                            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which
                                                                            // matches textSize, since that is also in pixels.
                                                                            firstName.setTextSize(0, textSize)
                                                                            secondName.setTextSize(0, textSize)
                                                                            break
                                                                        }
                                                                        textSize -= 1.0f
                                                                    }
                                                                }
                                                                val headerBinding =
                                                                    guideUnPayTipDialog.dialogGuideUnpayTipBinding
                                                                if (headerBinding != null) {
                                                                    // Replaces the layout's header title with the
                                                                    // formatted title string.
                                                                    val titleString = guideUnPayTipDialog.context
                                                                        .getString(R.string.iap_guide_unpay_header_title_1)
                                                                    val obtainString = TextFormatter.format(
                                                                        "",
                                                                        "",
                                                                        titleString,
                                                                        titleString
                                                                    )
                                                                    headerBinding.headerTitle.text = obtainString
                                                                    val descString = guideUnPayTipDialog.context
                                                                        .getString(R.string.iap_guide_unpay_header_desc)
                                                                    val obtainString2 = TextFormatter.format(
                                                                        "",
                                                                        "",
                                                                        descString,
                                                                        descString
                                                                    )
                                                                    // The description is split on newlines, and only
                                                                    // text with more than one line is checked for width.
                                                                    // Single-line text keeps the size from the layout.
                                                                    val lines = obtainString2.split("\n")
                                                                    val size = lines.size
                                                                    val headerDesc = headerBinding.headerDesc
                                                                    if (size > 1) {
                                                                        // Scale the description down so its longest line fits the screen width.
                                                                        var longestLine = lines[0]
                                                                        val lastIndex = lines.size - 1
                                                                        for (index in 1 until lastIndex) {
                                                                            if (lines[index].length > longestLine.length) {
                                                                                longestLine = lines[index]
                                                                            }
                                                                        }
                                                                        // Measured with the view's current paint, so the
                                                                        // width reflects the current text size.
                                                                        val measureText =
                                                                            headerDesc.paint.measureText(longestLine)
                                                                        // Allowed width is the screen width minus two dp_24
                                                                        // margins. A 1080 px screen with dp_24 at 72 px
                                                                        // gives 936.
                                                                        val maxWidth =
                                                                            (DisplayUtils.getScreenWidth(guideUnPayTipDialog.context)
                                                                                    - guideUnPayTipDialog.context.resources
                                                                                .getDimensionPixelOffset(R.dimen.dp_24) * 2).toFloat()
                                                                        // The size is scaled by maxWidth / measured width,
                                                                        // so the measured line shrinks to about the allowed
                                                                        // width. For example, 1200 px measured against 936
                                                                        // px gives 0.78, turning 42 px into 32.76 px.
                                                                        if (measureText > maxWidth) {
                                                                            headerDesc.setTextSize(
                                                                                0,
                                                                                headerDesc.textSize * (maxWidth * 1.0f / measureText)
                                                                            )
                                                                        }
                                                                    }
                                                                    // The text is assigned after any size change.
                                                                    headerDesc.text = obtainString2
                                                                    // The action button's click handling goes to
                                                                    // ChooseActionClickListener, built with the dialog.
                                                                    headerBinding.actionButton.setOnClickListener(
                                                                        ChooseActionClickListener(
                                                                            guideUnPayTipDialog,
                                                                            3
                                                                        )
                                                                    )
                                                                }
                                                                // Confetti setup runs inside its own try block. Any
                                                                // Exception is printed and the dialog is still
                                                                // shown, just without the burst.
                                                                try {
                                                                    val mutableListOf = listOf(sf.b_2(12, 6.0f, 4))
                                                                    val mutableListOf2 = listOf(
                                                                        ContextCompat.getColor(
                                                                            guideUnPayTipDialog.context,
                                                                            R.color.ospreyPallettes_highViewLeftColor
                                                                        ),
                                                                        ContextCompat.getColor(
                                                                            guideUnPayTipDialog.context,
                                                                            R.color.ospreyPallettes_highViewRightColor
                                                                        ),
                                                                        ContextCompat.getColor(
                                                                            guideUnPayTipDialog.context,
                                                                            R.color.ospreyPallettes_highViewBottomRectLeftColor
                                                                        ),
                                                                        ContextCompat.getColor(
                                                                            guideUnPayTipDialog.context,
                                                                            R.color.ospreyPallettes_highViewBottomRectRightColor
                                                                        )
                                                                    )
                                                                    val timeUnit = TimeUnit.SECONDS
                                                                    val emitterConfig = rf.b_2()
                                                                    // Converting one second to milliseconds gives 1000.
                                                                    emitterConfig.a = TimeUnit.MILLISECONDS.convert(1L, timeUnit)
                                                                    // Set to 0.01.
                                                                    emitterConfig.b = 1.0f / 100.0f
                                                                    val startPoint = qf.e_2.b_2(0.0, 0.0)
                                                                    val endPoint = qf.e_2.b_2(1.0, 0.0)
                                                                    val position = qf.e_2.c_2(startPoint, endPoint)
                                                                    val party = qf.b_2(
                                                                        mutableListOf,
                                                                        mutableListOf2,
                                                                        position,
                                                                        emitterConfig
                                                                    )
                                                                    val konfettiBinding =
                                                                        guideUnPayTipDialog.dialogGuideUnpayTipBinding
                                                                    if (konfettiBinding != null) {
                                                                        val konfettiView = konfettiBinding.particles
                                                                        // The party is added to the KonfettiView's
                                                                        // collection, and invalidate requests a redraw so
                                                                        // the view draws it.
                                                                        konfettiView.a.add(qf.d_2(party))
                                                                        konfettiView.invalidate()
                                                                    }
                                                                } catch (e: Exception) {
                                                                    e.printStackTrace()
                                                                }
                                                                // The event is logged before the dialog appears,
                                                                // whether or not the confetti step succeeded.
                                                                EventLogger.logEvent(
                                                                    AppContextHolder.get(),
                                                                    Logger2.text("", ""),
                                                                    ""
                                                                )
                                                                // The listener receives the fragment and runs on
                                                                // every dismissal, including a back-key cancel.
                                                                guideUnPayTipDialog.setOnDismissListener(
                                                                    MainActivityDismissListener(fragment)
                                                                )
                                                                // Showing is the last step; the return skips the
                                                                // missing-view throw below.
                                                                guideUnPayTipDialog.show()
                                                                return
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the id left in i into its full
        // package:type/name form, which is appended to the exception message.
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException(
            Logger2.text(
                "",
                ""
            ).plus(resourceName)
        )
    }
}
