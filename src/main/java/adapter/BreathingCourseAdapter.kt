package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.BreathingVo
import com.bumptech.glide.Glide
import face.yoga.exercise.massage.skincare.R

/**
 * The pages of the breathing courses: each shows the course's cover, title and summary; a tap on a
 * page calls [onClick] with the page, its course and its position. A [titleTextSize] above 0 (in
 * pixels) replaces the titles' own size.
 */
class BreathingCourseAdapter(
    private val courses: ArrayList<BreathingVo>,
    private val titleTextSize: Float,
    private val onClick: Function3<Any?, Any?, Any?, Any?>
) : RecyclerView.Adapter<BreathingCourseAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.breathing_course_cover)
        val title: TextView = view.findViewById(R.id.breathing_course_title)
        val summary: TextView = view.findViewById(R.id.breathing_course_summary)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_breathing_course, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val course = courses[position]
        holder.title.text = course.title
        if (titleTextSize > 0f) {
            holder.title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        }
        holder.summary.text = course.summary
        Glide.with(holder.cover).load(course.coverUrl).into(holder.cover)
        holder.itemView.setOnClickListener { view -> onClick.invoke(view, course, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = courses.size
}
