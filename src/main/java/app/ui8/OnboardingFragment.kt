/*
 * Runs a three-page onboarding guide in a ViewPager2 with a line indicator, skip and next buttons,
 * and adapts the layout to screens whose height-to-width ratio is at or below about 16:9.
 * setupViews binds the layout's views to fields first, then onViewReady attaches listeners,
 * installs OnboardingAdapter and, on compact screens, rewrites text sizes and constraint-chain
 * weights. A page-change callback keeps currentPage in step with the pager, and showNextPage reads
 * it to advance or finish the host activity. The adapter gives each position its own view type and
 * holder, and every holder's bind receives the same compact flag, so page content shrinks in step
 * with the fragment's own views.
 */
package app.ui8

import ads.view.ActivityTask
import ads.view.ClickOpenAction
import ads.view.ViewUpdateTask
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.context.AppContextHolder
import app.core.DisplayUtils
import app.dialog.ClickNavigateAction
import app.strings.NetUtils
import app.systembars.PlayerViewHost
import base.BaseFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.ViewPagerLineIndicator2

class OnboardingFragment : BaseFragment() {

    companion object {
        init {
            NetUtils.decodeString("", "")
        }

        @JvmField
        val companion: Companion = this
    }

    /** Shows the next page; past the last one the guide ends. */
    fun showNextPage() {
        val pager = viewPager
        // currentPage < 2 matches the adapter's three pages: from page 0 or 1 the pager moves one
        // page forward, while from page 2, or when no pager was found, the activity is finished
        // instead.
        if (pager != null && currentPage < 2) {
            pager.currentItem = currentPage + 1
        } else {
            // When the fragment is detached, activity is null and this call does nothing.
            activity?.finish()
        }
    }

    /**
     * Index of the selected page, written by the page-change callback in onViewReady and read by
     * showNextPage; it starts at 0 and only receives positions the adapter offers, 0 to 2.
     */
    var currentPage = 0

    /**
     * Spacers in the vertical constraint chain; onViewReady changes their weights, or the last
     * one's height, on compact screens.
     */
    private var topSpacer: Space? = null
    private var titleSpacer: Space? = null
    private var middleSpacer: Space? = null
    private var lowerSpacer: Space? = null
    private var footerSpacer: Space? = null
    private var bottomSpacer: Space? = null
    var titleText: TextView? = null
    private var viewPager: ViewPager2? = null
    private var pageIndicator: ViewPagerLineIndicator2? = null
    var skipButton: AppCompatTextView? = null
    var nextButton: AppCompatTextView? = null

    override fun setupViews() {
        // Each lookup is cast to a nullable type, so a missing id leaves the field null and the
        // later uses in this class go through safe calls or null checks.
        topSpacer = (findView(R.id.top_space) as Space?)
        titleSpacer = (findView(R.id.title_bottom_space) as Space?)
        middleSpacer = (findView(R.id.content_top_space) as Space?)
        lowerSpacer = (findView(R.id.indicator_top_space) as Space?)
        footerSpacer = (findView(R.id.button_top_space) as Space?)
        bottomSpacer = (findView(R.id.footer_space) as Space?)
        titleText = (findView(R.id.title_text) as TextView?)
        viewPager = (findView(R.id.content_viewpager) as ViewPager2?)
        pageIndicator = (findView(R.id.page_indicator) as ViewPagerLineIndicator2?)
        skipButton = (findView(R.id.skip_text) as AppCompatTextView?)
        nextButton = (findView(R.id.next_text) as AppCompatTextView?)
        (findView(R.id.intro_root_layout) as ConstraintLayout?)
    }

    override fun getLayoutId(): Int = R.layout.fragment_onboarding

