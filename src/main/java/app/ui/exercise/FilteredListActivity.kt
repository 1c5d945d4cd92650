/*
 * Abstract selectable-list screen. Subclasses supply a label, a title resource and the items.
 * initViews loads the items with the label, appends an EmptyTitledOption as a trailing row and
 * binds them to a MultiTypeAdapter2, where a SelectionListener handles checkable rows.
 * collectSelectedText later reads the same items list and joins the values of the selected entries
 * into one string.
 */
package app.ui.exercise

import app.systembars.StatusBarHelper
import app.security.SignatureVerifier
import ads.view.StringReverser
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.adapters.CheckableItemAdapter
import app.adapters.EmptyItemAdapter
import app.callbacks.CodecSelectorAdapter
import app.carousel.animation.FixedDividerDecoration
import app.events.TextHelper
import app.model2.EmptyTitledOption
import app.model2.TitledOption
import app.model2.TitledOptionWithFlag
import app.selection.SelectionListener
import app.strings.NetUtils
import app.ui3.RecyclerSetup
import app.collections.ListUtils2
import face.yoga.exercise.massage.skincare.R
import app.text.StringSearch
import app.text.StringUtils
import typing.registry.MultiTypeAdapter2

abstract class FilteredListActivity : GuideBaseActivity(), GuideBaseActivity.LabelProvider<String> {

    var titleView: TextView? = null
    var adapter: MultiTypeAdapter2? = null
    var recyclerView: RecyclerView? = null
    /**
     * Shared by the adapter and collectSelectedText. After initViews, its last element is the
     * EmptyTitledOption.
     */
    val items = ArrayList<TitledOption>()

    final override fun getContentLayoutId(): Int {
        return 2131558715
    }

    override fun initViews() {
        super.initViews()
        recyclerView = findViewById<RecyclerView>(R.id.rv_recommendations)
        titleView = findViewById<TextView>(R.id.tv_filter_title)

        // The label is fetched first because loadItems takes it as input.
        val labelText = getLabelText()
        val titleResId = getTitleResId()
        val titleText = resources.getString(titleResId)
        titleView?.setText(titleText)

        // Clearing first keeps a repeated initViews call from duplicating rows.
        items.clear()
        val loadedItems = loadItems(labelText)
        items.addAll(loadedItems)
        // Trailing row drawn by EmptyItemAdapter. collectSelectedText strips it again.
        items.add(EmptyTitledOption())

        StatusBarHelper.setStatusBarStyle(this, true)
        SignatureVerifier.verifySignature(this)
        recyclerView?.let { RecyclerSetup.setup(1, it) }
        adapter = MultiTypeAdapter2(null)
        // Only two item classes get binders: TitledOptionWithFlag rows are checkable, and
        // EmptyTitledOption is the trailing row.
        adapter?.register(TitledOptionWithFlag::class.java, CheckableItemAdapter(SelectionListener(this)))
        adapter?.register(EmptyTitledOption::class.java, EmptyItemAdapter())
        // The adapter receives this same list instance that collectSelectedText reads.
        adapter?.setItems(items)
        recyclerView?.setAdapter(adapter)
        recyclerView?.addItemDecoration(FixedDividerDecoration(resources.getDimensionPixelSize(2131165735)))
    }

    abstract fun getLabelText(): String

    abstract fun loadItems(labelText: String): ArrayList<out TitledOption>

    abstract fun getTitleResId(): Int

    fun collectSelectedText(): String {
        val sortedItems = ArrayList<Any>()
        sortedItems.addAll(items)
        // Copies the list and drops the trailing EmptyTitledOption. For example, [A selected, B,
        // empty] becomes [A, B], and only A's value is appended.
        if (sortedItems.isNotEmpty() && sortedItems[items.size - 1] is EmptyTitledOption) {
            sortedItems.removeAt(ListUtils2.lastIndex(sortedItems))
        }
        val builder = StringBuilder()
        val selectedItems = sortedItems.filter { (it as TitledOption).selected }
        for (titledOption in selectedItems as List<TitledOption>) {
            CodecSelectorAdapter.appendEncoded(builder, titledOption.value, "", "")
        }
        var valueText = builder.toString()
        // The two rewrites below run only when TextHelper judges the joined text non-empty. A
        // marker match replaces the whole text, and a matching prefix sends it through
        // StringReverser.slice(1, 0, ...).
        if (!TextHelper.isEmptyText("", "", valueText, valueText)) {
            if (StringSearch.contains(valueText, NetUtils.decode("", ""), false)) {
                valueText = NetUtils.decode("", "")
            }
            if (StringUtils.startsWith(valueText, NetUtils.decode("", ""))) {
                valueText = StringReverser.slice(1, 0, valueText)
            }
        }
        return valueText
    }

}
