/*
 * Shows a screen of insight categories, each bound to its own container and CategoryAdapter, plus
 * a separate product panel tracked by an ImpressionTracker. setupViews looks up the views and
 * places the back button below the status bar. onViewReady subscribes to InsightStore and
 * SubscriptionChecker LiveData and asks the store to refresh. showRecommendations builds each
 * adapter on first data and reuses it afterwards. setVisibleState and the hasReset flag make the
 * tracker report visible items again once each time the screen becomes visible, through onResume
 * or onHiddenChanged, and onPause re-arms this.
 */
package app.ui8

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import app.callbacks.ResultActionListener
import app.carousel.animation.CategoryAdapter
import app.core.EventLogger
import app.core.AppUtils
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.R
import generator.InsightGenerator
import app.goods.ProductCache
import app.goods.ProductCache.ProductItem as PanelProduct
import app.insight.InsightStore
import app.insight.InsightType
import app.insight.InsightViewVo
import app.log.Logger2
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import ui.recycler.ImpressionTracker

open class RecommendationsFragment : BaseFragment() {
    /**
     * Containers for the category lists; each is paired with the adapter of the same category
     * below and stays null until setupViews runs.
     */
    var recyclerViewRecommendPeople: ViewGroup? = null
    var recyclerViewHairCare: ViewGroup? = null
    var recyclerViewMakeupTips: ViewGroup? = null
    var recyclerViewFacialProblems: ViewGroup? = null
    var recyclerViewSkinCare: ViewGroup? = null
    var recyclerViewHomeTips: ViewGroup? = null
    var recyclerViewVitamins: ViewGroup? = null
    var recyclerViewActiveIngredients: ViewGroup? = null
    var recyclerViewSeasons: ViewGroup? = null
    var recyclerViewMewing: ViewGroup? = null

    /**
     * Container for the product panel; it is hidden when no products are available.
     */
    var recommendViewInsight: ViewGroup? = null


    /**
     * Created on the first non-empty product list in showRecommendations; its reportedKeys are
     * cleared whenever the screen becomes visible again.
     */
    var insightPickForYouView: ImpressionTracker? = null
    /**
     * Category adapters; each is created by the first showRecommendations call that reaches it and
     * afterwards only receives new lists through updateItems.
     */
    var recommendAdapter: CategoryAdapter? = null
    @JvmField var recommendations: InsightViewVo? = null
    var hairCareAdapter: CategoryAdapter? = null
    var makeupGuideAdapter: CategoryAdapter? = null
    var faceProblemAdapter: CategoryAdapter? = null
    var skinCareAdapter: CategoryAdapter? = null
    var homeTipsAdapter: CategoryAdapter? = null
    var vitaminsAdapter: CategoryAdapter? = null
    var activeIngredientsAdapter: CategoryAdapter? = null
    var seasonsAdapter: CategoryAdapter? = null
    var mewingAdapter: CategoryAdapter? = null

    var backButton: View? = null
    var emptyView: View? = null
    var retryButton: View? = null
    var titleTextView: TextView? = null
    /**
     * True once visibility has been reported for the current visible period; cleared on pause or
     * when hidden, so the next show reports again.
     */
    var hasReset: Boolean = false

    override fun getLayoutId(): Int {
    return R.layout.wd
}

    override fun setupViews() {
    backButton = findView(R.id.ft)
    emptyView = findView(R.id.gr)
    retryButton = findView(R.id.en)
    titleTextView = this.findView(R.id.fo) as TextView?
    recyclerViewRecommendPeople = findView(R.id.gl) as ViewGroup?
    recyclerViewHairCare = findView(R.id.dp) as ViewGroup?
    recyclerViewMakeupTips = findView(R.id.ew) as ViewGroup?
    recyclerViewFacialProblems = findView(R.id.h2) as ViewGroup?
    recyclerViewSkinCare = findView(R.id.fj) as ViewGroup?
    recyclerViewHomeTips = findView(R.id.db) as ViewGroup?
    recyclerViewVitamins = findView(R.id.go) as ViewGroup?
    recyclerViewActiveIngredients = findView(R.id.ac) as ViewGroup?
    recyclerViewSeasons = findView(R.id.fr) as ViewGroup?
    recyclerViewMewing = findView(R.id.es) as ViewGroup?
    recommendViewInsight = findView(R.id.h3) as ViewGroup?

    val layoutParams: ViewGroup.LayoutParams? = backButton?.layoutParams as ConstraintLayout.LayoutParams?

    val statusBarHeight: Int = AppUtils.getStatusBarHeight(context)
    // With a known status bar height, the back button sits that far down plus the R.dimen.ik
    // offset; otherwise it uses the R.dimen.is offset alone. For example, a 24px status bar and a
    // 16px ik offset give a 40px top margin.
    if (layoutParams != null) {
        if (statusBarHeight > 0) {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = statusBarHeight + this.resources.getDimensionPixelOffset(R.dimen.ik)
        } else {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = this.resources.getDimensionPixelOffset(R.dimen.`is`)
        }
    }
    // Reassigning the layout params makes the view request a new layout with the changed margin.
    backButton?.layoutParams = layoutParams
    backButton?.setOnClickListener(object: ThrottledViewClick() {
        override fun onThrottledClick(view: View) {
            this@RecommendationsFragment.activity?.onBackPressed()
        }
    })
}

