package listeners

import androidx.appcompat.widget.SearchView
import com.google.android.ui.DisSearchActivity

/** Runs the search screen's query on every change of the text. */
class SearchQueryListener(private val activity: DisSearchActivity) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        DisSearchActivity.onQueryChanged(activity, query ?: "")
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        DisSearchActivity.onQueryChanged(activity, newText ?: "")
        return true
    }
}
