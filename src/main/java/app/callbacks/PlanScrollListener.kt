/*
 * A scroll listener whose onScrolled ignores every scroll event.
 */
package app.callbacks

import androidx.recyclerview.widget.RecyclerView

class PlanScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

}
