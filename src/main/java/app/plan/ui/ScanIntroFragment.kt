/*
 * Shows a six-page scan introduction in which tapping one of six item tiles swaps in that page's
 * image, title and description and outlines the chosen tile. onViewReady looks up the views and
 * fills list with one Welcome per page in tile order. It then renders the stored position, shrinks
 * the header images on certain screen shapes and wires each tile to showPage. showPage reads list
 * by index, so list must be filled first, and it records the shown index in position, the state
 * the two methods share.
 */
package app.plan.ui

import app.config.ContextConfigurator
import app.core.isAspectBelow1Point5
import app.core.isDevice720x1184Or1199
import app.core.isLandscape
import app.core.isLargeTablet
import app.core.isTabletRange1800
import app.core.isTabletScreen
import app.core.isWidthAtMost540
import app.core.isWidthDpAtMost360
import app.locale.LanguageManager
import app.model2.Welcome
import app.setup.AppInitializer as ContextInitializer
import app.strings.StringDecoder
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class ScanIntroFragment : BaseGuideFragment() {

    /**
     * Index of the page last drawn by showPage. It starts at 0 and is what onViewReady renders
     * first, so a reused fragment instance reopens on the last page chosen.
     */
    var position: Int = 0
    var cl_item_one: View? = null
    var cl_item_two: View? = null
    var cl_item_three: View? = null
    var cl_item_four: View? = null
    var cl_item_five: View? = null
    var cl_item_six: View? = null

    var fl_banner: View? = null
    var iv_image_one: View? = null
    var iv_image_two: View? = null
    var iv_image_three: View? = null
    var iv_image_four: View? = null
    var iv_image_five: View? = null

    var tv_title: TextView? = null
    var tv_subtitle: TextView? = null
    var iv_image: ImageView? = null

    /**
     * Page data for indices 0 to 5, in the same order as the tiles. showPage reads it with
     * list[position], so an index outside the filled range throws. A second onViewReady on the
     * same instance appends six more entries and leaves indices 0 to 5 unchanged.
     */
    val list = ArrayList<Welcome>()

    override fun getLayoutId(): Int = R.layout.frag_intro_scan

    override fun onViewReady() {
        super.onViewReady()
        if (context == null) return
        context?.let {
            ContextInitializer.init(it)
            ContextConfigurator.configure(it)
        }

        cl_item_one = findView(R.id.cl_item_one)
        cl_item_two = findView(R.id.cl_item_two)
        cl_item_three = findView(R.id.cl_item_three)
        cl_item_four = findView(R.id.cl_item_four)
        cl_item_five = findView(R.id.cl_item_five)
        cl_item_six = findView(R.id.cl_item_six)
        fl_banner = findView(R.id.fl_banner)
        iv_image_one = findView(R.id.iv_image_one)
        iv_image_two = findView(R.id.iv_image_two)
        iv_image_three = findView(R.id.iv_image_three)
        iv_image_four = findView(R.id.iv_image_four)
        iv_image_five = findView(R.id.iv_image_five)
        tv_title = findView(R.id.tv_title) as TextView
        tv_subtitle = findView(R.id.tv_subtitle) as TextView
        iv_image = findView(R.id.iv_image) as ImageView
        val is_lay = findView(R.id.ll_indicator) is LinearLayout

        // This entry is page 0, opened by cl_item_one, and each later add lines up with the next
        // tile, so reordering these calls changes which content a tile opens.
        list.add(
            Welcome(
                R.drawable.bg_scan1, getString(R.string.scan_intro_title),
                getString(R.string.scan_intro_des)
            )
        )
        list.add(
            Welcome(
                R.drawable.bg_scan2, getString(R.string.key_e317),
                getString(R.string.key_0b85)
            )
        )
        list.add(
            Welcome(
                R.drawable.bg_scan3, getString(R.string.key_7377),
                getString(R.string.key_9174)
            )
        )
        list.add(
            Welcome(
                R.drawable.bg_scan4, getString(R.string.key_7941),
                getString(R.string.key_5399)
            )
        )
        list.add(
            Welcome(
                R.drawable.bg_scan5, getString(R.string.key_5880),
                getString(R.string.key_2cac)
            )
        )
        list.add(
            Welcome(
                R.drawable.bg_scan6, getString(R.string.key_8958),
                getString(R.string.key_804e)
            )
        )

        // Must come after the six adds, because showPage indexes list.
        showPage(position)

        // If any one of these screen conditions holds, the five decorative images and the header
        // image get fixed smaller sizes from dimens; otherwise they keep their layout sizes.
        if (!isDetachedOrFinishing() && context != null && (
                    requireContext().isTabletRange1800()
                            || requireContext().isLandscape()
                            || requireContext()
                        .isAspectBelow1Point5()
                            || requireContext().isDevice720x1184Or1199()
                            || requireContext().isWidthAtMost540()
                    )
        ) {
            iv_image_one?.also {
                (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = resources.getDimension(R.dimen.x120).toInt()
                    // Reassigning layoutParams makes the view request a new layout, so the changed
                    // height is applied on the next layout pass.
                    it.layoutParams = this
                }
            }
            iv_image_two?.also {
                (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = resources.getDimension(R.dimen.x103).toInt()
                    it.layoutParams = this
                }
            }
            iv_image_three?.also {
                (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = resources.getDimension(R.dimen.x164).toInt()
                    it.layoutParams = this
                }
            }
            iv_image_four?.also {
                (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = resources.getDimension(R.dimen.x103).toInt()
                    it.layoutParams = this
                }
            }
            iv_image_five?.also {
                (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = resources.getDimension(R.dimen.x97).toInt()
                    it.layoutParams = this
                }
            }
            iv_image?.also {
                (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The header image is forced square, with width and height both taken from
                    // x287.
                    width = resources.getDimension(R.dimen.x287).toInt()
                    height = resources.getDimension(R.dimen.x287).toInt()
                    it.layoutParams = this
                }
            }
        }

        // Tiles map in order to page indices 0 through 5, matching the order in which list was
        // filled.
        cl_item_one?.setOnClickListener {
            showPage(0)
        }
        cl_item_two?.setOnClickListener {
            showPage(1)
        }
        cl_item_three?.setOnClickListener {
            showPage(2)
        }
        cl_item_four?.setOnClickListener {
            showPage(3)
        }
        cl_item_five?.setOnClickListener {
            showPage(4)
        }
        cl_item_six?.setOnClickListener {
            showPage(5)
        }

    }

    fun showPage(position: Int) {
        // Text sizes are re-applied on every page change. getDimension returns pixels, so
        // COMPLEX_UNIT_PX sets them without a second density scaling. Branch order matters: a
        // context that matches more than one check only gets the first matching branch.
        if (context.isTabletScreen()) {
            var subtitlebl = requireActivity().getResources().getDimension(R.dimen.xb35)
            var titlebl = requireActivity().getResources().getDimension(R.dimen.xb57)

            // For the locale languages compared here, tablets use the smaller xb29 subtitle and
            // xb55 title sizes instead of xb35 and xb57.
            if (LanguageManager.currentLocale.language == StringDecoder.decode("", "") || LanguageManager.currentLocale.language == StringDecoder.decode("", "")) {
                subtitlebl = requireActivity().getResources().getDimension(R.dimen.xb29)
                titlebl = requireActivity().getResources().getDimension(R.dimen.xb55)
            }

            tv_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titlebl)
            tv_subtitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitlebl)
        } else if (context.isLargeTablet()) {
            // Large tablets only change the subtitle; the title keeps its layout size.
            tv_subtitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireActivity().getResources().getDimension(R.dimen.xb55))
        } else if (context.isWidthDpAtMost360()) {
            tv_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireActivity().getResources().getDimension(R.dimen.xb62))
            // On narrow screens the title always gets xb62, while the subtitle shrinks to xb33
            // only for the matched language.
            if (LanguageManager.currentLocale.language == StringDecoder.decode("", "")) {
                tv_subtitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireActivity().getResources().getDimension(R.dimen.xb33))
            }
        }

        // 设置头部
        iv_image?.setImageResource(list[position].cover)
        tv_title?.setText(TextFormatter.formatTitle(list[position].title))
        tv_subtitle?.setText(TextFormatter.formatDescription(list[position].des))

        // 设置item
        if (!isDetachedOrFinishing()) {
            // All six tiles are cleared first so that only the selected tile keeps the border. For
            // example, moving from page 2 to page 4 removes the outline from cl_item_three before
            // cl_item_five gets it.
            cl_item_one?.setForeground(null)
            cl_item_two?.setForeground(null)
            cl_item_three?.setForeground(null)
            cl_item_four?.setForeground(null)
            cl_item_five?.setForeground(null)
            cl_item_six?.setForeground(null)
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_item_border)
            when (position) {
                0 -> {
                    cl_item_one?.setForeground(drawable)
                }

                1 -> {
                    cl_item_two?.setForeground(drawable)
                }

                2 -> {
                    cl_item_three?.setForeground(drawable)
                }

                3 -> {
                    cl_item_four?.setForeground(drawable)
                }

                4 -> {
                    cl_item_five?.setForeground(drawable)
                }

                5 -> {
                    cl_item_six?.setForeground(drawable)
                }
                else -> {
                    cl_item_six?.setForeground(drawable)
                }

            }
        }
        // Stored after drawing; onViewReady later passes this value back into showPage.
        this.position = position
    }

}
