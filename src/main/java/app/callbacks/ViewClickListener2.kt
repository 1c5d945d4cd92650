/*
 * Click listener serving two screens by type: type 0 collapses the search view in a
 * BrandSearchActivity's search bar, and any other type finishes a ManageSubActivity. owner is cast
 * per type, so it must be the matching activity.
 */
package app.callbacks

import android.view.View
import base.BaseActivity
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.activity.ManageSubActivity

class ViewClickListener2(private val owner: BaseActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = owner as BrandSearchActivity
                // Setting isIconified to true collapses the SearchView back to its icon.
                activity.binding.searchBar.searchView.isIconified = true
            }
            else -> {
                val activity = owner as ManageSubActivity
                activity.finish()
            }
        }

    }

}
