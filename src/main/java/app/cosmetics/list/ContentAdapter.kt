/*
 * Drives a RecyclerView of diary rows. getItemViewType maps each ListItem class to one of four
 * codes, onCreateViewHolder inflates a holder for each code, and onBindViewHolder fills it from
 * provider.todayRecord. Option rows get a nested four-column grid whose adapter is rebuilt on
 * every bind and given a callback that carries this adapter, the row position and the record. The
 * row at position 9 is read as a toggle, and its spacer height depends on the shared compact flag.
 * refreshLayout changes compact only when provider.isReady() changes, then resizes that spacer if
 * the row is on screen.
 */
package app.cosmetics.list

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity
import analysis.persistence.DiaryEntry
import app.diary.DiaryHolder
import app.text.TextFormatter
import app.log2.SettingsPrefs
import app.options.DiaryItem
import app.options.EmptyItem
import app.options.ListItem
import app.options.MultiSelectItem
import app.options.OptionItem
import app.options.SelectAllItem
import app.options.SingleSelectItem
import app.options.ToggleItem
import app.selection.adapter.MultiSelectAdapter
import app.selection.adapter.SelectAllAdapter
import app.selection.adapter.SingleSelectAdapter
import app.systembars.PlayerViewHost
import app.transfer.TransferListener
import app.ui2.ViewPostRunnable
import app.ui8.BaseDiaryFragment

