/*
 * Shows a grid of ten tiles with a large preview icon and caption, highlighting one tile at a
 * time. onViewReady runs context setup and binds the tiles, caption and icon views. It then fills
 * items with ten Welcome entries, highlights selectedIndex and attaches a separate listener to
 * each tile. highlightTile adjusts caption size for certain screens, shows the entry at the given
 * index, moves the selection background to the matching tile and stores the index. highlightTile
 * reads items by position, so the list must be filled before it is called.
 */
package app.guide.pages

import app.callbacks.ActionClickListener3
import app.callbacks.ActivityClickListener
import app.callbacks.ClickDispatcher2
import app.callbacks.ClickDispatcher4
import app.callbacks.ClickDispatcher5
import app.callbacks.CloseClickListener
import app.callbacks.CourseOrReminderClickListener
import app.callbacks.MultiActionClickListener2
import app.callbacks.NavigationClickListener
import app.callbacks.ViewBundleHelper
import app.config.ContextConfig
import app.core.DisplayUtils
import app.dialog.DialogActionClickListener2
import app.locale.LanguageManager
import app.model2.Welcome
import app.plan.ui.BaseGuideFragment
import app.setup.AppInitializer as ContextSetup
import app.strings.NetUtils
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import java.util.ArrayList

class IconGridFragment : BaseGuideFragment() {
    /**
     * Position in both items and the tile fields; highlightTile updates it last, after the view
     * has been repainted.
     */
    @JvmField
    var selectedIndex = 0
    /**
     * Index i holds the entry for tile i; highlightTile reads it by position.
     */
    @JvmField
    val items = ArrayList<Welcome>()

