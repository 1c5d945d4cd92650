/*
 * Shows diary pages in a RecyclerView, one row per PageModel, each with an image, a title taken
 * from a string resource and an add button. Each row is inflated from one of two layouts, picked
 * by screen class. Every add button sends its click through a ClickRouter that holds this adapter.
 */
package app.cosmetics.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickRouter
import app.context.AppContextHolder
import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.AddDiaryDialog

class DiaryPageAdapter(val pages: List<PageModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout choice reads the screen from the app-wide context in AppContextHolder, not
        // from parent. Passing parent with false gives the row layout params from parent, while
        // RecyclerView does the attaching.
        val view = LayoutInflater.from(parent.context)
            .inflate(
                if (DisplayUtils.isLargeHighDensityWideScreen(AppContextHolder.get()))
                    R.layout.rowitem_diary_page_use
                else
                    R.layout.rowitem_diary_page_mine
                ,
                parent,
                false
            )
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PageHolder

        val pageModel = pages[position]
        holder.image.setImageResource(pageModel.imageResId)
        holder.title.setText(pageModel.text)

        // Each bind makes a new listener that gets only the adapter and the fixed code 3, so it
        // carries no row position.
        holder.button.setOnClickListener(ClickRouter(this, 3))
    }

    /**
     * Starts null and is never set inside this adapter; it is public so code holding the adapter
     * can read it or store a dialog here.
     */
    var diaryDialog: AddDiaryDialog? = null

    inner class PageHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val button: ImageView = view.findViewById(R.id.add)
    }

    /**
     * Both fields are resource ids, imageResId a drawable and text a string, resolved only when a
     * row is bound.
     */
    data class PageModel(val imageResId: Int, val text: Int)
}
