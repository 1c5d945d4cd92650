package app.callbacks

import androidx.appcompat.widget.SearchView
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity

/** The search field of the brand search: each change of the text searches the brands again. */
class BrandQueryListener(private val activity: BrandSearchActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        activity.searchBrands(newText)
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        activity.searchInput?.clearFocus()
        activity.searchBrands(query)
        return true
    }
}