    @JvmField
    var tile0: View? = null
    @JvmField
    var tile1: View? = null
    @JvmField
    var tile2: View? = null
    @JvmField
    var tile3: View? = null
    @JvmField
    var tile4: View? = null
    @JvmField
    var tile5: View? = null
    @JvmField
    var tile6: View? = null
    @JvmField
    var tile7: View? = null
    @JvmField
    var tile8: View? = null
    @JvmField
    var tile9: View? = null
    @JvmField
    var captionView: TextView? = null
    @JvmField
    var iconView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_icon_grid
    }

    override fun onViewReady() {
        super.onViewReady()
        // Without a context the method returns before any view is bound or items is filled, so
        // highlightTile is not called.
        val context = getContext() ?: return
        ContextSetup.setUp(context)
        ContextConfig.configure(context)

        this.tile0 = findView(R.id.tile0)
        this.tile1 = findView(R.id.tile1)
        this.tile2 = findView(R.id.tile2)
        this.tile3 = findView(R.id.tile3)
        this.tile4 = findView(R.id.tile4)
        this.tile5 = findView(R.id.tile5)
        this.tile6 = findView(R.id.tile6)
        this.tile7 = findView(R.id.tile7)
        this.tile8 = findView(R.id.tile8)
        this.tile9 = findView(R.id.tile9)
        this.captionView = findView(R.id.name) as TextView?
        this.iconView = findView(R.id.iv_selected_avatar) as ImageView?
        val fallback = getString(R.string.selected_one)
        // All ten entries pass identical arguments to formatString and differ only in cover
        // drawable, ic_big_icon1 through ic_big_icon10 in tile order. The list is appended to
        // here, not cleared.
        items.add(
            Welcome(
                R.drawable.ic_big_icon1, ViewBundleHelper.formatString(
                    emptyArray(), 1, fallback, "", ""
                ), ""
            )
        )
        items.add(
            Welcome(
                R.drawable.ic_big_icon2, ViewBundleHelper.formatString(
                    emptyArray(), 1, fallback, "", ""
                ), ""
            )
        )
        items.add(
            Welcome(
                R.drawable.ic_big_icon3, ViewBundleHelper.formatString(
                    emptyArray(), 1, fallback, "", ""
                ), ""
            )
        )
        items.add(
            Welcome(
                R.drawable.ic_big_icon4, ViewBundleHelper.formatString(
                    emptyArray(), 1, fallback, "", ""
                ), ""
            )
        )
        items.add(
            Welcome(
                R.drawable.ic_big_icon5, ViewBundleHelper.formatString(
                    emptyArray(), 1, fallback, "", ""
                ), ""
            )
        )
        items.add(
            Welcome(
                R.drawable.ic_big_icon6, ViewBundleHelper.formatString(
                    emptyArray(), 1, fallback, "", ""
                ), ""
            )
        )
        items.add(
            Welcome(
                R.drawable.ic_big_icon7, ViewBundleHelper.formatString(
                    emptyArray(), 1, fallback, "", ""
                ), ""
            )
        )
        items.add(
            Welcome(
                R.drawable.ic_big_icon8, ViewBundleHelper.formatString(
                    emptyArray(), 1, fallback, "", ""
                ), ""
            )
        )
        items.add(
            Welcome(
                R.drawable.ic_big_icon9, ViewBundleHelper.formatString(
                    emptyArray(), 1, fallback, "", ""
                ), ""
            )
        )
        items.add(
            Welcome(
                R.drawable.ic_big_icon10, ViewBundleHelper.formatString(
                    emptyArray(), 1, fallback, "", ""
                ), ""
            )
        )

        // Must follow the items fill, because highlightTile indexes items directly.
        highlightTile(selectedIndex)

        // Each tile gets its own listener object built with this fragment. tile0 to tile8 also
        // pass an integer that the listener receives.
        tile0?.setOnClickListener(ClickDispatcher4(this, 5))
        tile1?.setOnClickListener(MultiActionClickListener2(this, 3))
        tile2?.setOnClickListener(NavigationClickListener(this, 4))
        tile3?.setOnClickListener(CourseOrReminderClickListener(this, 2))
        tile4?.setOnClickListener(ActivityClickListener(this, 6))
        tile5?.setOnClickListener(ActionClickListener3(this, 6))
        tile6?.setOnClickListener(ClickDispatcher2(this, 5))
        tile7?.setOnClickListener(CloseClickListener(this, 4))
        tile8?.setOnClickListener(ClickDispatcher5(this, 6))

        tile9?.setOnClickListener(DialogActionClickListener2(this, 1))
    }

    /**
     * index must be within items, since items[index] throws IndexOutOfBoundsException otherwise.
     * The throw comes after the caption size is set but before any tile background changes.
     */
    fun highlightTile(index: Int) {
        // Caption size is chosen in priority order: the 720x1208 check wins over the width check,
        // and on other screens the current size is kept.
        if (DisplayUtils.isDevice720x1208(getContext())) {
            var textSize = requireActivity().getResources()
                .getDimension(R.dimen.dp_17_icon)
            // Either of the two language codes switches the caption to the smaller dp_16_icon size
            // on that screen.
            if (LanguageManager.currentLocale.getLanguage() == NetUtils.decodeString(
                    "",
                    ""
                ) || LanguageManager.currentLocale.getLanguage() == NetUtils.decodeString(
                    "",
                    ""
                )
            ) {
                textSize = requireActivity().getResources()
                    .getDimension(R.dimen.dp_16_icon)
            }
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the value from being
            // scaled a second time.
            captionView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        } else if (DisplayUtils.isWidthDpAtMost360(getContext())) {
            captionView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                requireActivity().getResources()
                    .getDimension(2131167274)
            )
        }
        iconView?.setImageResource(items[index].cover)
        captionView?.setText(TextFormatter.format(items[index].title))
        // Clearing all ten backgrounds first leaves exactly one highlighted tile; for index 3,
        // tile3 alone gets bg_grid_icon_select.
        tile0?.setBackground(null)
        tile1?.setBackground(null)
        tile2?.setBackground(null)
        tile3?.setBackground(null)
        tile4?.setBackground(null)
        tile5?.setBackground(null)
        tile6?.setBackground(null)
        tile7?.setBackground(null)
        tile8?.setBackground(null)
        tile9?.setBackground(null)
        // The else branch highlights tile0 for an index outside 0–9.
        when (index) {
            0 -> tile0?.setBackgroundResource(R.drawable.bg_grid_icon_select)
            1 -> tile1?.setBackgroundResource(R.drawable.bg_grid_icon_select)
            2 -> tile2?.setBackgroundResource(R.drawable.bg_grid_icon_select)
            3 -> tile3?.setBackgroundResource(R.drawable.bg_grid_icon_select)
            4 -> tile4?.setBackgroundResource(R.drawable.bg_grid_icon_select)
            5 -> tile5?.setBackgroundResource(R.drawable.bg_grid_icon_select)
            6 -> tile6?.setBackgroundResource(R.drawable.bg_grid_icon_select)
            7 -> tile7?.setBackgroundResource(R.drawable.bg_grid_icon_select)
            8 -> tile8?.setBackgroundResource(R.drawable.bg_grid_icon_select)
            9 -> tile9?.setBackgroundResource(R.drawable.bg_grid_icon_select)
            else -> tile0?.setBackgroundResource(R.drawable.bg_grid_icon_select)
        }
        // Stored only after the repaint, so a throw above leaves the previous selection value in
        // place.
        selectedIndex = index
    }
}
