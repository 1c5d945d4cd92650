/*
 * Lists saved skin-analysis results under date headers inside SkinAnalysisActivity. onViewReady
 * connects a RecyclerView to a MultiTypeAdapter2 that reads the shared items list. That adapter
 * binds EmptyBaseHolder rows with DayItemAdapter and TimeRange headers with DateItemAdapter.
 * loadItems hands MonthGroupingAction to CompatUtils.runInBackground, and refreshState redraws the
 * list. The activity's savedIndex records which row's delete dialog is open: showDialog sets it,
 * and closing the dialog resets it to -1.
 */
package app.ui8

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DateItemAdapter
import app.adapters.DayItemAdapter
import app.core.EventLogger
import base.BaseFragment
import app.dialog.BreathingDialogConfirmListener
import app.dialog.CenteredDialog
import app.dialog.DialogActionHandler
import app.locale.util.CompatUtils
import app.model2.EmptyBaseHolder
import app.model2.TimeRange
import app.text.TextFormatter
import app.ui3.RecyclerSetup
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.SkinAnalysisActivity
import typing.registry.MultiTypeAdapter2

class SkinResultFragment : BaseFragment() {

    var adapterConfig: DayItemAdapter? = null
    var adapter: MultiTypeAdapter2? = null
    var recyclerView: RecyclerView? = null
    var actionButton: View? = null
    var dialog: CenteredDialog? = null
    var position: Int = DEFAULT_POSITION
    var headerItem: TimeRange? = null
    /**
     * The adapter is given this same list, so changes to it show only after refreshState calls
     * notifyDataSetChanged.
     */
    val items = mutableListOf<Any>()

    val maxItems: Int = 10

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onViewReady() {
        // Stops here if the fragment has no host yet, because resources and views would not be
        // available.
        if (!isAdded) return

        val context: Context?
        val headerHeight = resources.getDimension(R.dimen.header_height)

        findView(R.id.scrollable)?.let {
            // The insets listener takes the header height as an int, so any fraction in the
            // dimension is dropped.
            ViewCompat.setOnApplyWindowInsetsListener(it, HeightInsetsListener(it, this, headerHeight.toInt()))
            ViewCompat.requestApplyInsets(it)
        }

        recyclerView = findView(R.id.recycler_view) as RecyclerView
        actionButton = findView(R.id.cta_btn) as View

        context = getContext()
        // Without a context the list gets no adapter, but the click listener and the first load
        // below still run.
        if (context != null) {
            recyclerView?.let {
                RecyclerSetup.setup(1, it)
            }

            adapter = MultiTypeAdapter2(null)

            val skinActivity = activity as? SkinAnalysisActivity
            var hasSaved = skinActivity?.hasSavedFlag
            val score = getScore()

            // A pending score index also counts as a saved result
            if (score != null && score >= 0) {
                hasSaved = true
            }

            // For a saved result, the activity shows its loading state and keeps hasSavedFlag
            // true.
            if (hasSaved == true) {
                (activity as? SkinAnalysisActivity)?.showLoading()
                (activity as? SkinAnalysisActivity)?.hasSavedFlag = true
            }

            val isReady = hasSaved == true
            val itemBinder = DayItemAdapter().apply {
                this.fragment = this@SkinResultFragment
                this.context = context
                // isReady is true only when hasSaved is true; a null flag with no pending index
                // counts as false.
                this.selected = isReady
                this.listener = ItemActionListener(context, this@SkinResultFragment)
            }
            adapterConfig = itemBinder

            // The adapter picks a binder by each item's class, so the items list may only hold
            // EmptyBaseHolder and TimeRange values.
            adapter?.register(EmptyBaseHolder::class.java, itemBinder)
            adapter?.register(TimeRange::class.java, DateItemAdapter(context))
            adapter?.setItems(items)

            recyclerView?.adapter = adapter
            recyclerView?.addOnScrollListener(LoadMoreScrollListener(this))
        }

        actionButton?.setOnClickListener(ScanOrPayClickListener(this))
        // The first load forces a refresh.
        loadItems(forceRefresh = true)
    }

