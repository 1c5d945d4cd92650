/*
 * Shows a paged list of recent cosmetics with the same setup pattern as CosmeticListFragment.
 * Views are found in setupViews, and onViewReady builds a CosmeticAdapter2, attaches it to the
 * RecyclerView and observes the repository and the adapter's load state. Because of the import
 * aliases, CosmeticDiffCallback is really CosmeticPagingSource and RecentItemClickListener is
 * CosmeticItemClickHandler.
 */
package app.ui8

import app.ui8.CosmeticPagingSource as CosmeticDiffCallback
import app.ui8.CosmeticItemClickHandler as RecentItemClickListener

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.LambdaTask
import app.cosmetics.list.CosmeticAdapter2
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.LayoutUtils
import app.strings.NetUtils
import base.BaseFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.database.CosmeticRepository
import paging.PagingConfig

class RecentCosmeticsFragment : BaseFragment() {

    @JvmField var recyclerView: RecyclerView? = null
    var adapter: CosmeticAdapter2? = null
    @JvmField var container: LinearLayout? = null

    override fun getLayoutId(): Int = R.layout.fragment_article_list

    override fun setupViews() {
        recyclerView = findView(R.id.recycler_content) as? RecyclerView
        container = findView(R.id.ll_header) as? LinearLayout
        // The arrow image is passed to flipViewForRtl right after lookup. A missing view arrives
        // as null from the safe cast.
        LayoutUtils.flipViewForRtl(findView(R.id.iv_arrow) as? ImageView)
    }

    override fun onViewReady() {
        // Unlike CosmeticListFragment, the config pairs page size 10 with 0L, and no loadingState
        // observer is attached.
        adapter = CosmeticAdapter2(
            PagingConfig(10, 0L),
            CosmeticDiffCallback(),
            RecentItemClickListener(this)
        )

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@RecentCosmeticsFragment.context)
            adapter = this@RecentCosmeticsFragment.adapter
            itemAnimator = null
        }

        // Each repository update is passed to LambdaTask with type 1 for this fragment.
        // Empty-state handling comes from EmptyStateObserver on the adapter.
        CosmeticRepository.getInstance(AppContextHolder.get()).cosmeticsLiveData.observe(
            this,
            Observer(LambdaTask(this, 1))
        )

        adapter?.loadStateLive?.observe(this, EmptyStateObserver(this))

        val statusBarHeight = resources.getDimension(R.dimen.status_bar_height)
        (container?.layoutParams as? FrameLayout.LayoutParams)?.also {
            // Shifts the header up by the status bar height, in pixels truncated to an Int.
            it.topMargin = -statusBarHeight.toInt()
            container?.layoutParams = it
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again after being hidden, the fragment logs the same kind of event as in
        // onResume.
        if (!hidden) {
            EventLogger.logEvent(
                requireContext(),
                NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "")
            )
        }
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logEvent(
            requireContext(),
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", "")
        )
    }
}
