/*
 * Follows the same selectable-list flow as ScanResultListFragment, but with no fallback text and
 * no signature check. The stored argument text goes straight to loadItems, the title passes
 * through DeviceTypeCallback.formatValue, SetupTask and PrepareTask run with the context, and a
 * LinearLayoutManager is set directly. Checkable rows use BarcodeResultWrapper as their listener.
 * Selections are joined by buildResultText, saved on pause and handed to onResultReady when the
 * state changes.
 */
package app.plan.ui

import app.adapters.CheckableItemAdapter
import app.adapters.EmptyItemAdapter
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.barcode.BarcodeResultWrapper
import selection.BuilderAppender as BuilderUtils
import app.carousel.animation.FixedDividerDecoration
import face.yoga.exercise.massage.skincare.R
import app.events.TextHelper
import app.callback.DeviceTypeCallback
import app.model2.EmptyTitledOption
import app.model2.ScanSettings
import app.model2.TitledOption
import app.model2.TitledOptionWithFlag
import typing.registry.MultiTypeAdapter2
import prepare.PrepareTask
import setup.SetupTask
import app.strings.NetUtils
import ads.view.StringReverser
import tracking.TextChecks

abstract class ScanResultRecyclerFragment : BaseGuideFragment() {

    var recyclerView: RecyclerView? = null
    var adapter: MultiTypeAdapter2? = null
    var titleView: TextView? = null
    val items = ArrayList<Any>()

    @LayoutRes
    final override fun getLayoutId(): Int = R.layout.fragment_result_list

    abstract fun getArgumentKey(): String

    abstract fun getTitleResId(): Int

    abstract fun loadItems(resultText: String): ArrayList<Any>

    abstract fun onResultReady(state: ScanSettings, resultText: String)

    /**
     * Marked final, so subclasses customise this page only through the abstract hooks.
     */
    final override fun onViewReady() {
        super.onViewReady()

        // When there is no context, this returns before any view lookup, leaving recyclerView,
        // titleView and the adapter null.
        val context = context ?: return

        recyclerView = findView(R.id.recyclerView) as RecyclerView?
        titleView = findView(R.id.tv_label) as TextView?

        val resultText = arguments?.getString(getArgumentKey(), "") ?: ""

        val title = resources.getString(getTitleResId())

        val finalText2 = DeviceTypeCallback.formatValue("", "", title, title)



        contentView?.isVisible = true

        titleView?.text = finalText2

        items.clear()
        items.addAll(loadItems(resultText))
        // The extra EmptyTitledOption row is dropped again by buildResultText.
        items.add(EmptyTitledOption())


        SetupTask.run(context)
        PrepareTask.run(context)


        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
        }


        adapter = MultiTypeAdapter2(null).apply {
            register(TitledOptionWithFlag::class.java, CheckableItemAdapter(BarcodeResultWrapper(this@ScanResultRecyclerFragment)))
            register(EmptyTitledOption::class.java, EmptyItemAdapter())
            setItems(items)
        }
        recyclerView?.adapter = adapter


        val spacing = resources.getDimensionPixelSize(R.dimen.space_6)
        recyclerView?.addItemDecoration(FixedDividerDecoration(spacing))
    }

    final override fun onPause() {
        super.onPause()
        // Stores the joined selection so that returning to this page restores it through
        // loadItems.
        arguments?.putString(getArgumentKey(), buildResultText())
    }

    final override fun onStateChanged(state: ScanSettings) {
        // Ignores state changes once the fragment is detached or being removed.
        if (!isAdded || isRemoving || isDetached) return
        contentView?.visibility = View.INVISIBLE
        onResultReady(state, buildResultText())
    }

    // Joins the values of the selected options, leaving out the trailing empty entry.
    fun buildResultText(): String {
        // Copies items so the adapter's list keeps its trailing entry.
        val source = ArrayList<Any>().apply {
            addAll(items)
            if (isNotEmpty() && get(items.size - 1) is EmptyTitledOption) {
                removeAt(lastIndex)
            }
        }

        val sb = StringBuilder()

        // Every remaining item must be a TitledOption, or the cast throws.
        val list = source.filter { (it as TitledOption).selected } as ArrayList<TitledOption>

        list.forEach { item ->
            BuilderUtils.appendItem(sb, item.value, "", "")
        }
        var res = sb.toString()

        // For non-empty text, the same substitution and trailing cut as in ScanResultListFragment
        // are applied, using NetUtils.decodeString values.
        if (!TextChecks.isEmptyText("", "", res, res)) {
            if (res.contains(NetUtils.decodeString("", ""), false))
            {
                res = NetUtils.decodeString("", "")
            }
            if (res.endsWith(NetUtils.decodeString("", "")))
                res =
                    StringReverser.cut(1, 0, res)

        }
        return res
    }
}
