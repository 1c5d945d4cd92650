/*
 * Gives a RecyclerView a new LinearLayoutManager built from the view's own context. Every other
 * function here forwards its two arguments to setup unchanged, so all of them behave alike.
 */
package app.ui3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives a list a [LinearLayoutManager] of the given orientation
 * ([RecyclerView.HORIZONTAL] 0, [RecyclerView.VERTICAL] 1).
 */
object RecyclerSetup {

    @JvmStatic
    fun setup(orientation: Int, recyclerView: RecyclerView) {
        // Passing false keeps the items in normal order rather than laid out from the end, and any
        // layout manager already set is replaced.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, orientation, false)
    }

    @JvmStatic
    fun setUp(orientation: Int, recyclerView: RecyclerView) = setup(orientation, recyclerView)

    @JvmStatic
    fun setupLayout(orientation: Int, recyclerView: RecyclerView) = setup(orientation, recyclerView)

    @JvmStatic
    fun setLayout(orientation: Int, recyclerView: RecyclerView) = setup(orientation, recyclerView)

    @JvmStatic
    fun setLayoutManager(orientation: Int, recyclerView: RecyclerView) = setup(orientation, recyclerView)

    @JvmStatic
    fun applyLinearLayout(orientation: Int, recyclerView: RecyclerView) = setup(orientation, recyclerView)

    @JvmStatic
    fun configure(orientation: Int, recyclerView: RecyclerView) = setup(orientation, recyclerView)

    @JvmStatic
    fun apply(orientation: Int, recyclerView: RecyclerView) = setup(orientation, recyclerView)

    /**
     * Like the functions above, this gives a single row or column of items in the orientation
     * passed.
     */
    @JvmStatic
    fun setupColumns(orientation: Int, recyclerView: RecyclerView) = setup(orientation, recyclerView)
}
