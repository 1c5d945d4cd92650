/*
 * Builds the goods insight card for a list position and handles the article state around it.
 * getView fetches goods from RegionHelper.shared by the day and goods index packed into the
 * position. It inflates the card layout, binds the goods, and routes the close and image clicks to
 * the caller's listeners. Read article ids live in the shared InsightStore set and are saved as a
 * JSON array in InsightPrefs. openArticle updates app-wide settings and clears the image cache,
 * then launches ArticleDetailActivity unless a launch is already marked as opening.
 */
package app.insight

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AdConfig2
import model.Article
import app.core.EventLogger
import app.goods.RegionHelper
import app.log.Logger2
import app.security.SignatureCheck
import app.settings.InsightPrefs
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.template.TemplateFactory
import app.systembars.StatusBarHelper
import app.util6.AppConfig
import app.util6.ColorUtils
import com.google.android.insight.ui.detail.ArticleDetailActivity
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.views.GoodsInsightCardView
import org.json.JSONArray
import java.util.ArrayList

class InsightCardProvider(val app: App) : TemplateFactory() {

    init {
        NetUtils.decode("", "")
    }

    // position packs the day index (thousands) and the goods index (remainder)
    override fun getView(
        activity: Activity?,
        article: Article?,
        position: Int,
        container: ViewGroup?,
        listener: View.OnClickListener?,
        updateListener: View.OnClickListener?
    ): View {
        val infoStore = InsightStore.holder.getInstance()
        // For example, position 3012 gives dayIndex 3 and id 12. Goods indexes must stay below
        // 1000, or they spill into the day part.
        val dayIndex = position / 1000
        val id = position % 1000
        val goodsItem = try {
            // A failed lookup is logged and gives null. The layout is then still inflated and
            // returned, but nothing is bound to it.
            RegionHelper.shared.getInsightGoods(dayIndex, id)
        } catch (e: Exception) {
            val str = "getInsightGoods 2 = $e"
            Logger2.log(str)
            null
        }
        // A null activity throws here. The view is inflated without being attached, so the caller
        // must add it to container.
        val view = activity!!.layoutInflater.inflate(2131558861, container, false)
        if (view is GoodsInsightCardView && goodsItem != null) {
            view.goods = goodsItem
            view.dayIndex = dayIndex
            view.goodsIndex = id
            Log.d(NetUtils.decode("", ""), "===============》$id")
            view.bind()
            // The card callback and the close button both go to updateListener. Only the image
            // click uses listener.
            view.setCallBack(CardClickAdapter(updateListener))
            val imageView = view.findViewById<View>(2131365101)
            val titleText = view.findViewById<TextView>(2131365037)
            val closeButton = view.findViewById<View>(2131365114)

            closeButton?.setOnClickListener(CardClickHandler(updateListener))
            imageView?.setOnClickListener(ButtonClickHandler(listener))

            try {
                val insightItems = article!!.pages
                // Pages are offset by one from the goods index, so goods id 0 reads pages[1]. An
                // index past the end, or a null article, throws inside this try and is ignored,
                // and the title keeps its default color.
                val insightItem = insightItems[id + 1]
                if (insightItem != null) {
                    val darkColor = ColorUtils.isDarkColor(insightItem.backgroundColor)
                    // -1 and -16777216 are the ARGB ints for opaque white and black, so the title
                    // contrasts with a dark or light page background.
                    if (darkColor) {
                        titleText.setTextColor(-1)
                    } else {
                        titleText.setTextColor(-16777216)
                    }
                }
            } catch (e2: Exception) {
            }
        }
        return view!!
    }

    fun canShowInsight(activity: Activity?, article: Article?): Boolean {
        if (activity != null && article != null) {
            // Both arguments must be non-null. Then isUsLocale() returning true allows it
            // outright; otherwise the subscription check decides.
            return if (RegionHelper.isUsLocale()) true else SubscriptionChecker.isSubscribed(activity)
        }
        return false
    }

