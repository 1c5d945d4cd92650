/*
 * Builds an explore-page module that shows a horizontally scrolling grid of cover cards, each of
 * which may carry a vertical list of sub-node rows under it. ModuleVo.init parses one JSON block
 * into per-card ItemVo and per-row NodeVo data. initData stores that ModuleVo, and onCreateView
 * then inflates the layout, converts the card sizes from dp to pixels in place and hands the same
 * ModuleVo to HorizontalListWithSublistAdapter. The adapter binds each card, rebuilds its node
 * rows on every bind, and routes taps through ErrorReporter logging before firing the parsed
 * ClickEvent. The order is init, then initData, then onCreateView, because no view is built until
 * the item list has entries.
 */
package com.google.gson.avo.module

import android.app.Activity
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.ui.view.CoverView
import action.ClickEvent
import app.parser.EventParser
import app.explore.ExploreData
import app.explore2.ErrorReporter
import app.explore2.ExploreLayoutHelper
import app.explore2.ModuleScrollListener
import face.yoga.exercise.massage.skincare.R
import i18n.DirectionUtils
import app.locale.LanguageManager
import org.json.JSONObject
import app.style.CoverStyle
import app.style.IconStyle
import app.style.StyleManager
import app.style.TextStyle
import app.systembars.PlayerViewHost
import util.DensityUtils
import views.SubNodeView
import workout.ModuleInitializer

/**
 * The module holds one ModuleVo in baseVo, which initData sets and onCreateView reads, and it
 * reports TYPE from getModuleType just as ModuleVo does.
 */
class HorizontalListWithSublistModule(activity: Activity) : ExploreModuleBase<HorizontalListWithSublistModule.ModuleVo>(activity) {
    /**
     * Keeps the reference rather than a copy, so initSize in onCreateView rewrites the sizes of
     * the very object the caller passed in.
     */
    override fun initData(baseVo: ModuleVo) {
        this.baseVo = baseVo
    }

    /**
     * Returns null when there is no container, no activity, no stored ModuleVo or an empty item
     * list. Otherwise it returns the inflated module view with the card grid wired up, picking
     * mirrored layouts for right-to-left locales.
     */
    override fun onCreateView(container: ViewGroup?): View? {
        LanguageManager.getInstance()
        val contentView = if (DirectionUtils.isRtl(mActivity)) R.layout.module_view_horizontallist_sublist_rtl else R.layout.module_view_horizontallist_sublist
        if (container != null && !baseVo?.itemList.isNullOrEmpty()
                && mActivity != null) {
            baseVo?.let { baseVo ->
                val view: View = PlayerViewHost.inflateView(container, contentView, container, false)
                ErrorReporter.logModuleShow(baseVo.moduleId)
                ExploreLayoutHelper.applyTextMargins(view, baseVo.moduleNameStyle, baseVo.moduleContentStyle)
                // Overwrites the dp fields of baseVo with pixel values, which the adapter below
                // then reads as pixels; each call scales whatever values the fields hold at that
                // moment.
                initSize(baseVo)
                val recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
                // With horizontal orientation the span count becomes the number of rows, and items
                // fill column by column. With rownum 2, positions 0 and 1 form the first column
                // and positions 2 and 3 the second.
                val gridLayoutManager = GridLayoutManager(mActivity, baseVo.rownum)
                gridLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                recyclerView.layoutManager = gridLayoutManager
                LanguageManager.getInstance()
                val layout = if (DirectionUtils.isRtl(mActivity)) R.layout.module_view_horizontallist_sublist_item_rtl else R.layout.module_view_horizontallist_sublist_item
                val adapter = HorizontalListWithSublistAdapter(baseVo, layout, baseVo.itemList)
                recyclerView.adapter = adapter
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // marginBottom comes from ExploreLayoutHelper.getMarginBottom in init and is
                // treated as dp here.
                params.bottomMargin = DensityUtils.dpToPx(mActivity, baseVo.marginBottom)
                recyclerView.layoutParams = params
                recyclerView.addOnScrollListener(ModuleScrollListener(mActivity, baseVo.moduleId))
                // Rows after the first in each column get rowMargin as top spacing, and the first
                // column gets the default style's left margin so that the grid starts in line with
                // the page margin.
                recyclerView.addItemDecoration(GridSpacingItemDecoration(baseVo.rownum, DensityUtils.dpToPx(mActivity, baseVo.rowMargin), DensityUtils.dpToPx(mActivity, StyleManager.defaultMarginStyle().marginLeft)))
                return view
            }
        }
        return null
    }

