/*
 * Shows a list of TipData rows for one course, identified by an id from the launching intent.
 * initViews reads the id, offsets the cover image from the top, gives the RecyclerView a vertical
 * layout and creates a MultiTypeAdapter2 that renders TipData through CourseAudioAdapter. It then
 * passes an ActivityTaskSupplier built with the activity to CompatUtils.runInBackground. items and
 * adapter are public fields, so that supplier, which holds the activity, can reach them. Each row
 * shows the action id and tip text and handles clicks through a CourseAudioDownloadClickListener.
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
import app.callbacks.ActivityTaskSupplier
import app.callbacks.CourseAudioDownloadClickListener
import app.callbacks.TipData
import app.locale.util.CompatUtils
import app.strings.StringDecoder
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter
import typing.registry.MultiTypeAdapter2

class DebugCourseAudioActivity : BaseActivity(){
    /**
     * Stays 0 when the extra is absent, and 0 is treated as "no course".
     */
    @JvmField
    var courseId : Long = 0
    lateinit var coverImage : ImageView
    lateinit var recyclerView : RecyclerView
    /**
     * Public so code outside this class can reach it; nothing in this class reads or writes it.
     */
    @JvmField
    val items = ArrayList<Any>()
    lateinit var adapter : MultiTypeAdapter2

    companion object{
        @JvmField
        val EXTRA_COURSE_ID = StringDecoder.decode("", "")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_debug_courses
    }

    override fun initViews() {
        // getLongExtra returns the default 0 when the extra is missing, so a missing id and an
        // explicit 0 both lead to finish().
        courseId = intent.getLongExtra(EXTRA_COURSE_ID,0)
        if (courseId == 0L){
            finish()
        }
        coverImage = findViewById(R.id.coverImage)
        val title = findViewById<TextView>(R.id.title)
        title.text = StringDecoder.decode("", "")
        recyclerView = findViewById(R.id.recyclerView)
        // The nullable cast lets a view without layout params skip the margin step instead of
        // throwing.
        var param = coverImage.layoutParams as ConstraintLayout.LayoutParams?
        // Fall back to the default offset when no top padding was saved
        var padding = savedPaddingTop
        // A saved value of 0 or less falls back to R.dimen.title_size; a saved 48 becomes a 48 px
        // top margin.
        if (padding <= 0){
            padding = resources.getDimensionPixelOffset(R.dimen.title_size)
        }
        if (param != null){
            param.topMargin = padding
        }
        // Reassigning the params makes the view lay itself out again with the new margin.
        coverImage.layoutParams = param
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MultiTypeAdapter2(null)
        // Only TipData is registered, so this adapter renders only TipData entries.
        adapter.register(TipData::class.java,CourseAudioAdapter())
        // The supplier gets the activity and the number 1, giving it access to the public fields
        // above.
        CompatUtils.runInBackground(ActivityTaskSupplier(this,1),31)
    }

    class CourseAudioAdapter : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>(){
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.list_item_debug_course,parent,false)
            return CourseAudioViewHolder(view)
        }

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
            val courseAudioViewHolder = holder as CourseAudioViewHolder
            val website = item as TipData
            // For actionId 12 and tip "abc" the row reads "[actionID:12] abc".
            val title = "[actionID:${website.actionId}] ${website.tip}"
            courseAudioViewHolder.titleView.text = title
            // The badge is hidden on every row in this list.
            courseAudioViewHolder.badgeView.visibility = View.GONE
            // A new listener is set on each bind, so a recycled row acts on its current item and
            // holder.
            courseAudioViewHolder.itemView.setOnClickListener(CourseAudioDownloadClickListener(courseAudioViewHolder, website))
        }

        /**
         * Looks up the title and badge views once per row view, so binding does not search the
         * layout again.
         */
        class CourseAudioViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
            @JvmField
            val titleView : TextView = itemView.findViewById(R.id.title)
            @JvmField
            val badgeView : TextView = itemView.findViewById(R.id.badge)
        }
    }
}
