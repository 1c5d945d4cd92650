/*
 * Shows a SessionStateD item as a guide card with a title, a description and an inner view pager
 * of three fixed guide pages, and wires that pager into auto-scroll and exposure tracking. The
 * page list is rebuilt on every bind and the data item itself is not read. The holder keeps the
 * pager, the page index and a main-looper Handler whose messages go to PagerAutoScrollCallback.
 * Each bind registers a CarouselLifecycleObserver with the fragment and gives the pager and a
 * CarouselStateHolder to the ExposureTracker, so those objects act on the holder bound most
 * recently.
 */
package app.adapters

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ExposureTracker
import app.cosmetics.list.ImagePagerAdapter
import app.events.TextHelper
import app.format.formatString
import app.generating.ProgramFragment
import app.model2.GuideUserVo
import app.model2.SessionState
import app.strings.NetUtils
import app.text.StringSearch
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GuideIndicateView
import face.yoga.exercise.massage.skincare.views.WrapViewPager
import typing.registry.BaseRecyclerAdapter
import java.util.Collections

class GenePlanPagerAdapter(
    val delegate: ProgramFragment,
    val genePlanMgr: ExposureTracker,
    val reversed: Boolean
) : BaseRecyclerAdapter<SessionState.SessionStateD, GenePlanPagerAdapter.PagerViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup):
            PagerViewHolder {
        val view = inflater.inflate(R.layout.layout_guide_pager_item, parent, false)
        return PagerViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: PagerViewHolder, data: SessionState.SessionStateD) {
        val view = viewHolder.itemView
        val viewPager = view.findViewById<WrapViewPager>(R.id.view_pager)
        val tvTitle = view.findViewById<TextView>(R.id.tv_guide_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        viewHolder.pager = viewPager
        val indicator: GuideIndicateView = view.findViewById(R.id.indicator)
        val list = ArrayList<GuideUserVo>()
        list.add(GuideUserVo(R.drawable.vector_fix_wrinkles, R.drawable.vector_fix_wrinkles_dot,
                R.string.plan_guide_1, R.string.plan_guide_desc_1))
        list.add(GuideUserVo(R.drawable.vector_smoother_firmer, R.drawable.vector_smoother_firmer_dot,
                R.string.plan_guide_2, R.string.plan_guide_desc_2))
        list.add(GuideUserVo(R.drawable.vector_clearer_skin, R.drawable.vector_clearer_skin_dot,
                R.string.plan_guide_3, R.string.plan_guide_desc_3))
        // Reversal flips the page order so the third guide page comes first. The page listener
        // below is given the same flag.
        if (reversed) {
            Collections.reverse(list)
        }
        val adapter = ImagePagerAdapter()
        adapter.pages = ArrayList<Any?>(list)
        viewPager.adapter = adapter

        //setup pager
        val pagerMargin = view.context.resources.getDimension(R.dimen.global_margin_xxhmax)
        val rawText = view.context.resources.getString(R.string.subscribe_guide_title)
        // Title and description come from one string resource. It is run through formatString and
        // split on newlines, and it is used only when the split gives exactly two parts; any other
        // result leaves both empty. For example, "A\nB" gives the title A and, after formatting
        // and trimming, the description B, while a single line gives nothing.
        val (title, content) = if (TextHelper.isEmptyText("", "",
                rawText, rawText
            )) {
            "" to ""
        } else {
            val selective = formatString(arrayOf<Any?>(), 1,
                rawText, "", "")
            if (TextUtils.isEmpty(selective)) {
                "" to ""
            } else {
                val parts = StringSearch.split(selective, arrayOf("\n"))
                if (parts.size == 2) {
                    val title = parts[0]
                    var desc = parts[1]
                    if (!TextUtils.isEmpty(desc)) {
                        desc = StringSearch.trim(TextFormatter.format(desc)).toString()
                    }
                    title to desc
                } else {
                    "" to ""
                }
            }
        }
        // An empty result keeps whatever text the layout already holds instead of clearing it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.text = content
        }
        viewPager.pageMargin = pagerMargin.toInt()
        // With three pages and a limit of 2, all pages stay created whichever one is shown.
        viewPager.offscreenPageLimit = 2
        viewPager.currentItem = 0

        viewPager.addOnPageChangeListener(GuideIndicatorPageListener(indicator, reversed,
            viewHolder))
        // The observer is stored under a decoded key in the fragment's listener map, so each bind
        // replaces the observer stored there before.
        delegate.listenersByKey[NetUtils.decodeString("", "")] =
            CarouselLifecycleObserver(viewHolder)
        val guidePager = viewHolder.pager
        val stateHolder = CarouselStateHolder(viewHolder)
        genePlanMgr.pager = guidePager
        genePlanMgr.pagerTracker = stateHolder
    }

    class PagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * messageWhat reports this code 111. The handler and the auto-scroll state live on the
         * holder, so they last across repeated binds of the same row.
         */
        @JvmField val ADVANCE_MSG = 111
        val messageWhat: Int get() = ADVANCE_MSG
        lateinit var pager: WrapViewPager
        @JvmField var autoAdvance = false
        @JvmField var currentPage = 0
        var firstLoad = true
        @JvmField val handler = Handler(Looper.getMainLooper(),
            PagerAutoScrollCallback(this))
    }
}