    private var baseVo: ModuleVo? = null
    override fun getModuleType(): Int {
        return TYPE
    }

    /**
     * Offsets each card in the horizontal grid. itemPosition % spanCount is the row within a
     * column, so every row but the first gets top spacing, and itemPosition < spanCount marks the
     * first column, which gets the left margin. With spanCount 2, positions 1 and 3 get top
     * spacing and positions 0 and 1 get the left margin. A view with no adapter position (-1) gets
     * no top spacing but does get the left margin, since -1 % 2 is -1 and -1 < 2.
     */
    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val leftMargin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            try {
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition % spanCount > 0) {
                    outRect.top = spacing
                }
                if (itemPosition < spanCount) {
                    outRect.left = leftMargin
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Converts the five cover sizes from dp to pixels in place. The adapter reads them lazily, so
     * this must run before the first card is bound.
     */
    private fun initSize(baseVo: ModuleVo) {
        baseVo.coverImageHeight = DensityUtils.dpToPx(mActivity, baseVo.coverImageHeight)
        baseVo.coverImageWidth = DensityUtils.dpToPx(mActivity, baseVo.coverImageWidth)
        baseVo.coverImageMarginLeft = DensityUtils.dpToPx(mActivity, baseVo.coverImageMarginLeft)
        baseVo.coverImageMarginRight = DensityUtils.dpToPx(mActivity, baseVo.coverImageMarginRight)
        baseVo.coverImageMarginBottom = DensityUtils.dpToPx(mActivity, baseVo.coverImageMarginBottom)
    }

    /**
     * Parsed module data. All sizes are in dp until initSize rewrites them as pixels, and itemList
     * gets one ItemVo per child that parses.
     */
    class ModuleVo : ModuleInitializer<Any?>() {
        var moduleNameStyle: TextStyle? = null
        var moduleContentStyle: TextStyle? = null
        /**
         * Cover defaults in dp, used when the JSON style block leaves a key out.
         */
        var coverImageHeight = COVERIMAGE_HEIGHT_DEFAULT
        var coverImageWidth = COVERIMAGE_WIDTH_DEFAULT
        var coverImageMarginLeft: Int  = 0
        var coverImageMarginRight = COVERIMAGE_RIGHTMARGIN_DEFAULT
        var coverImageMarginBottom = COVERIMAGE_BOTTOMMARGIN_DEFAULT
        var textInCoverImage = 1
        /**
         * init keeps this at 1 or more, because it becomes the GridLayoutManager span count.
         */
        var rownum = 1 //default 1
        var marginBottom = 0
        var moduleId = 0
        var rowMargin = 0
        val itemList: MutableList<ItemVo> = ArrayList()
        override fun getModuleType(): Int = TYPE

        /**
         * Fills this ModuleVo from the JSON and returns true only when every child parsed. It
         * returns false for a null object, a missing "childs" key or any exception; org.json
         * getJSONObject throws on a missing key. Fields and items set before a failure stay set.
         */
        public override fun init(moduleId: Int, baseVo: JSONObject?, eventParser: EventParser?, extra: Any?): Boolean {
            return if (baseVo == null) {
                false
            } else try {
                this.moduleId = moduleId
                // "data" is required; if it is missing, the throw lands in the catch and init
                // returns false.
                val dataObj = baseVo.getJSONObject("data")
                if (dataObj.has("modname")) {
                    moduleNameStyle = StyleManager.parseSubtitleStyle(dataObj.getJSONObject("modname"))
                }
                if (dataObj.has("modcontent")) {
                    moduleContentStyle = StyleManager.parseTitleStyle(dataObj.getJSONObject("modcontent"))
                }
                marginBottom = ExploreLayoutHelper.getMarginBottom(baseVo)
                // A rownum of 0 or less, or a value that is not an int (optInt then yields 1),
                // ends as 1. For example, rownum -3 becomes 1.
                if (baseVo.has("rownum")) {
                    rownum = baseVo.optInt("rownum", 1)
                    if (rownum <= 0) {
                        rownum = 1
                    }
                }
                if (baseVo.has("rowmargin")) {
                    rowMargin = baseVo.optInt("rowmargin", 0)
                }
                if (baseVo.has("submodname_position")) {
                    textInCoverImage = baseVo.optInt("submodname_position", 1)
                }
                // The optional style block sets the card size and side margins. No key here sets
                // coverImageMarginBottom, so it keeps its default of 20.
                if (baseVo.has("style")) {
                    val styleVO = baseVo.getJSONObject("style")
                    if (styleVO.has("cardheight")) {
                        coverImageHeight = styleVO.optInt("cardheight", COVERIMAGE_HEIGHT_DEFAULT)
                    }
                    if (styleVO.has("cardwidth")) {
                        coverImageWidth = styleVO.optInt("cardwidth", COVERIMAGE_WIDTH_DEFAULT)
                    }
                    if (styleVO.has("marginleft")) {
                        coverImageMarginLeft = styleVO.optInt("marginleft", COVERIMAGE_LEFTMARGIN_DEFAULT)
                    }
                    if (styleVO.has("marginright")) {
                        coverImageMarginRight = styleVO.optInt("marginright", COVERIMAGE_RIGHTMARGIN_DEFAULT)
                    }
                }
                // Without "childs" the module is rejected, although the styles above have already
                // been stored.
                if (!dataObj.has("childs")) {
                    return false
                }
                val childsObj = dataObj.getJSONObject("childs")
                val childs = childsObj.getJSONArray("datavalue")
                var obj: JSONObject?
                var itemVO: ItemVo?
                var paramObj: JSONObject?
                for (i in 0 until childs.length()) {
                    obj = childs.getJSONObject(i)
                    if (obj != null) {
                        paramObj = obj.getJSONObject("data")
                        if (paramObj != null) {
                            itemVO = ItemVo()
                            // Every child needs a "name" object; if one lacks it, the throw aborts
                            // the whole loop and init returns false.
                            itemVO.nameStyle = StyleManager.parseBodyStyle(paramObj.getJSONObject("name"))
                            if (paramObj.has("shortcontent")) {
                                itemVO.shortContentStyle = StyleManager.parseFooterStyle(paramObj.getJSONObject("shortcontent"))
                            }
                            if (paramObj.has("coverimg")) {
                                itemVO.coverStyle = StyleManager.parseCoverStyle(paramObj.getJSONObject("coverimg"))
                            }
                            if (paramObj.has("smallicon")) {
                                itemVO.iconStyle = StyleManager.parseIconStyle(paramObj.getJSONObject("smallicon"))
                            }
                            if (paramObj.has("link")) {
                                val linkObj = paramObj.getJSONObject("link")
                                // A present link object gets a TextStyle built from it, and the
                                // other branch falls back to TextStyle("").
                                itemVO.moreLinkStyle = if (linkObj != null) TextStyle(linkObj) else TextStyle("")
                            }
                            if (obj.has("clickevent")) {
                                itemVO.clickEvent = eventParser?.parseClickEvent(obj.getJSONObject("clickevent"))
                            }
                            // optInt yields 0 when "datavalue" is absent, which leaves the
                            // sub-list off.
                            if (paramObj.has("shownodes")) {
                                itemVO.showSubList = paramObj.getJSONObject("shownodes").optInt("datavalue")
                            }
                            if (obj.has("style")) {
                                val styleObj = obj.getJSONObject("style")
                                if (styleObj.has("cardheight")) {
                                    // The child's cardheight is read as the size of its node
                                    // icons, with 35 as the fallback.
                                    itemVO.nodeIconSize = styleObj.optInt("cardheight", 35)
                                }
                            }
                            // Sub-nodes are parsed only when shownodes is exactly 1 and "childs"
                            // exists, so any other value leaves nodeList empty and the adapter
                            // hides the sub-list.
                            if (itemVO.showSubList == 1 && paramObj.has("childs")) {
                                val childObj = paramObj.getJSONObject("childs")
                                itemVO.nodeList.addAll(getNodeList(childObj, eventParser))
                            }
                            itemList.add(itemVO)
                        }
                    }
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        companion object {
            const val COVERIMAGE_HEIGHT_DEFAULT = 100
            const val COVERIMAGE_WIDTH_DEFAULT = 250
            const val COVERIMAGE_LEFTMARGIN_DEFAULT = 0
            const val COVERIMAGE_RIGHTMARGIN_DEFAULT = 16
            const val COVERIMAGE_BOTTOMMARGIN_DEFAULT = 20
        }

        /**
         * Turns a "childs" object into NodeVo rows and returns an empty list for null. A missing
         * "datavalue", "data" or "name" throws up to init's catch and fails the whole module.
         */
        private fun getNodeList(obj: JSONObject?, eventParser: EventParser?): List<NodeVo> {
            val nodeList: MutableList<NodeVo> = ArrayList()
            if (obj != null) {
                val nodes = obj.getJSONArray("datavalue")
                for (i in 0 until nodes.length()) {
                    val node = nodes.getJSONObject(i)
                    if (node != null) {
                        val paramsObj = node.getJSONObject("data")
                        if (paramsObj != null) {
                            val nodeVo = NodeVo()
                            nodeVo.nameStyle = StyleManager.parseBodyStyle(paramsObj.getJSONObject("name"))
                            if (paramsObj.has("shortcontent")) {
                                nodeVo.shortContentStyle = StyleManager.parseFooterStyle(paramsObj.getJSONObject("shortcontent"))
                            }
                            if (paramsObj.has("coverimg")) {
                                nodeVo.thumbnailStyle = StyleManager.parseCoverStyle(paramsObj.getJSONObject("coverimg"))
                            }
                            if (node.has("clickevent")) {
                                nodeVo.clickEvent = eventParser?.parseClickEvent(node.getJSONObject("clickevent"))
                            }
                            nodeList.add(nodeVo)
                        }
                    }
                }
            }
            return nodeList
        }
    }

    /**
     * One row in a card's sub-list, with its texts, thumbnail and its own click event.
     */
    class NodeVo {
        var nameStyle: TextStyle? = null
        var shortContentStyle: TextStyle? = null
        var thumbnailStyle: CoverStyle? = null
        var clickEvent: ClickEvent? = null
    }

    /**
     * One cover card: its styles, whether it shows a sub-list (1 means yes) and its parsed nodes.
     */
    class ItemVo {
        var nameStyle: TextStyle? = null
        var shortContentStyle: TextStyle? = null
        var coverStyle: CoverStyle? = null
        var iconStyle: IconStyle? = null
        var moreLinkStyle: TextStyle? = null
        var showSubList = 0
        /**
         * Passed to SubNodeView.setIconSize for every node of this card.
         */
        var nodeIconSize = 35 //default thumbnail for node is 35*35
        var clickEvent: ClickEvent? = null
        val nodeList: MutableList<NodeVo>
        init {
            nodeList = ArrayList()
        }
    }

    /**
     * Binds cards from a mutable copy of the item list. Its size fields read baseVo lazily on
     * first use, so they hold whatever pixel values initSize left there and miss any later change.
     */
    class HorizontalListWithSublistAdapter(val baseVo: ModuleVo, layout: Int, data: List<ItemVo>)
        : BaseQuickAdapter<ItemVo, BaseViewHolder>(layout, data.toMutableList()) {
        public override fun convert(helper: BaseViewHolder, item: ItemVo) {
            val coverView = helper.getView<View>(R.id.coverview) as CoverView
            val nameView = helper.getView<View>(R.id.item_name) as TextView
            val moreLinkView = helper.getView<View>(R.id.more_text) as TextView
            val nameLL = helper.getView<View>(R.id.name_layout) as LinearLayout
            val shortcontentView = helper.getView<View>(R.id.shortcontent) as TextView
            val recyclerViewContainerLL = helper.getView<View>(R.id.sublist) as LinearLayout
            val recyclerView = helper.getView<View>(R.id.sublist_layout) as FrameLayout
            // The cover box uses the pixel width and height from baseVo. Its bottom margin is
            // replaced further down when the card has no sub-list.
            val layoutParams = LinearLayout.LayoutParams(coverImageWidth,
                    coverImageHeight)
            layoutParams.leftMargin = coverImageMarginLeft
            layoutParams.rightMargin = coverImageMarginRight
            layoutParams.bottomMargin = coverImageMarginBottom
            // The card is as wide as the cover plus both side margins. With pixel values 500, 0
            // and 32 the card is 532 wide.
            helper.itemView.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Logs the card as shown, with -1 standing in for each id when the card has no click
            // event.
            ErrorReporter.logItemShow(baseVo.moduleId, helper.layoutPosition,
                    item.clickEvent?.primaryId() ?: -1L, item.clickEvent?.secondaryId() ?: -1L)
            // Cards without a sub-list get the smaller v_4 bottom margin instead of
            // coverImageMarginBottom.
            if (item.showSubList != 1) {
                layoutParams.bottomMargin = context.resources.getDimension(R.dimen.v_4).toInt() //normal bottom padding
            }
            coverView.layoutParams = layoutParams
            item.nameStyle?.apply(nameView)
            val nameLayoutParams = nameLL.layoutParams as FrameLayout.LayoutParams
            val currentLeftMargin: Int
            val currentRightMargin: Int
            LanguageManager.getInstance()
            // In right-to-left layouts the style's left margin becomes the right margin and the
            // reverse. Without a name style both sides use 15 dp. A margin of 0 or less leaves the
            // value already in the recycled layout params untouched.
            if (DirectionUtils.isRtl(context)) {
                currentLeftMargin = if (item.nameStyle != null) item.nameStyle!!.marginLeft else 15
                currentRightMargin = if (item.nameStyle != null) item.nameStyle!!.marginRight else 15
                if (currentLeftMargin > 0) {
                    nameLayoutParams.rightMargin = DensityUtils.dpToPx(context, currentLeftMargin)
                }
                if (currentRightMargin > 0) {
                    nameLayoutParams.leftMargin = DensityUtils.dpToPx(context, currentRightMargin)
                }
            } else {
                currentLeftMargin = if (item.nameStyle != null) item.nameStyle!!.marginLeft else 15
                currentRightMargin = if (item.nameStyle != null) item.nameStyle!!.marginRight else 15
                if (currentLeftMargin > 0) {
                    nameLayoutParams.leftMargin = DensityUtils.dpToPx(context, currentLeftMargin)
                }
                if (currentRightMargin > 0) {
                    nameLayoutParams.rightMargin = DensityUtils.dpToPx(context, currentRightMargin)
                }
            }
            item.shortContentStyle?.apply(shortcontentView)
            item.coverStyle?.apply(coverView)
            // A tap on the cover goes through onBannerClick with the card's current adapter
            // position.
            coverView.setOnClickListener { onBannerClick(item.clickEvent, helper.layoutPosition) }
            val newNodeList: List<NodeVo> = item.nodeList
            if (!newNodeList.isEmpty()) {
                recyclerViewContainerLL.visibility = View.GONE
                recyclerViewContainerLL.visibility = View.VISIBLE
                recyclerView.visibility = View.VISIBLE
                moreLinkView.visibility = View.VISIBLE
                // Holders are recycled, so the node rows from a previously bound card must be
                // removed before new ones are added.
                recyclerViewContainerLL.removeAllViews()
                // The same params object, with the cover's side margins, goes to both the
                // container and the FrameLayout so that the sub-list lines up with the cover.
                val recyclerViewLayoutParams = recyclerViewContainerLL.layoutParams as LinearLayout.LayoutParams
                recyclerViewLayoutParams.rightMargin = coverImageMarginRight
                recyclerViewLayoutParams.leftMargin = coverImageMarginLeft
                recyclerViewContainerLL.layoutParams = recyclerViewLayoutParams
                recyclerView.layoutParams = recyclerViewLayoutParams
                LanguageManager.getInstance()
                if (DirectionUtils.isRtl(context)) {
                    // The arrow on the more-link points toward the reading direction: left for
                    // right-to-left, right otherwise.
                    item.moreLinkStyle?.applyWithIcon(moreLinkView, R.drawable.ic_arrow_left_white2_24px)
                } else {
                    item.moreLinkStyle?.applyWithIcon(moreLinkView, R.drawable.ic_arrow_right_white2_24px)
                }
                // The more-link fires the card's own click event, not a node's.
                moreLinkView.setOnClickListener { v: View? -> onBannerClick(item.clickEvent, helper.layoutPosition) }
                // j counts nodes, so each row's click track carries its index within the card.
                var j = 0
                for (nodeVo in newNodeList) {
                    val nodeView = SubNodeView(context)
                    LanguageManager.getInstance()
                    val layout = if (DirectionUtils.isRtl(context)) R.layout.module_view_horizontallist_sublist_node_rtl else R.layout.module_view_horizontallist_sublist_node
                    LayoutInflater.from(context).inflate(layout, nodeView)
                    val outValue = TypedValue()
                    // Resolves the theme's selectableItemBackground to give each row touch
                    // feedback. The typed array is recycled once the drawable has been read.
                    nodeView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    val attr = intArrayOf(android.R.attr.selectableItemBackground)
                    val typedArray = nodeView.context.theme.obtainStyledAttributes(outValue.resourceId, attr)
                    val defaultSelectableBackground = typedArray.getDrawable(0)
                    typedArray.recycle()
                    nodeView.setBackground(defaultSelectableBackground)
                    nodeView.thumbnailView = nodeView.findViewById(R.id.img)
                    nodeView.nameView = nodeView.findViewById(R.id.name)
                    nodeView.shortContentView = nodeView.findViewById(R.id.more)
                    val thumbnailStyle: CoverStyle? = nodeVo.thumbnailStyle
                    val nameStyle: TextStyle? = nodeVo.nameStyle
                    val shortcontentStyle: TextStyle? = nodeVo.shortContentStyle
                    nameStyle!!.apply(nodeView.nameView)
                    shortcontentStyle?.apply(nodeView.shortContentView)
                    thumbnailStyle?.apply(nodeView.thumbnailView)
                    nodeView.setIconSize(item.nodeIconSize)
                    // The index is copied into a val so that each listener keeps its own node
                    // position.
                    val position = j++
                    nodeView.setOnClickListener {
                        // A node tap logs a module click, reports the sublist event with the node
                        // index and primary id (-1 when there is none), and then fires the node's
                        // event. Analytics is skipped when ExploreData.analytics is null.
                        ErrorReporter.logModuleClick(baseVo.moduleId)
                        ExploreData.analytics?.reportEvent("explore_content_sublist_click",
                                ErrorReporter.buildClickTrack(baseVo.moduleId, position,
                                        nodeVo.clickEvent?.primaryId() ?: -1L, -1L))
                        nodeVo.clickEvent?.fire()
                    }
                    recyclerViewContainerLL.addView(nodeView)
                }
            } else {
                // Clears the rows left over from a previous card and hides the sub-list and the
                // more-link.
                recyclerViewContainerLL.removeAllViews()
                recyclerViewContainerLL.visibility = View.GONE
                moreLinkView.visibility = View.GONE
            }
        }

        /**
         * Computed once on first access. With pixel values 500, 0 and 32 it holds 532 for the life
         * of the adapter.
         */
        private val itemWidth by lazy { baseVo.coverImageWidth + baseVo.coverImageMarginLeft + baseVo.coverImageMarginRight }
        private val coverImageHeight by lazy { baseVo.coverImageHeight }
        private val coverImageWidth by lazy { baseVo.coverImageWidth }
        private val coverImageMarginLeft by lazy { baseVo.coverImageMarginLeft }
        private val coverImageMarginRight by lazy { baseVo.coverImageMarginRight }
        private val coverImageMarginBottom by lazy { baseVo.coverImageMarginBottom }

        /**
         * Static entry points that expose the private lazy sizes and the click path to callers
         * outside the adapter. They return the sizes as Any.
         */
        companion object {
            /** The left margin of [adapter]'s cover cards. */
            @JvmStatic
            fun h(adapter: HorizontalListWithSublistAdapter): Any = adapter.coverImageMarginLeft

            /** The bottom margin of [adapter]'s cover cards. */
            @JvmStatic
            fun j(adapter: HorizontalListWithSublistAdapter): Any = adapter.coverImageMarginBottom

            /** The height of the cover image of [adapter]'s cards. */
            @JvmStatic
            fun e(adapter: HorizontalListWithSublistAdapter): Any = adapter.coverImageHeight

            /** A tap on [item]'s card held by [helper]: its click event fires for that position. */
            @JvmStatic
            fun c(adapter: HorizontalListWithSublistAdapter, item: ItemVo, helper: BaseViewHolder, view: View?) =
                adapter.onBannerClick(item.clickEvent, helper.layoutPosition)
        }

        /**
         * Does nothing for a null event. Otherwise it logs the module and banner clicks, reports
         * the event with module id and position, and then fires it.
         */
        private fun onBannerClick(event: ClickEvent?, position: Int) {
            if (event == null) {
                return
            }
            ErrorReporter.logModuleClick(baseVo.moduleId)
            ErrorReporter.logBannerClick(baseVo.moduleId, position,
            event.primaryId(), event.secondaryId())
            event.report(baseVo.moduleId, position)
            event.fire()
        }
    }

    /**
     * The module type number that getModuleType returns for both the module and its ModuleVo.
     */
    companion object {
        const val TYPE = 18
    }
}
