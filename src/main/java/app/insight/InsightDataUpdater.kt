/*
 * Rebuilds the insight view state from downloaded articles and publishes it. For English locales,
 * updateData loads each article named in the config's download list and sorts them by priority in
 * debug mode. For US locales it also splices product blocks into each article, and it then groups
 * the articles by tag id. Each group is ordered either by the store's category id list or with
 * featured articles last. On the main thread, the store's placeholder lists are then cleared and
 * refilled, the placeholder is posted through result, onComplete runs and loadJob is reset.
 */
package app.insight

import android.content.Context
import android.text.TextUtils
import app.goods.RegionHelper
import app.log.Logger2
import model.Article
import model.Block
import app.util6.AppConfig
import app.util6.FileUtils
import app.util6.PriorityComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.StringTokenizer

class InsightDataUpdater(
    private val repository: InsightStore,
    private val context: Context,
    private val onComplete: () -> Unit
) {

    /**
     * Everything before withContext runs on the calling coroutine's dispatcher; only the
     * publishing step is moved to Dispatchers.Main.
     */
    suspend fun updateData() {
        val store = repository
        val ctx = context

        val allMap = HashMap<Int, ArrayList<Article>>()

        // Outside English, allMap stays empty, so the code below only clears the placeholder lists
        // and posts that empty state.
        if (InsightStore.isEnglish(ctx)) {
            val articles = ArrayList<Article>()
            val priorityList =
                StringTokenizer(AppConfig.getInstance().getDownloadList(ctx), "#")
            while (priorityList.hasMoreElements()) {
                val priorityDisplay = priorityList.nextElement().toString()
                var insightId = ""
                // A token such as "15_3" yields id 15; a token made only of underscores splits
                // into empty parts that dropLastWhile removes, so it is skipped, and articles
                // FileUtils returns null for are left out.
                val orderSplit = priorityDisplay.split("_").dropLastWhile { it.isEmpty() }
                if (orderSplit.isNotEmpty()) {
                    insightId = orderSplit[0]
                    FileUtils.getArticle(insightId.toInt(), ctx)?.let { articles.add(it) }
                }
            }

            // Debug flag is cached on the config: -1 = not read yet, 1 = on, 0 = off
            val config = AppConfig.getInstance()
            val debugMode: Boolean
            val debugState = config.debugModeState
            if (debugState == -1) {
                debugMode = AppConfig.getPreferences(ctx).getBoolean("debug_mode", false)
                config.debugModeState = if (debugMode) 1 else 0
            } else {
                debugMode = debugState == 1
            }

            // 优先级排序/Sort by priority
            if (debugMode) {
                Collections.sort(articles, PriorityComparator())
            }

            if (RegionHelper.getIsUsLocale()) {
                for (i in articles.indices) {
                    val article = articles[i]
                    var goodsList: List<Pair<Int, Any?>>? = null
                    // A failure from the goods service is logged and leaves that article without
                    // product blocks.
                    try {
                        goodsList =
                            RegionHelper.goodsApi.getInsightGoods(article.id.toString())
                    } catch (e: Exception) {
                        Logger2.log("getInsightGoods 1 = $e")
                    }
                    if (goodsList != null && goodsList.isNotEmpty()) {
                        var index = 0
                        for (insight in goodsList) {
                            val goodsPosition = insight.first
                            // Each inserted block shifts the following positions by one
                            val goodsId = goodsPosition + 1 + index
                            // A position whose target index is out of range is skipped and does
                            // not advance index; position -1 gives index 0, inserting before the
                            // first block with no previous content.
                            if (goodsId in 0..article.blocks.size) {
                                val lastBlock = if (goodsId > 0) article.blocks[goodsId - 1] else null
                                val content: String? = lastBlock?.content
                                val block = Block()
                                block.type = Block.Type.TYPE_CUSTOMIZE
                                // Encodes article and position together, e.g. article 12 at
                                // position 5 gives 12005.
                                block.customizeId = article.id * 1000 + goodsPosition
                                // The new block takes over the text of the block it follows, when
                                // that text is non-empty.
                                if (!TextUtils.isEmpty(content)) {
                                    block.content = content
                                }
                                article.blocks.add(goodsId, block)
                                index++
                            }
                        }
                    }
                }
            }

            // 将文章转为Map/Convert articles to map
            if (articles.size > 1) {
                articles.sortWith(Comparator { left, right ->
                    compareValues(left.id, right.id)
                })
            }
            // If two articles share an id, the later one in the sorted list replaces the earlier
            // one here.
            val idArticleMap = HashMap<Int, Article>()
            for (article in articles) {
                idArticleMap[article.id] = article
            }

            // 将数据整理到不同的分类中/Organize data into different categories
            for (article in idArticleMap.values) {
                val tags = article.tags
                // An article with several tags is added to the list of each tag.
                for (tag in tags) {
                    if (!allMap.containsKey(tag.id)) {
                        allMap[tag.id] = ArrayList()
                    }
                    val map = allMap[tag.id]
                    map?.add(article)
                }
            }
        }

        for (key in allMap.keys) {
            val commits = store.categoryMap[key]
            // Categories without an id list in the store keep all their articles, non-featured
            // ones first and those with featured == 1 after them.
            if (commits == null) {
                val articles = ArrayList<Article>()
                val whole = allMap[key]
                if (whole != null) {
                    val notFeaturedArticles = ArrayList<Article>()
                    for (a in whole) {
                        if (a.featured != 1) {
                            notFeaturedArticles.add(a)
                        }
                    }
                    notFeaturedArticles.let { articles.addAll(it) }

                    val featuredArticles = ArrayList<Article>()
                    for (a in whole) {
                        if (a.featured == 1) {
                            featuredArticles.add(a)
                        }
                    }
                    featuredArticles.let { articles.addAll(it) }
                }
                // Replacing the value of an existing key is not a structural change, so the loop
                // over allMap.keys is not disturbed.
                allMap[key] = articles
                continue
            }
            val whole = ArrayList<Article>()
            allMap[key]?.let { whole.addAll(it) }

            val filtered = ArrayList<Article>()
            for (a in whole) {
                // Articles whose id is absent from the category's id list are dropped, e.g. list
                // [7, 3] with articles 3, 7, 9 gives 7, 3.
                if (commits.indexOf(a.id) >= 0) {
                    filtered.add(a)
                }
            }

            // Keep the order given by the category's id list
            val arList = filtered.sortedWith(
                Comparator { o1: Article, o2: Article ->
                    val val1 = commits.indexOf(o1.id)
                    val val2 = commits.indexOf(o2.id)
                    compareValues(val1, val2)
                }
            )

            val articles = ArrayList<Article>()
            articles.addAll(arList)
            allMap[key] = articles
        }

        // All placeholder mutation, the post and the completion callback happen together on the
        // main thread.
        withContext(Dispatchers.Main) {
            store.placeholder.allInsightMap.clear()

            store.placeholder.recommendList.clear()
            store.placeholder.hairCareList.clear()
            store.placeholder.makeupGuideList.clear()
            store.placeholder.faceProblemList.clear()
            store.placeholder.skinCareList.clear()
            store.placeholder.homeTipsList.clear()
            store.placeholder.vitaminsList.clear()
            store.placeholder.activeIngredientsList.clear()
            store.placeholder.seasonsList.clear()
            store.placeholder.mewingList.clear()
            store.placeholder.beautyList.clear()

            // An article present in several categories ends up once in allInsightMap, keyed by its
            // id.
            for (entry in allMap.entries) {
                val value = entry.value
                for (article in value) {
                    store.placeholder.allInsightMap[article.id] = article
                }
            }
            store.placeholder.recommendList.addAll(InsightStore.copyArticles(store,allMap[InsightType.RECOMMEND.type]))
            store.placeholder.hairCareList.addAll(InsightStore.copyArticles(store,allMap[InsightType.HAIR_CARE.type]))
            store.placeholder.makeupGuideList.addAll(InsightStore.copyArticles(store,allMap[InsightType.MAKEUP.type]))
            store.placeholder.faceProblemList.addAll(InsightStore.copyArticles(store,allMap[InsightType.FACE_PROBLEM.type]))
            store.placeholder.skinCareList.addAll(InsightStore.copyArticles(store,allMap[InsightType.SKIN_CARE.type]))
            store.placeholder.homeTipsList.addAll(InsightStore.copyArticles(store,allMap[InsightType.HOME_TIPS.type]))
            store.placeholder.vitaminsList.addAll(InsightStore.copyArticles(store,allMap[InsightType.VITAMINS.type]))
            store.placeholder.activeIngredientsList.addAll(InsightStore.copyArticles(store,allMap[InsightType.ACTIVE_INGREDIENTS.type]))
            store.placeholder.seasonsList.addAll(InsightStore.copyArticles(store,allMap[InsightType.SEASONS.type]))
            store.placeholder.mewingList.addAll(InsightStore.copyArticles(store,allMap[InsightType.MEWING.type]))
            store.placeholder.beautyList.addAll(InsightStore.copyArticles(store,allMap[InsightType.BEAUTY_INSIGHT.type]))

            // The same placeholder instance is posted on every update, so observers see the lists
            // as they were just refilled in place.
            store.result.postValue( store.placeholder )

            // The callback runs before loadJob is cleared, so during it the store still holds the
            // job reference.
            onComplete.invoke()
            store.loadJob = null
        }
    }
}