class ContentAdapter(@JvmField val items: ArrayList<ListItem>,
                     @JvmField val provider: BaseDiaryFragment,
                     @JvmField val context: Context,
                     @JvmField val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the last provider.isReady() value that refreshLayout saw; applyHeight reads it to
     * choose between two spacer heights.
     */
    @JvmField
    var compact = false
    @JvmField
    var callback: TransferListener? = null

    /**
     * Its views are looked up and assigned in onCreateViewHolder, not in the holder itself.
     */
    inner class NestedListHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        var titleView: AppCompatTextView? = null
        @JvmField
        var nestedList: RecyclerView? = null
    }

    /**
     * The spacer uses the same id that refreshLayout looks up in row 9, so both paths size the
     * same kind of view.
     */
    inner class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val titleView: AppCompatTextView?
        @JvmField
        val actionView: AppCompatTextView?
        @JvmField
        val spacer: View?

        init {
            titleView =
                view.findViewById<AppCompatTextView>(2131364808)
            val clClass: ConstraintLayout? =
                view.findViewById<ConstraintLayout>(2131362226)
            actionView =
                view.findViewById<AppCompatTextView>(2131362608)
            spacer = view.findViewById<View>(2131365166)
        }
    }

    inner class EmptyHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Codes: OptionItem is 111, DiaryItem is 112 and EmptyItem is 114; any other item falls
     * through to 113, the footer layout.
     */
    override fun getItemViewType(position: Int): Int {
        val newSort = items.get(position)
        if (newSort is OptionItem) {
            return 111
        }
        if (newSort is DiaryItem) {
            return 112
        }
        return if (newSort is EmptyItem) {
            114
        } else 113
    }

    // Returns the record's selection list for the given row, creating it when missing.
    fun resolveList(position: Int, record: DiaryEntry?): List<String?>? {
        // A null record gets a new empty list that is not stored anywhere, so changes made to it
        // are not kept.
        if (record == null) {
            return ArrayList<String?>()
        }
        // Positions 2, 3, 5 and 6 pick tags, notes, images and symptoms; every other position,
        // such as 0 or 8, falls to products. For position 3 with notes null, a new empty list is
        // stored on the record and returned.
        val resolved = when (position) {
            2 -> {
                if (record.tags == null) {
                    record.tags = ArrayList<String?>()
                }
                record.tags
            }
            3 -> {
                if (record.notes == null) {
                    record.notes = ArrayList<String?>()
                }
                record.notes
            }
            5 -> {
                if (record.images == null) {
                    record.images = ArrayList<String?>()
                }
                record.images
            }
            6 -> {
                if (record.symptoms == null) {
                    record.symptoms = ArrayList<String?>()
                }
                record.symptoms
            }
            else -> {
                if (record.products == null) {
                    record.products = ArrayList<String?>()
                }
                record.products
            }
        }
        // Only a non-empty list triggers refreshLayout, and that call returns early unless
        // readiness has changed.
        if (resolved != null && resolved.size > 0) {
            refreshLayout()
        }
        return resolved
    }

    fun refreshData() = refreshLayout()

    fun refreshLayout() {
        val ready = provider.isReady()
        // Repeated calls do nothing until isReady() differs from the stored compact value.
        if (ready == compact) {
            return
        }
        compact = ready
        val recycler = recyclerView
        val layoutManager: LinearLayoutManager = recycler.getLayoutManager() as LinearLayoutManager
        // findViewByPosition returns null when row 9 is not laid out; compact still changes, and
        // the next footer bind applies the new height through applyHeight.
        val firstVisible = layoutManager.findViewByPosition(9)
        if (firstVisible != null) {
            val spacer: View =
                firstVisible.findViewById<View>(2131365166) ?: return
            // The size check keeps items.get(9) from throwing on shorter lists.
            if (items.size > 9) {
                val item = items.get(9)
                if (item is ToggleItem && item.expanded) {
                    applyHeight(spacer)
                    // canScrollVertically(1) is false when the list is already at its bottom, and
                    // only then is the runnable posted to the spacer's message queue.
                    if (!recycler.canScrollVertically(1)) {
                        spacer.post(ViewPostRunnable(3, layoutManager, this))
                    }
                }
            }
        }
    }

    // Sizes the spacer from the toggle row at position 9: collapsed when it is off.
    fun applyHeight(view: View) {
        // If row 9 is not a ToggleItem, the view's height is left as it is.
        val item = items.get(9) as? ToggleItem ?: return

        val params = view.layoutParams as ViewGroup.MarginLayoutParams

        // Expanded picks the compact or the regular dimension; getDimension returns pixels, which
        // toInt truncates.
        if (item.expanded) {
            val height = context.getResources()
                .getDimension(if (compact) 2131165736 else 2131165861)
            params.height = height.toInt()
        } else {
            params.height = 0
        }

        // Assigning the params back makes the view measure again with the new height.
        view.layoutParams = params
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: ListItem = items.get(position)
        if (holder is NestedListHolder) {
            if (item is SingleSelectItem) {
                val option: SingleSelectItem = item
                holder.titleView?.text =
                    option.title?.let { TextFormatter.format(it) }
                val nested: RecyclerView? = holder.nestedList
                // A new four-column GridLayoutManager and a new adapter are created on every bind,
                // so a recycled holder does not keep the previous row's grid state.
                nested?.setLayoutManager(GridLayoutManager(nested.context, 4))
                val record = provider.todayRecord
                // Positions 0, 4 and 7 read level, flags and rating from the record; other
                // positions, or a null record, give no selection.
                val selection =
                    if (option.options != null) {
                        when (position) {
                            0 -> record?.level
                            4 -> record?.flags
                            7 -> record?.rating
                            else -> null
                        }
                    } else {
                        null
                    }
                if (option.options != null) {
                    val data = option.options
                    val adapter = SingleSelectAdapter(data)
                    // Zero or negative stored values are ignored, which leaves the adapter's
                    // default selection.
                    if (selection != null && selection > 0) {
                        adapter.selectedPosition = selection
                    }
                    adapter.listener = ProgressUpdateCallback(
                        adapter, position, record, this
                    )
                    nested?.setAdapter(adapter)
                }
                return
            }
            if (item is MultiSelectItem) {
                val option: MultiSelectItem = item
                holder.titleView?.text = option.title
                val nested: RecyclerView? = holder.nestedList
                nested?.setLayoutManager(GridLayoutManager(nested.context, 4))
                val record = provider.todayRecord
                if (option.options != null) {
                    // resolveList may create and store an empty list on the record, and calls
                    // refreshLayout when the list is non-empty.
                    val selected:  List<String?>? = resolveList(position, record)
                    val data = option.options
                    val adapter = MultiSelectAdapter(data, selected?.filterNotNull())
                    adapter.listener = ListRefreshCallback(
                        this, position, record, adapter
                    )
                    nested?.setAdapter(adapter)
                }
                return
            }
            if (item is SelectAllItem) {
                val option: SelectAllItem = item
                holder.titleView?.text = option.title
                val nested: RecyclerView? = holder.nestedList
                nested?.setLayoutManager(GridLayoutManager(nested.context, 4))
                val record = provider.todayRecord
                if (option.options != null) {
                    val initial:  List<String?>? = resolveList(position, record)
                    val data = option.options
                    val adapter = SelectAllAdapter(data, initial?.filterNotNull())
                    // The constructor already receives the list; selectedKeys is still cleared and
                    // refilled so it holds exactly the record's non-null keys.
                    if (initial != null) {
                        adapter.selectedKeys.clear()
                        adapter.selectedKeys.addAll(initial.filterNotNull())
                    }
                    adapter.listener = ItemListRefreshCallback(
                        this, position, record, adapter
                    )
                    if (nested != null) {
                        nested.setAdapter(adapter)
                    }
                }
            }
            return
        }
        // Without a record, the holder is bound with ratio 0F and intensity 0.
        if (holder is DiaryHolder.DiaryValueHolder) {
            val todayRecord = provider.todayRecord
            val heightValue = SettingsPrefs.getDefaultInt(context)
            val fontSize = SettingsPrefs.getFontSize(context)
            holder.bind(
                if (todayRecord != null) todayRecord.ratio else 0F,
                if (todayRecord != null) todayRecord.intensity else 0,
                fontSize,
                heightValue,
                SliderListener(todayRecord, this)
            )
            return
        }
        if (holder is FooterHolder) {
            val footerHolder: FooterHolder = holder
            val titleView: AppCompatTextView? = footerHolder.titleView
            titleView?.text = TextFormatter.format(context.getString(2132018154))
            val todayRecord = provider.todayRecord
            // A null or empty record title shows the fallback string resource in a different
            // colour instead.
            if (!TextUtils.isEmpty(if (todayRecord != null) todayRecord.title else null)) {
                val actionView: AppCompatTextView? = footerHolder.actionView
                actionView?.text = if (todayRecord != null) todayRecord.title else null
                actionView?.setTextColor(
                    footerHolder.itemView
                        .getContext().getColor(2131099891)
                )
            } else {
                val actionView: AppCompatTextView? = footerHolder.actionView
                actionView?.setTextColor(
                    footerHolder.itemView
                        .getContext().getColor(2131099911)
                )
                actionView?.setText(2132018797)
            }
            // The click listener and the spacer height are set again on every bind, because footer
            // holders can be recycled.
            footerHolder.actionView?.setOnClickListener(
                DiaryMaskClickListener(this)
            )
            val spacer: View? = footerHolder.spacer
            if (spacer != null) {
                applyHeight(spacer)
            }
            return
        }
        // Empty rows need no binding.
        if (holder is EmptyHolder) {
            val emptyHolder: EmptyHolder = holder
        }
    }

    /**
     * Unknown view types fall back to the footer layout, the same as 113.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            111 -> {
                val root: View = PlayerViewHost.inflateView(
                    parent, 2131558872, parent, false
                )
                val holder = NestedListHolder(root)
                holder.titleView =
                    root.findViewById<AppCompatTextView>(2131364706)
                holder.nestedList =
                    root.findViewById<RecyclerView>(2131364126)
                // With nested scrolling off, the outer list handles scroll gestures that start
                // over the grid.
                holder.nestedList?.setNestedScrollingEnabled(false)
                holder
            }
            // Diary rows use factory layout 111 inside DiaryMaskActivity and 112 everywhere else.
            112 -> {
                if (parent.context is DiaryMaskActivity) {
                    val factory = DiaryHolder.DiaryHolderFactory
                    val type = DiaryHolder.defaultType
                    factory.createHolder(111, parent)
                } else {
                    val factory = DiaryHolder.DiaryHolderFactory
                    val type = DiaryHolder.defaultType
                    factory.createHolder(112, parent)
                }
            }
            113 -> {
                val root: View = PlayerViewHost.inflateView(
                    parent, 2131558894, parent, false
                )
                FooterHolder(root)
            }
            114 -> {
                val root: View = PlayerViewHost.inflateView(
                    parent, 2131558809, parent, false
                )
                EmptyHolder(root)
            }
            else -> {
                val root: View = PlayerViewHost.inflateView(
                    parent, 2131558894, parent, false
                )
                FooterHolder(root)
            }
        }
    }
}
