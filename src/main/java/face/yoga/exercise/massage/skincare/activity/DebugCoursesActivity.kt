/*
 * Shows a list of WorkoutData rows for a set of course ids passed in the launching intent.
 * initViews reads the ids and finishes when there are none. It then offsets the cover image from
 * the top, gives the RecyclerView a vertical layout and registers CoursesAdapter for WorkoutData
 * in a new MultiTypeAdapter2. Finally it passes a LoadWorkoutsTask built with the activity to
 * CompatUtils.runInBackground, and the public items, adapter and courseIds fields stay reachable
 * through that activity. Each row shows a workout's name and id and handles clicks through a
 * WorkoutClickListener.
 */
package face.yoga.exercise.massage.skincare.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.LoadWorkoutsTask
import app.callbacks.WorkoutClickListener
import app.locale.util.CompatUtils
import app.strings.StringDecoder
import base.BaseActivity
import com.google.gson.avo.module.WorkoutData
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter
import typing.registry.MultiTypeAdapter2

class DebugCoursesActivity : BaseActivity(){

    lateinit var coverImage : ImageView
    /**
     * Holds the RecyclerView found under R.id.recyclerView.
     */
    lateinit var titleView : RecyclerView
    @JvmField
    val items = ArrayList<Any>()
    lateinit var adapter : MultiTypeAdapter2
    /**
     * Null until initViews runs, and also null when the extra is missing or not an ArrayList.
     */
    @JvmField
    var courseIds: ArrayList<Long>? = null

    companion object{
        @JvmField
        val EXTRA_COURSE_IDS = StringDecoder.decode("", "")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_debug_courses
    }

    override fun initViews() {
        // The safe cast gives null rather than throwing for a missing or wrongly typed extra. The
        // element type is not checked, so the list could still hold non-Long values.
        courseIds = intent.getSerializableExtra(EXTRA_COURSE_IDS) as? ArrayList<Long>
        // A null list and an empty list both end the activity.
        if (courseIds.isNullOrEmpty()){
            finish()
        }
        coverImage = findViewById(R.id.coverImage)
        val title = findViewById<TextView>(R.id.title)
        titleView = findViewById(R.id.recyclerView)
        var param = coverImage.layoutParams as ConstraintLayout.LayoutParams?
        // Fall back to the default offset when no top padding was saved
        var padding = savedPaddingTop
        // A saved padding of 0 or less is replaced by R.dimen.title_size, so the margin is never 0
        // from this path.
        if (padding <= 0){
            padding = resources.getDimensionPixelOffset(R.dimen.title_size)
        }
        if (param != null){
            param.topMargin = padding
        }
        // Setting the params again makes the view apply the new top margin.
        coverImage.layoutParams = param
        titleView.layoutManager = LinearLayoutManager(this)
        adapter = MultiTypeAdapter2(null)
        // Only WorkoutData items are rendered by this adapter.
        adapter.register(WorkoutData::class.java,CoursesAdapter())
        CompatUtils.runInBackground(LoadWorkoutsTask(this),31)
    }

    class CoursesAdapter : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>(){
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.list_item_debug_workout,parent,false)
            return CoursesViewHolder(view)
        }

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
            val courseAudioViewHolder = holder as CoursesViewHolder
            val workoutData = item as WorkoutData
            courseAudioViewHolder.titleView.text = workoutData.name
            // The numeric id is converted to text, for example 105 becomes "105".
            courseAudioViewHolder.idView.text = workoutData.id.toString()
            // A fresh listener per bind keeps a recycled row tied to the workout it currently
            // shows.
            courseAudioViewHolder.itemView.setOnClickListener(WorkoutClickListener(workoutData,courseAudioViewHolder))
        }

        /**
         * The id text uses the R.id.badge view of list_item_debug_workout.
         */
        class CoursesViewHolder(itemView : View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView){
            @JvmField
            val titleView : TextView = itemView.findViewById(R.id.title)
            @JvmField
            val idView : TextView = itemView.findViewById(R.id.badge)
        }
    }
}
