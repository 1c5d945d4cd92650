/*
 * Shows the user's liked insight articles in a two-column grid. initViews binds the views and
 * registers a ListingCardAdapter for Article in the type registry. It also wires the scroll, back,
 * share and subscription-status callbacks, each of which receives this activity. onResume
 * refreshes InsightStore and then launches an IO coroutine that is handed an ActivityUiUpdater for
 * this activity.
 */
package face.yoga.exercise.massage.skincare.activity

import typing.registry.MultiTypeAdapter2
import app.coroutines.CoroutineLauncher
import app.adapters.ListingCardAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.callbacks.ActivityUiUpdater
import app.callbacks.InsightLikeItemListener
import callbacks.InsightLikeRefreshFunction
import app.callbacks.PlanScrollListener
import app.callbacks.TaskRunnable2
import app.util6.AppConfig
import face.yoga.exercise.massage.skincare.R
import app.insight.InsightLikesUpdateCoroutine as InsightLikeUpdateCoroutine
import app.insight.InsightStore
import listeners.CountdownTimer
import ads.view.MultiClickListener
import app.log.Logger2
import model.Article
import cipher.StringCipher
import app.subscription.SubscriptionChecker
import text.TextViewHelper as TitleTextUtils

class InsightLikeActivity : BaseActivity() {
    /**
     * Holds the Article-to-card binding registered in initViews.
     */
    val typeRegistry = MultiTypeAdapter2(null)
    var backButton: ImageView? = null
    var shareButton: View? = null
    var emptyView: View? = null
    var recyclerView: RecyclerView? = null
    var titleView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_like
    }

    override fun initViews() {
        backButton = findViewById(R.id.back_button)
        shareButton = findViewById(R.id.share_button)
        emptyView = findViewById(R.id.empty_layout)
        recyclerView = findViewById(R.id.insight_list)
        emptyView = findViewById(R.id.empty_layout)
        titleView = findViewById(R.id.title_layout)

        Logger2.log("InsightLikeActivity:${AppConfig.getInstance().getInfo(this)}", StringCipher.decode("", ""))

        titleView?.let {
            val title = getString(R.string.open_can_see_article_msg)
            TitleTextUtils.setFormattedText("", "", title, title, it)
        }

        // Two columns per row.
        val layoutManager = GridLayoutManager(this, 2)
        val listingCardAdapter =
            ListingCardAdapter(false, true, true, InsightLikeItemListener(this))
        typeRegistry.register(Article::class.java, listingCardAdapter)

        recyclerView?.layoutManager = layoutManager

        // Nested scrolling is turned off, so the list does not pass scroll gestures on to an
        // enclosing scrolling parent.
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.isFocusableInTouchMode = false

        // Posted, so the task runs on a later turn of the main thread, after initViews has
        // returned.
        recyclerView?.post(TaskRunnable2(this, 0))

        recyclerView?.addOnScrollListener(PlanScrollListener())

        backButton?.setOnClickListener(MultiClickListener(this, 1))

        shareButton?.setOnClickListener(CountdownTimer(this, 1))

        // The observer is bound to this activity's lifecycle, so status changes reach it only
        // while the activity is active, and delivery stops once it is destroyed.
        SubscriptionChecker.statusLiveData.observe(this, Observer(InsightLikeRefreshFunction(this, 0)))
    }

    override fun applyTopInsets(enabled: Boolean) {
        // Ignores the argument and always passes false to the base implementation.
        super.applyTopInsets(false)
    }

    override fun onResume() {
        super.onResume()
        // The store is refreshed before the coroutine is launched, so the launched work starts
        // after this call returns.
        InsightStore.holder.refresh()
        val uiUpdater = ActivityUiUpdater(this, 1)
        CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO), null, null, InsightLikeUpdateCoroutine(this, uiUpdater, null), 3)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
