/*
 * Lists language names in item_language rows, checks the row that matches the current language,
 * and attaches a LanguageClickListener holding the row's position. The adapter only reads
 * LanguageManager's state on each bind; the click listener does the actual switch.
 */
package app.cosmetics.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.locale.LanguageManager
import language.LanguageChangeHandler
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.LanguageActivity

class LanguageAdapter(
    val activity: LanguageActivity,
    val languages: List<String>,
    val presenter: LanguageChangeHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // The row is inflated with no parent, so the root's layout attributes from the XML are not
        // resolved against the RecyclerView.
        val view =
            LayoutInflater.from(activity).inflate(R.layout.item_language, null)
        return LanguageViewHolder(
            view
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as LanguageViewHolder
        val tvLanguage = holder.itemView.findViewById<TextView>(R.id.tv_language)
        val cbLanguage = holder.itemView.findViewById<CheckBox>(R.id.cb_language)
        val divideLine = holder.itemView.findViewById<View>(R.id.diver_line)
        tvLanguage.text = languages[i]

        // The checked row is found from the position of the selected code in languageState.list,
        // so languages must be in the same order. With no matching code, index stays -1 and no box
        // is checked.
        val languageState = LanguageManager.getLanguageState()
        val selCode = languageState.code
        var index = -1
        var count = 0
        for (item in languageState.list) {
            if (item.code == selCode) {
                index = count
                break
            }
            count++
        }

        cbLanguage.isChecked = index == i
        // Only the last row hides its divider; with 5 languages that is position 4.
        val lineVisibility: Int = if (i == languages.size - 1) View.GONE else View.VISIBLE
        divideLine.visibility = lineVisibility
        holder.itemView.setOnClickListener(LanguageClickListener(this, i))
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
