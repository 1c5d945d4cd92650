/*
 * Shows a checkable list of workouts whose title and preselected ids depend on an integer sort
 * type from the intent. For sort types 0, 1 and 2, initViews reads a feature string through
 * FeatureChecker and splits it with a separator chosen by StringFormatter. It parses each piece
 * with NumberParser and stores the results as Longs in selectedIds. Only after that does it pass a
 * SortListLoader to CompatUtils.runInBackground. SortAdapter binds both WorkoutData and
 * WorkoutListData rows: it ticks the box when the SelectedIdFilter accepts the row's id and
 * attaches a listener that matches the row's type. The SelectionCallback and SelectedIdFilter are
 * both built with the activity and passed down to every row holder.
 */
package face.yoga.exercise.massage.skincare.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiActionClickListener4
import app.callbacks.SelectedIdFilter
import app.callbacks.SelectionCallback
import app.callbacks.SortListLoader
import app.callbacks.WorkoutCheckListener
import app.callbacks.WorkoutCheckedListener
import app.context.AppContextHolder
import app.format.StringFormatter
import app.locale.util.CompatUtils
import app.log2.FeatureChecker
import app.strings.StringDecoder
import app.text.NumberParser
import app.text.StringSearch
import base.BaseActivity
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter
import typing.registry.MultiTypeAdapter2

class DebugCoursesSortActivity : BaseActivity(){
    /**
     * Defaults to 0 when the extra is missing. Values other than 0, 1 and 2 leave the title as it
     * is and selectedIds empty.
     */
    @JvmField
    var sortType: Int = 0
    lateinit var backButton : ImageView
    lateinit var titleView : TextView
    lateinit var recyclerView : RecyclerView
    lateinit var adapter : MultiTypeAdapter2
    /**
     * Filled in initViews from the saved feature string and reachable through the activity by the
     * filter and the loader.
     */
    @JvmField
    val selectedIds = ArrayList<Long>()
    @JvmField
    var pendingIds: ArrayList<Any>? = null

    companion object{
        @JvmField
        val EXTRA_SORT_TYPE = StringDecoder.decode("", "")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_debug_courses
    }

    override fun initViews() {
        sortType = intent.getIntExtra(EXTRA_SORT_TYPE,0)
        backButton = findViewById(R.id.coverImage)
        titleView = findViewById(R.id.title)
        recyclerView = findViewById(R.id.recyclerView)
        // The click on the top image goes to a MultiActionClickListener4 built with the activity
        // and action 0.
        backButton.setOnClickListener(MultiActionClickListener4(this,0))
        var param = backButton.layoutParams as ConstraintLayout.LayoutParams?
        // Fall back to the default offset when no top padding was saved
        var padding = savedPaddingTop
        // Padding of 0 or less falls back to R.dimen.title_size before it becomes the top margin.
        if (padding <= 0){
            padding = resources.getDimensionPixelOffset(R.dimen.title_size)
        }
        if (param != null){
            param.topMargin = padding
        }
        backButton.layoutParams = param
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MultiTypeAdapter2(null)
        // Registering Any sends every item type to SortAdapter, which then branches on WorkoutData
        // and WorkoutListData itself.
        adapter.register(Any::class.java,SortAdapter(SelectionCallback(this,0),SelectedIdFilter(this)))
        // Clearing first keeps a repeated initViews from duplicating ids.
        selectedIds.clear()
        // Collect the saved ids for this sort type
        when(sortType){
            0->{
                titleView.text = StringDecoder.decode("", "")
                val features = FeatureChecker.getFeature(AppContextHolder.getContext(),StringDecoder.decode("", ""))
                // mapNotNull drops pieces for which parseNumber yields null. If the pieces parse
                // to 12, null and 7, selectedIds gains 12 and 7.
                selectedIds.addAll(StringSearch.split(features,arrayOf(StringFormatter.separatorFor("","",features,"",""))).mapNotNull { NumberParser.parseNumber(it)?.toLong() })
            }
            // Repeats the steps of case 0 for sort type 1.
            1->{
                titleView.text = StringDecoder.decode("", "")
                val features = FeatureChecker.getFeature(AppContextHolder.getContext(),StringDecoder.decode("", ""))
                selectedIds.addAll(StringSearch.split(features,arrayOf(StringFormatter.separatorFor("","",features,"",""))).mapNotNull { NumberParser.parseNumber(it)?.toLong() })
            }
            // Repeats the steps of case 0 for sort type 2.
            2->{
                titleView.text = StringDecoder.decode("", "")
                val features = FeatureChecker.getFeature(AppContextHolder.getContext(),StringDecoder.decode("", ""))
                selectedIds.addAll(StringSearch.split(features,arrayOf(StringFormatter.separatorFor("","",features,"",""))).mapNotNull { NumberParser.parseNumber(it)?.toLong() })
            }
        }
        // Started only after selectedIds is filled, so the selection exists before this hand-off.
        CompatUtils.runInBackground(SortListLoader(this),31)
    }

    /**
     * Holds the two callbacks and passes them into each holder it creates, so rows share the same
     * instances.
     */
    class SortAdapter(@JvmField val sortTypeSelector : SelectionCallback,@JvmField val selectionChecker : SelectedIdFilter) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>(){
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_warm_up_action,parent,false)
            return SortViewHolder(view,sortTypeSelector,selectionChecker)
        }

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
            val workoutData = item is WorkoutData
            val sortViewHolder = holder as SortViewHolder
            // The filter is called like a function with a workout id, so SelectedIdFilter must
            // provide an invoke operator that returns a Boolean.
            val isSelected = sortViewHolder.selectionChecker
            val workoutId = sortViewHolder.idText
            val workoutName = sortViewHolder.nameText
            val checkbox = sortViewHolder.checkBox
            // The old listener is removed before isChecked is restored, so setting a recycled
            // row's state does not fire the previous item's listener.
            checkbox.setOnCheckedChangeListener(null)
            if (workoutData){
                val workout = item as WorkoutData
                workoutName.text = workout.name
                workoutId.text = workout.id.toString()
                checkbox.isChecked = isSelected(workout.id)
                // WorkoutData rows get a WorkoutCheckedListener, while WorkoutListData rows get a
                // WorkoutCheckListener.
                checkbox.setOnCheckedChangeListener(WorkoutCheckedListener(sortViewHolder,item))
            }else{
                // Items of any other type keep the recycled row's text and checked state, and have
                // no checkbox listener, because it was cleared above.
                if (item is WorkoutListData){
                    val workout = item as WorkoutListData
                    workoutName.text = workout.name
                    workoutId.text = workout.id.toString()
                    checkbox.isChecked = isSelected(workout.id)
                    checkbox.setOnCheckedChangeListener(WorkoutCheckListener(sortViewHolder,item))
                }
            }
        }

        /**
         * Keeps the row's views and both callbacks together, so listeners created in
         * bindViewHolder can reach them through the holder.
         */
        class SortViewHolder(
            itemView: View,
            @JvmField val sortTypeSelector: SelectionCallback,
            @JvmField val selectionChecker: SelectedIdFilter
        ) : RecyclerView.ViewHolder(itemView) {
            @JvmField
            val nameText : TextView = itemView.findViewById(R.id.title)
            @JvmField
            val idText : TextView = itemView.findViewById(R.id.badge)
            @JvmField
            val checkBox : CheckBox = itemView.findViewById(R.id.checkBox)
        }
    }
}
