/*
 * Shows the ingredient list of a serialized RiskPie argument in a vertical RecyclerView. onCreate
 * reads the argument, setupViews finds the list view, and onViewReady builds a CosmeticAdapter and
 * attaches it, so it needs both earlier steps to have run. When the argument or its ingredientList
 * is null, onViewReady returns before any adapter is made.
 */
package app.ui8

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ToggleStateCallback
import app.cosmetics.list.CosmeticAdapter
import app.model2.RiskPie
import app.strings.NetUtils
import base.BaseFragment
import face.yoga.exercise.massage.skincare.R

internal class DetailFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    private var workoutList: RiskPie? = null
    var itemAdapter: CosmeticAdapter? = null
    private val scrollListener = InvalidateScrollListener()

    override fun setupViews() {
        val rv = findView(R.id.recyclerView)
        // The safe cast leaves recyclerView null when the view is not a RecyclerView, and
        // onViewReady then stops before attaching the adapter.
        this.recyclerView = rv as? RecyclerView
    }

    override fun getLayoutId(): Int = R.layout.dis_fragment_ingredient_detail

    override fun onViewReady() {
        val list = workoutList ?: return
        val ingredientList = list.ingredientList ?: return
        val w1_ = ToggleStateCallback(this, 1)
        val adapterObj = CosmeticAdapter(w1_)
        itemAdapter = adapterObj
        // setItems runs before the RecyclerView check, so the adapter holds the items even when no
        // list view was found.
        itemAdapter!!.setItems(ingredientList)
        val rv = recyclerView ?: return
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = itemAdapter
        rv.isNestedScrollingEnabled = true
        rv.itemAnimator = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        val workoutListData = (args?.getSerializable(NetUtils.decodeString("", ""))) as? RiskPie
        workoutList = workoutListData
        arguments?.getBoolean(NetUtils.decodeString("", ""), false)
    }

    /**
     * Invalidates the RecyclerView on each scroll callback, forcing it to redraw.
     */
    class InvalidateScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            recyclerView.invalidate()
        }
    }
}
