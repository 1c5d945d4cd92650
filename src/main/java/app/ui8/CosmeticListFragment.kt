/*
 * Shows a paged list of CosmeticVo rows and wires up the adapter, paging source and click
 * listener, which all share this fragment's state. setupViews looks up the RecyclerView and the
 * header. onViewReady then builds a CosmeticAdapter3 fed by CosmeticPagingSource2 and attaches
 * observers on the repository and on the adapter's load state. The paging source refreshes
 * scannedBarcodes and favoriteBarcodes from SettingsPrefs and fills redDotBarcodes, which
 * CosmeticItemClickListener drains.
 */
package app.ui8

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cosmetics.list.CosmeticAdapter3
import app.context.AppContextHolder
import app.core.EventLogger
import app.strings.NetUtils
import base.BaseFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.database.CosmeticRepository
import paging.PagingConfig

class CosmeticListFragment : BaseFragment() {

    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var headerLayout: LinearLayout? = null
    @JvmField var adapter: CosmeticAdapter3? = null
    var scannedBarcodes: Array<String?>? = null
    var favoriteBarcodes: Array<String?>? = null

    val pageSize = 10
    /**
     * Holds the barcodes of rows currently flagged with a red dot. Because it is a set, reloading
     * the same page adds no duplicates.
     */
    val redDotBarcodes = mutableSetOf<String>()

    override fun getLayoutId(): Int = R.layout.fragment_article_list2

    override fun setupViews() {
        recyclerView = findView(R.id.recycler_content) as? RecyclerView
        headerLayout = findView(R.id.container_article) as? LinearLayout
    }

    override fun onViewReady() {
        adapter = CosmeticAdapter3(
            PagingConfig(pageSize, Long.MAX_VALUE),
            CosmeticPagingSource2(this),
            CosmeticItemClickListener(this)
        )

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@CosmeticListFragment.context)
            adapter = this@CosmeticListFragment.adapter
            // Item animations are off, so submitList and setItem updates are drawn without
            // animating.
            itemAnimator = null
        }

        // Repository loading state goes to FooterLoadObserver. Each cosmeticsLiveData value goes
        // to ScanCallback with type 0, which replaces the matching row or resets the adapter.
        CosmeticRepository.getInstance(AppContextHolder.get()).loadingState.observe(
            this,
            FooterLoadObserver(this)
        )

        CosmeticRepository.getInstance(AppContextHolder.get()).cosmeticsLiveData.observe(
            this,
            Observer(ScanCallback(this, 0))
        )

        adapter?.loadStateLive?.observe(this, LoadingStateObserver(this))

        val statusBarHeight = resources.getDimension(R.dimen.status_bar_height)
        (headerLayout?.layoutParams as? FrameLayout.LayoutParams)?.also {
            // The negative top margin pulls the header up by the status bar height. getDimension
            // gives pixels and toInt drops the fraction, so 72.75 becomes -72.
            it.topMargin = -statusBarHeight.toInt()
            headerLayout?.layoutParams = it
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Logging happens only when the fragment becomes visible again, alongside the log in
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