    /**
     * Observers are bound to this fragment as LifecycleOwner, so they receive values only while it
     * is started and are removed once it is destroyed. The retry button and the title get their
     * click handlers here, not in setupViews.
     */
    override fun onViewReady() {
    retryButton?.setOnClickListener(ResultActionListener(this, 3))

    // ResultCallback is cast to a function of Any? to fit LiveDataObserver, so it receives
    // whatever value the store emits.
    InsightStore.getInstance().liveData.observe(this, LiveDataObserver(ResultCallback(this) as (Any?) -> Unit))
    InsightStore.holder.refresh()

    titleTextView?.setOnClickListener(ShowActivityClickListener(this))

    SubscriptionChecker.statusLiveData.observe(this, LiveDataObserver(PermissionResultCallback(this)))
}

    /**
     * Called with true on resume when the fragment is not hidden and when it is unhidden, and with
     * false when it is hidden. The first true after a false logs an event, clears the tracker's
     * reported keys and reports the currently visible items again. Repeated true calls do nothing
     * until a false or onPause resets hasReset. If the tracker does not exist yet, only the event
     * is logged.
     */
    fun setVisibleState(visible: Boolean) {
        if (visible) {
            if (!hasReset) {
                EventLogger.log(context, NetUtils.decodeString("", ""), "")
                insightPickForYouView?.let { tracker ->
                    tracker.reportedKeys.clear()
                    tracker.reportVisibleItems()
                }
                hasReset = true
            }
        } else {
            hasReset = false
        }
    }

