/*
 * Lists every article of one insight category in a two-column grid. initViews reads the category
 * and article list from the launching intent and sets the title from the category's string
 * resource. It then binds the list to a spaced grid and hooks the back, footer and
 * subscription-status callbacks. onResume logs an event named after the category. If the intent
 * carries no article list, initViews stops after the inset listener, leaving the title, list and
 * click handlers unset.
 */
package face.yoga.exercise.massage.skincare.activity

import typing.registry.MultiTypeAdapter2
import androidx.core.view.ViewCompat
import app.adapters.ListingCardAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.callbacks.GridSpacingDecoration
import app.callbacks.InsightClickListener
import app.callbacks.InsightInsetsListener
import app.callbacks.InsightRefreshFunction
import app.callbacks.InsightViewAllClick
import app.callbacks.ToggleClickListener
import app.core.EventLogger
import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.R
import app.insight.InsightType
import model.Article
import cipher.StringCipher
import app.subscription.SubscriptionChecker

class InsightViewAllActivity : BaseActivity() {
    var items: ArrayList<Article>? = null
    /**
     * Default used when the intent carries no category.
     */
    var category: InsightType = InsightType.RECOMMEND
    var backButton: ImageView? = null
    var titleView: TextView? = null
    var recyclerView: RecyclerView? = null
    @JvmField val adapter = MultiTypeAdapter2(null)
    var footerView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_insight_all
    }

    override fun initViews() {
        backButton = findViewById(R.id.back_button)
        titleView = findViewById(R.id.title_layout)
        recyclerView = findViewById(R.id.insight_list)
        footerView = findViewById(R.id.bottom_layout)


        // The listener is attached and insets are requested at once, so the back button gets the
        // current window insets without waiting for the next dispatch.
        backButton?.let { view ->
            val listener = InsightInsetsListener(view, this)
            ViewCompat.setOnApplyWindowInsetsListener(view, listener)
            ViewCompat.requestApplyInsets(view)
        }
        // A missing extra falls back to RECOMMEND; an extra of another type makes the cast throw.
        category =
            (intent?.getSerializableExtra(TYPE_EXTRA_KEY) ?: InsightType.RECOMMEND) as InsightType

        @Suppress("UNCHECKED_CAST")
        items = intent?.getSerializableExtra(ITEMS_EXTRA_KEY) as ArrayList<Article>?
        if (items == null) return
        backButton?.setOnClickListener(ToggleClickListener(this, 0))

        titleView?.setText(getString(category.nameId))

        val listingCardAdapter =
            ListingCardAdapter(false, true, false, InsightClickListener(this))
        adapter.register(Article::class.java, listingCardAdapter)
        val layoutManager = GridLayoutManager(this, 2)

        recyclerView?.layoutManager = layoutManager
        // The spacing decoration is sized from the device's real screen width in pixels.
        recyclerView?.addItemDecoration(GridSpacingDecoration(this, DisplayUtils.getRealWidthPx(this), false))
        // Non-null here because of the early return above.
        adapter.setItems(items!!)
        recyclerView?.adapter = adapter

        footerView?.setOnClickListener(InsightViewAllClick(this))

        val refreshFunction = InsightRefreshFunction(this)
        SubscriptionChecker.statusLiveData.observe(this, Observer { refreshFunction.invoke(it) })
    }

    override fun onResume() {
        super.onResume()
        // Categories without their own branch, RECOMMEND among them, share the else name.
        val name = when (category) {
            InsightType.FACE_PROBLEM -> StringCipher.decode("", "")
            InsightType.SKIN_CARE -> StringCipher.decode("", "")
            InsightType.HOME_TIPS -> StringCipher.decode("", "")
            InsightType.VITAMINS -> StringCipher.decode("", "")
            InsightType.ACTIVE_INGREDIENTS -> StringCipher.decode("", "")
            else -> StringCipher.decode("", "")
        }
        EventLogger.logEvent(this, StringCipher.decode("", ""), name)
    }

    companion object {
        val ITEMS_EXTRA_KEY: String = StringCipher.decode("", "")
        val TYPE_EXTRA_KEY: String = StringCipher.decode("", "")
    }
}
