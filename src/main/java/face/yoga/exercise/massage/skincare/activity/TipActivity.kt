/*
 * Shows one tip card from a guided skincare sequence, picking its icon, texts, colors and
 * background from the current step, whether it was opened from the guide, and whether the
 * alternate variant is active. onCreate restores those flags and the goods-panel state from saved
 * state or launch extras before calling super.onCreate. initViews binds the views, attaches click
 * listeners, looks up three product items from the account store, and then calls updateLayout.
 * updateLayout applies the step's content and schedules a delayed layout pass that is given the
 * screen width. Back press collapses the goods panel while it is shown, and onSaveInstanceState
 * writes the same four values back.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.ViewCompat
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import app.events.CaptureHelper
import app.core.DisplayUtils
import app.edge.EdgeSetup as EdgeToEdgeHelper
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.PrepareGoodsConstraintLayout
import app.format.StringFormatter
import app.goods.ProductCache
import app.goods.RegionHelper
import loader.ProductLoader
import loader.StoreUpdater
import app.locale.LanguageManager
import app.log.Logger2
import androidx.core.content.ContextCompat
import app.strings.NetUtils
import app.setup.ContextPreparer as SystemBarsHelper
import app.callbacks.ActionClickListener2
import app.callbacks.ActionClickListener3
import app.callbacks.ActivityClickListener
import app.callbacks.ClickRouter
import app.callbacks.TipInsetsListener
import app.callbacks.TipLayoutUpdater
import app.callbacks.TipSlideListener
import app.callbacks.ViewBundleHelper

class TipActivity : BaseActivity() {
    var backImage: ImageView? = null
    var titleText: TextView? = null
    var skipText: TextView? = null
    @JvmField var bodyText: TextView? = null
    @JvmField var nextButton: TextView? = null
    @JvmField var actionText: TextView? = null
    @JvmField var descriptionText: TextView? = null
    @JvmField var iconImage: ImageView? = null
    @JvmField var rootLayout: ConstraintLayout? = null

    var goodsLayout: PrepareGoodsConstraintLayout? = null
    var goodsView: View? = null
    var bottomView: View? = null
    var overlayView: View? = null
    var spareView: View? = null
    /**
     * Set in onCreate before the views exist. It controls whether bodyText and nextButton are
     * visible, and which of the two step 0 variants updateLayout shows.
     */
    var fromGuide: Boolean = false
    var isAlternate: Boolean = false
    /**
     * Selects the branch in updateLayout: 0 to 3. Any other value leaves the content untouched,
     * although the description margins are still reset to 32dp.
     */
    @JvmField var step: Int = 0
    /**
     * These three product items are null when their lookup throws, so nothing that uses them can
     * assume they are present.
     */
    var readyStep2: ProductCache.ProductItem? = null
    var readyStep3: ProductCache.ProductItem? = null
    var readyStep4: ProductCache.ProductItem? = null
    var flagOn = true
    /**
     * Saved and restored across recreation. While it is true and goodsLayout exists, back press
     * collapses the panel instead of leaving the screen.
     */
    var goodsShown = false
    override fun getLayoutId(): Int = R.layout.activity_tip_layout

    override fun initViews() {
        EdgeToEdgeHelper.enable(this)
        SystemBarsHelper.setup(this)
        backImage = findViewById(R.id.tip_back)
        titleText = findViewById(R.id.tip_title)
        skipText = findViewById(R.id.tip_skip)
        bodyText = findViewById(R.id.tip_body)
        nextButton = findViewById(R.id.tip_next)
        actionText = findViewById(R.id.tip_action)
        descriptionText = findViewById(R.id.tip_description)
        iconImage = findViewById(R.id.tip_icon)
        rootLayout = findViewById(R.id.tip_root)
        bottomView = findViewById(R.id.empty_view4)
        overlayView = findViewById(R.id.view_overlay)
        spareView = findViewById(R.id.empty_view4)

        goodsView = findViewById(R.id.constraint)

        (goodsView as? PrepareGoodsConstraintLayout)?.let {
            goodsLayout = it
            it.setObserver(TipSlideListener(this))
        }
        backImage?.let { view ->
            val listener = TipInsetsListener(view, this)
            ViewCompat.setOnApplyWindowInsetsListener(view, listener)
            ViewCompat.requestApplyInsets(view)
        }

        backImage?.setOnClickListener(ActivityClickListener(this, 3))
        titleText?.let {
            val title = getString(R.string.discover_smart_skincare_these_skinstory_moments)
            CaptureHelper.setFormattedText(
                "",
                "",
                title,
                title,
                it
            )
        }
        skipText?.setOnClickListener(ActionClickListener3(this, 2))
        // Outside the guide, bodyText is INVISIBLE, so it still takes up space, and nextButton is
        // GONE, so it takes up none.
        if (fromGuide) {
            bodyText?.visibility = View.VISIBLE
            nextButton?.visibility = View.VISIBLE
        } else {
            bodyText?.visibility = View.INVISIBLE
            nextButton?.visibility = View.GONE
        }
        // Every lookup failure is logged and becomes null, so a store error never stops the screen
        // from opening.
        readyStep2 = try {
            ProductLoader.findItem(
                RegionHelper.accountStore,
                17
            )
        } catch (e: Exception) {
            Logger2.log("getReadyStep2 = $e")
            null
        }
        val store = RegionHelper.accountStore
        // The alternate flag is read once here. For example, true looks up item 11 and false looks
        // up item 14.
        val alternate = isAlternate
        readyStep3 = try {
            if (alternate) ProductLoader.findItem(
                store,
                11
            ) else ProductLoader.findItem(
                store,
                14
            )
        } catch (e: Exception) {
            Logger2.log("getReadyStep3 = $e")
            null
        }
        // A non-null resolved item is written back to the store's currentItem. A null result
        // leaves currentItem as it was and stores null in readyStep4.
        readyStep4 = try {
            val store2 = RegionHelper.accountStore
            ProductLoader.resolveItem(
                store2.currentItem,
                StoreUpdater(store2)
            )?.also { store2.currentItem = it }
        } catch (e: Exception) {
            Logger2.log("getReadyStep4 = $e")
            null
        }
        // Only steps after the first enable the next button and give it the darker text color. At
        // step 0 it keeps its layout-defined state.
        if (step > 0) {
            nextButton?.isEnabled = true
            nextButton?.setTextColor(ContextCompat.getColor(this, R.color.color_232323))
        }
        nextButton?.setOnClickListener(ClickRouter(this, 1))
        actionText?.setOnClickListener(ActionClickListener2(this, 0))
        // setTextSize with unit 0 takes a raw pixel value, which getDimension supplies. The
        // alternate size is applied afterwards, so it wins on large screens too.
        if (DisplayUtils.isLargeScreen(this)) {
            descriptionText?.setTextSize(0, resources.getDimension(R.dimen.size_dp_10_bigger))
        }
        if (isAlternate) {
            descriptionText?.setTextSize(0, resources.getDimension(R.dimen.size_dp_14))
        }
        updateLayout()
    }

    fun updateLayout() {
        // The margins are reset to 32dp on every call, so a 22dp margin set for step 2 or 3 does
        // not carry over when the step changes.
        val layoutParams = descriptionText?.layoutParams as ConstraintLayout.LayoutParams?
        layoutParams?.let {
            it.marginStart = resources.getDimensionPixelSize(R.dimen.size_dp_32)
        }
        layoutParams?.let {
            it.marginEnd = resources.getDimensionPixelSize(R.dimen.size_dp_32)
        }
        when (step) {
            0 -> {
                // From the guide, step 0 shows the freshen-up task with a go-task action.
                // Otherwise it shows the finish card.
                if (fromGuide) {
                    bodyText?.text = ViewBundleHelper.formatString(
                        arrayOf<Any?>(
                            StringFormatter.format("", "", getString(R.string.smart_step), "", "")
                        ),
                        1,
                        getString(R.string.smart_step),
                        "",
                        ""
                    )
                    bodyText?.setTextColor(ContextCompat.getColor(this, R.color.color_FF8DA2))
                    iconImage?.setImageResource(R.mipmap.small_face_mask)
                    descriptionText?.text = getString(R.string.yes_today_i_love_to_freshen_up_or_refresh_my_makeup)
                    actionText?.text = getString(R.string.go_task)
                    rootLayout?.setBackgroundResource(R.drawable.pen_pen_bg)
                } else {
                    // The finish variant hides the body text completely and sets the icon's bottom
                    // margin to 27dp. It reassigns the icon's layout params so the new margin
                    // takes effect.
                    bodyText?.visibility = View.GONE
                    iconImage?.setImageResource(R.mipmap.small_statistics_face)
                    descriptionText?.text = getString(R.string.today_s_smart_step_complete_result_and_track_my_skin)
                    actionText?.text = getString(R.string.finish_now)
                    val params = iconImage?.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.dp_27)
                    iconImage?.layoutParams = params
                    rootLayout?.setBackgroundResource(R.drawable.pen_pen_bg_finish)
                }
            }
            1 -> {
                bodyText?.text = ViewBundleHelper.formatString(
                    arrayOf<Any?>(
                        StringFormatter.format("", "", getString(R.string.smart_step), "", "")
                    ),
                    1,
                    getString(R.string.smart_step),
                    "",
                    ""
                )
                bodyText?.setTextColor(ContextCompat.getColor(this, R.color.color_C2AF99))
                iconImage?.setImageResource(R.mipmap.tip_deep_hydrate)
                descriptionText?.text = getString(R.string.deep_hydrate)
                rootLayout?.setBackgroundResource(R.drawable.hydrate_bg)

                // The go-task label is set only from the guide. Otherwise actionText keeps
                // whatever text it already had.
                if (fromGuide) {
                    actionText?.text = getString(R.string.go_task)
                }
            }
            2 -> {
                // Step 2 narrows the margins to 22dp when the locale language differs from one
                // code, while step 3 narrows them when it matches any of five codes.
                if (LanguageManager.currentLocale.language != NetUtils.decodeString("","")) {
                    layoutParams?.let {
                        it.marginStart = resources.getDimensionPixelSize(R.dimen.size_dp_22)
                    }
                    layoutParams?.let {
                        it.marginEnd = resources.getDimensionPixelSize(R.dimen.size_dp_22)
                    }
                }
                bodyText?.text = ViewBundleHelper.formatString(
                    arrayOf<Any?>(
                        StringFormatter.format("", "", getString(R.string.smart_step), "", "")
                    ),
                    1,
                    getString(R.string.smart_step),
                    "",
                    ""
                )
                bodyText?.setTextColor(ContextCompat.getColor(this, R.color.color_2FB5A8))
                if (isAlternate) {
                    iconImage?.setImageResource(R.mipmap.icon_nutrients_skin_type)
                    descriptionText?.text = getString(R.string.skin_type_by_smartpool_an_alternate)
                } else {
                    iconImage?.setImageResource(R.mipmap.icon_multinutrient_skin_type)
                    descriptionText?.text = getString(R.string.skin_type_by_smartpool_green_tea)
                }
                rootLayout?.setBackgroundResource(R.drawable.tip_type_bg)

                if (fromGuide) {
                    actionText?.text = getString(R.string.go_task)
                }
            }
            3 -> {
                if (LanguageManager.currentLocale.language == NetUtils.decodeString("","")
                    || LanguageManager.currentLocale.language == NetUtils.decodeString("","")
                    || LanguageManager.currentLocale.language == NetUtils.decodeString("","")
                    || LanguageManager.currentLocale.language == NetUtils.decodeString("","")
                    || LanguageManager.currentLocale.language == NetUtils.decodeString("","")
                ) {
                    layoutParams?.let {
                        it.marginStart = resources.getDimensionPixelSize(R.dimen.size_dp_22)
                    }
                    layoutParams?.let {
                        it.marginEnd = resources.getDimensionPixelSize(R.dimen.size_dp_22)
                    }
                }
                bodyText?.text = ViewBundleHelper.formatString(
                    arrayOf<Any?>(
                        StringFormatter.format("", "", getString(R.string.smart_step), "", "")
                    ),
                    1,
                    getString(R.string.smart_step),
                    "",
                    ""
                )
                bodyText?.setTextColor(ContextCompat.getColor(this, R.color.color_3FBBDA))
                iconImage?.setImageResource(R.mipmap.small_statistics_face)
                descriptionText?.text = getString(R.string.today_s_smart_step_complete_result_and_track_my_skin)
                rootLayout?.setBackgroundResource(R.drawable.pen_pen_bg_finish)

                actionText?.text = getString(R.string.finish_now)
            }
        }
        // Assigning the edited params back makes the view request a layout with the new margins.
        // When the params are null, this assigns null again.
        descriptionText?.layoutParams = layoutParams
        val width = Resources.getSystem().displayMetrics.widthPixels
        // The 50ms delay lets the new texts and margins be laid out before TipLayoutUpdater runs
        // with the physical screen width in pixels.
        rootLayout?.postDelayed(TipLayoutUpdater(this, width), 50)
    }

    override fun onBackPressed() {
        // A shown goods panel takes over the back press: the first press collapses it and returns
        // without finishing the activity.
        if (goodsShown) {
            val layout = goodsLayout
            if (layout != null) {
                layout.collapse()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes precedence over the launch intent. With no saved state and no extra,
        // both flags default to false.
        fromGuide = savedInstanceState?.getBoolean(NetUtils.decodeString("","")) ?: (intent?.getBooleanExtra(NetUtils.decodeString("",""), false) ?: false)
        isAlternate = savedInstanceState?.getBoolean(NetUtils.decodeString("","")) ?: (intent?.getBooleanExtra(NetUtils.decodeString("",""), false) ?: false)
        // The step is restored only from saved state, so every fresh launch starts at step 0.
        step = savedInstanceState?.getInt(NetUtils.decodeString("","")) ?: 0
        goodsShown = savedInstanceState?.getBoolean(NetUtils.decodeString("","")) ?: false
        // super.onCreate is called last, so the restored values are already in place for anything
        // the base class runs during creation.
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate, or the values reset to their defaults
        // after recreation.
        outState.putBoolean(NetUtils.decodeString("",""), fromGuide)
        outState.putBoolean(NetUtils.decodeString("",""), isAlternate)
        outState.putInt(NetUtils.decodeString("",""), step)
        outState.putBoolean(NetUtils.decodeString("",""), goodsShown)
    }

    object Launcher {
        /**
         * Starts the screen for a result with request code 1000, so the caller receives the
         * outcome in its onActivityResult. It passes true under the first key and the alternate
         * flag under the second.
         */
        fun start(alternate: Boolean, activity: Activity) {
            val intent = Intent(activity, TipActivity::class.java)
            intent.putExtra(NetUtils.decodeString("",""), true)
            intent.putExtra(NetUtils.decodeString("",""), alternate)
            activity.startActivityForResult(intent, 1000)
            // On SDK 35 and above, the open transition animation is replaced with no animation.
            if (Build.VERSION.SDK_INT >= 35) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