    fun markAsRead(activity: Activity?, article: Article?, adId: String?) {
        if (activity != null && article != null && adId != null) {
            val infoStore = InsightStore.holder.getInstance()
            val id = article.id
            // The shared set changes first and is then saved as a whole. Adding an id that is
            // already read leaves the set as it was, but it is still written out.
            infoStore.getReadIds().add(id)
            val readIds = infoStore.getReadIds()
            val array = JSONArray()
            val iterator = readIds.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next()
                array.put(value.toInt())
            }
            val str = array.toString()
            // The full set is rewritten on each call, for example {4, 9} becomes a JSON array such
            // as [4,9] in set order. getReadIds parses this same format back.
            InsightPrefs.readInsightIds = str
        }
    }

    object ArticleLauncher {
        @JvmStatic
        fun openArticle(context: Activity, articles: ArrayList<Article>, articleIndex: Int, pageFrom: String, isFeaturedContent: Boolean) {
            // Status bar setup runs first on every call, even when the index check below returns
            // early.
            StatusBarHelper.setup(context)

            try {
                val result = SignatureCheck.getSignature(context).substring(1771, 1802)
                val resultBytes = result.toByteArray(Charsets.UTF_8)
                val emptyBytes = "".toByteArray(Charsets.UTF_8)
                if (System.currentTimeMillis() % 2 == 0L) {
                    val threshold = SignatureCheck.random.nextInt(0, resultBytes.size / 2)
                    for (i in 0..threshold) {
                        val resultByte = resultBytes[i]
                        val emptyByte = emptyBytes[i]
                        if (emptyByte != resultByte) {
                            SignatureCheck.fail()
                        }
                    }
                } else if (!emptyBytes.contentEquals(resultBytes)) {
                    SignatureCheck.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureCheck.fail()
            }

            // The navigation bar flag is true exactly when ads are disabled. It is kept in the
            // AppConfig instance and under show_navi_bar in its prefs, and apply writes that value
            // in the background.
            val adDisabled = !AdConfig2.isAdEnabled()
            val config = AppConfig.getInstance()
            config.showNaviBar = adDisabled

            val prefs = AppConfig.getPrefs(context)
            val editor = prefs.edit()
            val navKey = "show_navi_bar"
            editor.putBoolean(navKey, adDisabled).apply()

            val productManager = RegionHelper.shared
            val imageLoader = productManager.cache
            // The cache is cleared on every call, including calls that stop at the checks below.
            imageLoader.clear()

            // An empty list or an out-of-range index stops here, after the settings and cache
            // changes above have already happened.
            if (articles.isEmpty() || articleIndex < 0 || articleIndex >= articles.size) {
                return
            }

            if (isFeaturedContent) {
                val category = NetUtils.decode("", "")
                val id = articles[articleIndex].id
                val idString = id.toString()
                EventLogger.log(context, category, idString)
            }

            // A launch is skipped while isOpening is true. The flag is set before startActivity,
            // so a quick second call returns here.
            if (ArticleDetailActivity.isOpening) {
                return
            }

            ArticleDetailActivity.isOpening = true
            System.currentTimeMillis()

            val intent = Intent(context, ArticleDetailActivity::class.java)
            // An ArrayList resolves to the Serializable overload of putExtra, so each Article must
            // be serializable for the extra to be sent.
            intent.putExtra("articles", articles)
            intent.putExtra("article_index", articleIndex)
            intent.putExtra("page_index", 0)
            intent.putExtra("page_from", pageFrom)
            context.startActivity(intent)

            val article = articles[articleIndex]
            val textContent = article.cover
            if (textContent != null) {
                // The cover is inserted at most once. The identity check against the first page
                // stops repeated opens from stacking it, and when showCover is false the pages are
                // left unchanged.
                if (article.showCover && article.pages.firstOrNull() !== textContent) {
                    article.pages.add(0, textContent)
                }
            }
        }
    }
}