    /**
     * Returns without changes while the fragment is not added or any of the checked containers is
     * missing. Each category adapter is built on the first call and updated in place on later
     * calls. Only the recommend adapter passes the two extra boolean flags. The product panel is
     * then filled from ProductCache, which InsightGenerator fills when the cache is null or empty.
     * A failure there is logged and treated as no products, which hides the panel.
     */
    fun showRecommendations(recommendViewInsight: InsightViewVo) {
        if (!isAdded) {
            return
        }
        if (recyclerViewRecommendPeople == null) {
            return
        }
        if (recyclerViewFacialProblems == null) {
            return
        }
        if (recyclerViewSkinCare == null) {
            return
        }
        if (recyclerViewHomeTips == null) {
            return
        }
        if (recyclerViewVitamins == null) {
            return
        }
        if (recyclerViewActiveIngredients == null) {
            return
        }
        if (recyclerViewSeasons == null) {
            return
        }
        if (recyclerViewMewing == null) {
            return
        }
        // Without an activity the adapters are left as they are, but the product panel below is
        // still updated.
        if (activity != null) {
            if (recommendAdapter == null) {
                recommendAdapter = CategoryAdapter(
                    recyclerViewRecommendPeople!!,
                    InsightType.RECOMMEND,
                    recommendViewInsight.recommendList,
                    false,
                    true
                )
            } else {
                recommendAdapter!!.updateItems(recommendViewInsight.recommendList)
            }

            if (hairCareAdapter == null) {
                hairCareAdapter = CategoryAdapter(
                    recyclerViewHairCare!!,
                    InsightType.HAIR_CARE,
                    recommendViewInsight.hairCareList
                )
            } else {
                hairCareAdapter!!.updateItems(recommendViewInsight.hairCareList)
            }

            if (makeupGuideAdapter == null) {
                makeupGuideAdapter = CategoryAdapter(
                    recyclerViewMakeupTips!!,
                    InsightType.MAKEUP,
                    recommendViewInsight.makeupGuideList
                )
            } else {
                makeupGuideAdapter!!.updateItems(recommendViewInsight.makeupGuideList)
            }

            if (faceProblemAdapter == null) {
                faceProblemAdapter = CategoryAdapter(
                    recyclerViewFacialProblems!!,
                    InsightType.FACE_PROBLEM,
                    recommendViewInsight.faceProblemList
                )
            } else {
                faceProblemAdapter!!.updateItems(recommendViewInsight.faceProblemList)
            }

            if (skinCareAdapter == null) {
                skinCareAdapter = CategoryAdapter(
                    recyclerViewSkinCare!!,
                    InsightType.SKIN_CARE,
                    recommendViewInsight.skinCareList
                )
            } else {
                skinCareAdapter!!.updateItems(recommendViewInsight.skinCareList)
            }

            if (homeTipsAdapter == null) {
                homeTipsAdapter = CategoryAdapter(
                    recyclerViewHomeTips!!,
                    InsightType.HOME_TIPS,
                    recommendViewInsight.homeTipsList
                )
            } else {
                homeTipsAdapter!!.updateItems(recommendViewInsight.homeTipsList)
            }

            if (vitaminsAdapter == null) {
                vitaminsAdapter = CategoryAdapter(
                    recyclerViewVitamins!!,
                    InsightType.VITAMINS,
                    recommendViewInsight.vitaminsList
                )
            } else {
                vitaminsAdapter!!.updateItems(recommendViewInsight.vitaminsList)
            }

            if (activeIngredientsAdapter == null) {
                activeIngredientsAdapter = CategoryAdapter(
                    recyclerViewActiveIngredients!!,
                    InsightType.ACTIVE_INGREDIENTS,
                    recommendViewInsight.activeIngredientsList
                )
            } else {
                activeIngredientsAdapter!!.updateItems(recommendViewInsight.activeIngredientsList)
            }

            if (seasonsAdapter == null) {
                seasonsAdapter = CategoryAdapter(
                    recyclerViewSeasons!!,
                    InsightType.SEASONS,
                    recommendViewInsight.seasonsList
                )
            } else {
                seasonsAdapter!!.updateItems(recommendViewInsight.seasonsList)
            }

            if (mewingAdapter == null) {
                mewingAdapter = CategoryAdapter(
                    recyclerViewMewing!!,
                    InsightType.MEWING,
                    recommendViewInsight.mewingList
                )
            } else {
                mewingAdapter!!.updateItems(recommendViewInsight.mewingList)
            }
        }
        // String resource passed to a newly created ImpressionTracker.
        val analysis: String = getResources().getString(R.string.rs)
        var recommendedArticle: ArrayList<PanelProduct>?
        try {
            // Fill the shared cache on first use
            val cachedProducts = ProductCache.cachedProducts
            if (cachedProducts == null || cachedProducts.size == 0) {
                ProductCache.cachedProducts = InsightGenerator.generate()
            }
            recommendedArticle = ProductCache.cachedProducts
        } catch (e: Exception) {
            Logger2.error("getInsightPickForYou = $e")
            recommendedArticle = null
        }

        if (recommendedArticle != null && recommendedArticle.size > 0) {
            val insightArticleList = this.recommendViewInsight
            if (insightArticleList != null) {
                insightArticleList.visibility = View.VISIBLE
                // For the first products, the tracker is created and the method stops; later calls
                // replace the tracker's items in place and refresh its adapter.
                val tracker = insightPickForYouView
                if (tracker == null) {
                    insightPickForYouView = ImpressionTracker(
                        this.recommendViewInsight!!,
                        analysis,
                        recommendedArticle
                    )
                    return
                }
                val items = tracker.items
                items.clear()
                items.addAll(recommendedArticle)
                tracker.adapter.notifyDataSetChanged()
                // The tracker's container is made visible if it was not already.
                if (items.size > 0) {
                    val container = tracker.container
                    if (container.visibility != View.VISIBLE) {
                        container.visibility = View.VISIBLE
                        return
                    }
                }
                return
            }
        }
        // Reached when there are no products or the panel container is missing.
        this.recommendViewInsight?.visibility = View.GONE

    }

    /**
     * Hide and show transactions do not call onPause or onResume, so visibility reporting is
     * driven from here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        setVisibleState(!hidden)
    }

    /**
     * Clearing the flag makes the next onResume report again.
     */
    override fun onPause() {
        super.onPause()
        hasReset = false
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment still resumes with its activity, so it reports only when it is
        // actually shown.
        if (!isHidden) {
            setVisibleState(true)
        }
    }
}
