/*
 * Shows a two-column grid of products picked for the static selectedItem from a copy of
 * ProductCache.products. If picking throws, the error is logged and the grid stays empty.
 * scrollPosition is static, so every instance shares it, and it is carried through saved state or
 * the intent. GoodsItemDecoration adds bottom spacing under the grid's last row.
 */
package face.yoga.exercise.massage.skincare.activity

import app.cosmetics.list.CardListAdapter
import android.graphics.Rect
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.goods.ProductCache
import app.callbacks.ActionClickListener3
import app.callbacks.GoodsInsetsListener
import app.callbacks.GoodsListScrollListener
import face.yoga.exercise.massage.skincare.R
import app.log.Logger2
import picks.PickForYouHelper
import app.strings.NetUtils

class GoodsListActivity : BaseActivity() {
    private var backButton: ImageView? = null
    val items = ArrayList<ProductCache.ProductItem>()

    companion object {
        // Companion field, so one value is shared by all instances and outlives any one screen;
        // 11111 is its starting value and the intent fallback.
        var scrollPosition: Int = 11111
        // Read once in initViews as the base for the picks; a null value is passed to pickForYou
        // as is.
        @JvmField var selectedItem: ProductCache.ProductItem? = null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_list
    }

    override fun initViews() {
        backButton = findViewById(R.id.iv_back_black)
        val titleTextView: TextView = findViewById(R.id.tv_title)
        val recyclerView: RecyclerView = findViewById(R.id.rv_goods_list)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        // Cleared first so that building the views again does not append a second copy of the
        // picks.
        items.clear()
        val selectedProduct = selectedItem

        var list: ArrayList<ProductCache.ProductItem>? = null
        try {
            // pickForYou gets a new ArrayList copy of the cached products, and any exception
            // leaves list null so nothing is added.
            list = PickForYouHelper.pickForYou(selectedProduct, ArrayList(ProductCache.products))
        } catch (e: Exception) {
            Logger2.log("getPickForYouList = $e")
        }
        if (list != null) {
            items.addAll(list)
        }
        recyclerView.adapter = CardListAdapter(items, this, 7)
        recyclerView.addItemDecoration(GoodsItemDecoration(this))
        backButton?.let {
            val inset = GoodsInsetsListener(it, this)
            ViewCompat.setOnApplyWindowInsetsListener(it, inset)
            ViewCompat.requestApplyInsets(it)
        }
        backButton?.setOnClickListener(ActionClickListener3(this, 1))
        // A fresh map for each initViews call, shared only with this scroll listener.
        val sharedPreferencesManager = HashMap<Int, Boolean>()
        recyclerView.addOnScrollListener(GoodsListScrollListener(sharedPreferencesManager, this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(NetUtils.decodeString("", ""), scrollPosition)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // A value in saved state wins, and getInt gives 0 if that key is absent; without saved
        // state the intent extra is used, with 11111 as its default.
        scrollPosition = savedInstanceState?.getInt(NetUtils.decodeString("", ""))
            ?: intent?.getIntExtra(NetUtils.decodeString("", ""), 11111) as Int
    }

    class GoodsItemDecoration(activity: GoodsListActivity) : RecyclerView.ItemDecoration() {
        init {
            activity.resources.getDimension(2131165753)
        }

        private val bottomSpacing = activity.resources.getDimension(R.dimen.goods_item_bottom_spacing).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val recyclerViewItemCount = parent.adapter?.itemCount
            // With an odd count the last row holds one card, otherwise two: for 7 items positions
            // from 6 get spacing, and for 8 items positions 6 and 7 do.
            val itemsToSkip = if (recyclerViewItemCount != null && recyclerViewItemCount % 2 == 1) 1 else 2

            // With no adapter the count is null, the threshold becomes Int.MAX_VALUE minus 2, and
            // no item gets spacing.
            if (position >= (parent.adapter?.itemCount ?: Int.MAX_VALUE) - itemsToSkip) {
                outRect.bottom = bottomSpacing
            }
        }
    }
}