    /**
     * The guard returns before clearing the field, so a detached fragment keeps its dialog
     * reference.
     */
    fun dismissDialog() {
        if (!isAdded || isDetached || isRemoving) return
        if (dialog?.isShowing == true) dialog?.dismiss()
        // Cleared so that the next showDialog builds a new dialog.
        dialog = null
    }

    /** The saved result's index whose item opens by itself once bound. */
    val selecting: Int?
        get() = getScore()

    /**
     * Returns null when the host is not a SkinAnalysisActivity.
     */
    fun getScore(): Int? {
        val skinActivity = activity as? SkinAnalysisActivity
        return skinActivity?.savedIndex
    }

    override fun onDestroy() {
        // Runs before super so the dialog does not stay on screen after the fragment is destroyed.
        dismissDialog()
        super.onDestroy()
    }

    override fun setupViews() {}

    override fun onResume() {
        super.onResume()
        EventLogger.logEvent(context, J.a_2.c("", ""), "")
    }

    override fun getLayoutId(): Int = R.layout.fragment_skin_result

    fun loadItems(forceRefresh: Boolean) {
        CompatUtils.runInBackground(MonthGroupingAction(this, forceRefresh), 31)
    }

    fun setActivityScore(score: Int) {
        val skinActivity = activity as? SkinAnalysisActivity
        skinActivity?.savedIndex = score
    }

    /**
     * A dialog that is already showing is reused by swapping in the new item; otherwise a new one
     * is built.
     */
    fun showDialog(item: EmptyBaseHolder, index: Int, onDelete: CenteredDialog.Selector?) {
        if (!isAdded || isDetached || isRemoving) return

        if (dialog?.isShowing == true) {
            dialog!!.item = item
        } else {
            // Drops a stale dialog that is no longer showing before a new one is built.
            dismissDialog()
            dialog = CenteredDialog(context!!, item, onDelete).apply {
                setCancelable(false)
                setContentView(R.layout.custom_dialog_missed_dates)
                val closeBtn = findViewById<ImageView>(R.id.close_dialog)
                val skipBtn = findViewById<TextView>(R.id.skip_btn)
                val updateBtn = findViewById<TextView>(R.id.update_btn)
                val description = findViewById<TextView>(R.id.dialog_description)

                closeBtn.setOnClickListener { dismiss() }
                skipBtn.text = context.getString(R.string.skip)
                updateBtn.text = context.getString(R.string.delete_day)

                val descText = context.getString(R.string.delete_photo_desc)
                description.text = TextFormatter.format(descText)

                skipBtn.setOnClickListener(DialogActionHandler(this, 0))
                updateBtn.setOnClickListener(BreathingDialogConfirmListener(this))

                dialog = this
                show()
            }
        }

        // The close callback is replaced on each call, whether the dialog was reused or new.
        dialog!!.holder = object : CenteredDialog.DialogCallback {
            override fun onClosed() {
                // Once the dialog closes, getScore returns -1, so onViewReady no longer treats a
                // result as pending.
                setActivityScore(-1)
            }
        }

        // For example, showDialog(item, 3) sets savedIndex to 3, and closing the dialog sets it
        // back to -1.
        setActivityScore(index)
    }

    fun refreshState() {
        if (!isAdded) return

        adapter?.notifyDataSetChanged()

        // && binds tighter than ||, so this matches an empty list or a list whose only entry is a
        // TimeRange header with no results under it.
        if (items.size == 1 && items[0] is TimeRange || items.isEmpty()) {
            // For this empty state, the activity switches to its result fragment, clears
            // hasSavedFlag, hides loading and hides the status text.
            if (activity is SkinAnalysisActivity) {
                (activity as SkinAnalysisActivity).showResultFragment()
                (activity as SkinAnalysisActivity).hasSavedFlag = false
                (activity as SkinAnalysisActivity).hideLoading()
                (activity as SkinAnalysisActivity).statusText?.visibility = View.GONE
            }
        }
    }
}