    override fun onViewReady() {
        if (activity != null) {
            // If topSpacer is null while the fragment is attached, this return leaves onViewReady
            // entirely, so no click listeners, page callback, adapter or compact sizing get set
            // up.
            val space = topSpacer ?: return
            val listener = ConstraintTopInsetsListener(space, this@OnboardingFragment)
            ViewCompat.setOnApplyWindowInsetsListener(space, listener)
            // requestApplyInsets asks for a fresh dispatch, so the listener runs even if the
            // window delivered its insets before the listener was attached.
            ViewCompat.requestApplyInsets(space)
        }
        nextButton?.setOnClickListener(ClickOpenAction(this, 2))
        skipButton?.let { tv ->
            tv.setOnClickListener(ClickNavigateAction(this, 1))
        }
        viewPager?.let { vp ->
            vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // ViewPager2 calls this for swipes and for programmatic currentItem changes alike,
                // so the moves made by showNextPage also update currentPage.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                }
            })
        }

        // Measured once and handed to the adapter, so every page's holder applies the same compact
        // rule as the fragment; the same test runs again below for the fragment's own views.
        val isCompact = isCompactScreen()
        val adapterInstance = OnboardingFragment.OnboardingAdapter(isCompact)
        viewPager?.adapter = adapterInstance
        pageIndicator?.bindViewPager(viewPager)
        // Syncs the indicator to whatever value the page callback last stored in currentPage.
        pageIndicator?.setCurrentPosition(currentPage)

        // Shorter screens get smaller text and re-weighted spacers in the vertical chain.
        if (isCompactScreen()) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value from getDimension is
            // applied as is rather than being scaled again as sp.
            titleText?.setTextSize(0, resources.getDimension(R.dimen.dp_19))
            // Each params object is changed in place and then assigned back, because setting
            // layoutParams makes the view request a new layout; a missing spacer just passes null
            // through.
            val p1 = topSpacer?.layoutParams as ConstraintLayout.LayoutParams?
            if (p1 != null) {
                p1.verticalWeight = 12.0f
            }
            topSpacer?.layoutParams = p1
            val p2 = titleSpacer?.layoutParams as ConstraintLayout.LayoutParams?
            if (p2 != null) {
                p2.verticalWeight = 7.0f
            }
            titleSpacer?.layoutParams = p2
            val p3 = middleSpacer?.layoutParams as ConstraintLayout.LayoutParams?
            if (p3 != null) {
                p3.verticalWeight = 12.0f
            }
            middleSpacer?.layoutParams = p3
            val p4 = lowerSpacer?.layoutParams as ConstraintLayout.LayoutParams?
            if (p4 != null) {
                p4.verticalWeight = 12.0f
            }
            lowerSpacer?.layoutParams = p4
            val p5 = footerSpacer?.layoutParams as ConstraintLayout.LayoutParams?
            if (p5 != null) {
                p5.verticalWeight = 12.0f
            }
            footerSpacer?.layoutParams = p5
            val p6 = bottomSpacer?.layoutParams as ConstraintLayout.LayoutParams?
            if (p6 != null) {
                // The last spacer gets a fixed pixel height instead of a new weight.
                p6.height = resources.getDimensionPixelSize(R.dimen.dp_15)
            }
            bottomSpacer?.layoutParams = p6
            val p7 = viewPager?.layoutParams as ConstraintLayout.LayoutParams?
            if (p7 != null) {
                // Clearing the ratio stops the pager from sizing itself by aspect ratio, so its
                // height follows the chain weight set next.
                p7.dimensionRatio = null
            }
            if (p7 != null) {
                // A weight of 282 against the spacers' 12, 7, 12, 12 and 12 (55 parts in all)
                // gives the pager far more of the shared height than any spacer.
                p7.verticalWeight = 282.0f
            }
            viewPager?.layoutParams = p7
            val p8 = skipButton?.layoutParams as ConstraintLayout.LayoutParams?
            if (p8 != null) {
                // The skip button gets a fixed height and a smaller pixel text size on compact
                // screens.
                p8.height = resources.getDimensionPixelSize(R.dimen.dp_55)
            }
            skipButton?.layoutParams = p8
            skipButton?.setTextSize(0, resources.getDimension(R.dimen.dp_18))
        }
    }

    // A height/width ratio of at most about 16:9 counts as a compact screen.
    private fun isCompactScreen(): Boolean {
        val width = resources.displayMetrics.widthPixels
        // Example: 1080x1920 gives 1920/1080 = 1.7778, just under 1.77867, so compact; 1080x2340
        // gives 2.1667, so not compact. A width of 0 yields Infinity or NaN, and either compares
        // as false.
        return (resources.displayMetrics.heightPixels.toFloat() * 1.0f / width) <= 1.7786666f
    }

    /**
     * Holds the compact flag fixed at construction, so a different screen shape needs a new
     * adapter instance.
     */
    class OnboardingAdapter(private val isCompact: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Using the position as the view type gives each page its own layout and keeps
         * RecyclerView from recycling one page's holder into another page.
         */
        override fun getItemViewType(position: Int): Int = position

        override fun getItemCount(): Int = 3

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Type 0 builds the photo page and type 1 the card page; any other type, which here
            // can only be 2, builds the stats page.
            if (viewType == 0) {
                return PhotoViewHolder(PlayerViewHost.inflateView(parent, R.layout.item_intro_photo, parent, false))
            } else if (viewType == 1) {
                return CardViewHolder(PlayerViewHost.inflateView(parent, R.layout.item_intro_card, parent, false))
            }
            return StatsViewHolder(PlayerViewHost.inflateView(parent, R.layout.item_intro_stats, parent, false))
        }

        /**
         * All three holders extend BaseViewHolder2, so this cast holds for every type created
         * above.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BaseViewHolder2).bind(isCompact)
        }

        /**
         * Second page: an image plus three column layouts whose margins tighten on compact
         * screens.
         */
        class CardViewHolder(view: View) : BaseViewHolder2(view) {
            private val image: ImageView
            private val column1: LinearLayout
            private val column2: LinearLayout
            private val column3: LinearLayout

            init {
                NetUtils.decodeString("", "")
                image = view.findViewById<ImageView>(R.id.image)
                column1 = view.findViewById<LinearLayout>(R.id.column1)
                column2 = view.findViewById<LinearLayout>(R.id.column2)
                column3 = view.findViewById<LinearLayout>(R.id.column3)
            }

            override fun bind(isCompact: Boolean) {
                if (isCompact) {
                    // On compact screens the first and third columns get a dp_12 start margin and
                    // the second a dp_12 end margin, each assigned back so the change is laid out.
                    val layoutParams = column1.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.dp_12)
                    column1.layoutParams = layoutParams
                    val layoutParams3 = column2.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams3.marginEnd = itemView.resources.getDimensionPixelSize(R.dimen.dp_12)
                    column2.layoutParams = layoutParams3
                    val layoutParams22 = column3.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams22.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.dp_12)
                    column3.layoutParams = layoutParams22
                }
                val width = itemView.width
                val height = itemView.height
                // Not laid out yet: hide the item and size the image once it is.
                if (width == 0 || height == 0) {
                    // INVISIBLE, unlike GONE, keeps the item in layout so it can still be measured
                    // while hidden.
                    itemView.visibility = View.INVISIBLE
                    itemView.post(ViewUpdateTask(this, 4))
                    return
                }
                fitImageSize(width, height)
            }

            // Sizes the image to a 750:662 aspect ratio that fits inside the item.
            fun fitImageSize(width: Int, i: Int) {
                // Example: a 1000x800 item gives h = 1000*662/750 = 882.67, taller than 800, so
                // width becomes 800*750/662 = 906 and height 800; a 1000x1000 item keeps width
                // 1000 and gets height 882.
                var w = width
                var h = (w * 662.0f) / 750.0f
                if (h > i) {
                    w = (i * 750.0f / 662).toInt()
                    h = i.toFloat()
                }
                val layoutParams = image.layoutParams
                layoutParams.width = w
                // Both sides are truncated to whole pixels, so the image can be up to one pixel
                // smaller than the exact ratio.
                layoutParams.height = h.toInt()
                image.layoutParams = layoutParams
            }
        }

        /**
         * First page: an image and four text views whose sizes shrink on compact screens.
         */
        class PhotoViewHolder(view: View) : BaseViewHolder2(view) {
            private val image: ImageView
            private val titleView: TextView
            private val subtitleView: TextView
            private val captionView: TextView
            private val footerView: TextView

            init {
                NetUtils.decodeString("", "")
                image = view.findViewById<ImageView>(R.id.image)
                titleView = view.findViewById<TextView>(R.id.title_text1)
                subtitleView = view.findViewById<TextView>(R.id.subtitle_text)
                captionView = view.findViewById<TextView>(R.id.content_text1)
                footerView = view.findViewById<TextView>(R.id.footer_text)
            }

            override fun bind(isCompact: Boolean) {
                if (isCompact) {
                    // Title and caption take sp_19, subtitle and footer dp_11, all applied as raw
                    // pixels through unit 0.
                    titleView.setTextSize(0, titleView.resources.getDimension(R.dimen.sp_19))
                    val f7 = titleView.resources.getDimension(R.dimen.dp_11)
                    subtitleView.setTextSize(0, f7)
                    val f8 = titleView.resources.getDimension(R.dimen.sp_19)
                    captionView.setTextSize(0, f8)
                    val f9 = titleView.resources.getDimension(R.dimen.dp_11)
                    footerView.setTextSize(0, f9)
                }
                val width = itemView.width
                val height = itemView.height
                // Not laid out yet: hide the item and size the image once it is.
                if (width == 0 || height == 0) {
                    itemView.visibility = View.INVISIBLE
                    itemView.post(ActivityTask(this, 4))
                    return
                }
                fitImageSize(width, height)
            }

            // Sizes the image to a 750:678 aspect ratio that fits inside the item.
            fun fitImageSize(width: Int, i: Int) {
                // Example: a 1000x800 item gives h = 1000*678/750 = 904, above 800, so width
                // becomes 800*750/678 = 884 and height 800; the slightly taller ratio makes this
                // image narrower than the card page's 906 for the same item.
                var w = width
                var h = (w * 678.0f) / 750.0f
                if (h > i) {
                    w = (i * 750.0f / 678).toInt()
                    h = i.toFloat()
                }
                val layoutParams = image.layoutParams
                layoutParams.width = w
                layoutParams.height = h.toInt()
                image.layoutParams = layoutParams
            }
        }

        /**
         * Third page: three label and value pairs, three icons, a footnote and the container that
         * holds the stats.
         */
        private class StatsViewHolder(view: View) : BaseViewHolder2(view) {
            private val label1: TextView
            private val value1: TextView
            private val label2: TextView
            private val value2: TextView
            private val label3: TextView
            private val value3: TextView
            private val iconOne: ImageView
            private val iconTwo: ImageView
            private val iconThree: ImageView
            private val footnote: TextView
            private val statsContainer: LinearLayout

            init {
                NetUtils.decodeString("", "")
                label1 = view.findViewById<TextView>(R.id.text_label1)
                value1 = view.findViewById<TextView>(R.id.value_label1)
                label2 = view.findViewById<TextView>(R.id.text_label2)
                value2 = view.findViewById<TextView>(R.id.value_label2)
                label3 = view.findViewById<TextView>(R.id.text_label3)
                value3 = view.findViewById<TextView>(R.id.value_label3)
                iconOne = view.findViewById<ImageView>(R.id.image1)
                iconTwo = view.findViewById<ImageView>(R.id.image2)
                iconThree = view.findViewById<ImageView>(R.id.image3)
                footnote = view.findViewById<TextView>(R.id.footnote_text)
                statsContainer = view.findViewById<LinearLayout>(R.id.stats_container)
            }

            override fun bind(isCompact: Boolean) {
                // Each value is a localized prefix followed by a fixed score, such as the month
                // string then :43/100; the first and third rows share the month string and the
                // second row uses the week string.
                val v = this.value1
                val s = itemView.context.getString(R.string.month)
                v.text = "$s:43/100"
                val v2 = this.value2
                val s2 = itemView.context.getString(R.string.week_with_25)
                v2.text = "$s2:3/100"
                val v3 = this.value3
                val s3 = itemView.context.getString(R.string.month)
                v3.text = "$s3:47/100"
                val img2 = this.iconTwo
                val img3 = this.iconThree
                val img1 = this.iconOne
                if (isCompact) {
                    // The sp_15 dimension becomes the label size and dp_13 the value size, both
                    // rounded to whole pixels by getDimensionPixelSize before being applied as
                    // pixel text sizes.
                    val iSpecIconSize = itemView.resources.getDimensionPixelSize(R.dimen.sp_15)
                    val iSpecIconSize1 = itemView.resources.getDimensionPixelSize(R.dimen.dp_13)
                    val labelSize = iSpecIconSize.toFloat()
                    label1.setTextSize(0, labelSize)
                    val valueSize = iSpecIconSize1.toFloat()
                    value1.setTextSize(0, valueSize)
                    label2.setTextSize(0, labelSize)
                    value2.setTextSize(0, valueSize)
                    label3.setTextSize(0, labelSize)
                    value3.setTextSize(0, valueSize)
                    val f5 = itemView.resources.getDimension(R.dimen.dp_17)
                    footnote.setTextSize(0, f5)
                    // The outer icons take dp_45 and the middle icon dp_60, so the middle one
                    // stays the largest.
                    val iconSize = itemView.resources.getDimensionPixelSize(R.dimen.dp_45)
                    val iconSize3 = itemView.resources.getDimensionPixelSize(R.dimen.dp_60)
                    img1.layoutParams.width = iconSize
                    img1.layoutParams.height = iconSize
                    img2.layoutParams.width = iconSize3
                    img2.layoutParams.height = iconSize3
                    img3.layoutParams.width = iconSize
                    img3.layoutParams.height = iconSize
                }
                // Runs whenever either DisplayUtils tablet check passes, independent of the
                // compact flag; each icon's current start margin is scaled, three times for the
                // outer icons and twice for the middle one, so a 10 px margin becomes 30, 20 and
                // 30.
                if (DisplayUtils.isTablet(AppContextHolder.get()) || DisplayUtils.isTabletRange1800(AppContextHolder.get())) {
                    val layoutParams = img1.layoutParams as? ConstraintLayout.LayoutParams
                    if (layoutParams != null) {
                        layoutParams.marginStart = layoutParams.getMarginStart() * 3
                    }
                    img1.layoutParams = layoutParams
                    val layoutParams3 = img2.layoutParams as? ConstraintLayout.LayoutParams
                    if (layoutParams3 != null) {
                        layoutParams3.marginStart = layoutParams3.getMarginStart() * 2
                    }
                    img2.layoutParams = layoutParams3
                    val layoutParams22 = img3.layoutParams as? ConstraintLayout.LayoutParams
                    if (layoutParams22 != null) {
                        layoutParams22.marginStart = layoutParams22.getMarginStart() * 3
                    }
                    img3.layoutParams = layoutParams22
                    // The container's bottom margin is set outright to dp_32, truncated to whole
                    // pixels, rather than scaled from its current value.
                    val dp = AppContextHolder.get().resources.getDimension(R.dimen.dp_32)
                    val p5 = statsContainer.layoutParams as? ConstraintLayout.LayoutParams
                    if (p5 != null) {
                        p5.bottomMargin = dp.toInt()
                    }
                    statsContainer.layoutParams = p5
                }
            }
        }

        /**
         * Common base for the three page holders; bind does nothing here, and each subclass
         * overrides it to apply the compact flag.
         */
        open class BaseViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
            open fun bind(isCompact: Boolean) {}

            init {
                NetUtils.decodeString("", "")
            }
        }
    }
}
