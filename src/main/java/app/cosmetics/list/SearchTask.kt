/*
 * Runs one search over the handler's visible items when invoked and passes the ordered results to
 * onMatchListener. The query is compiled as a case-insensitive regular expression. Each item lands
 * in at most one bucket: name match, else content match, else keyword match. Only name matches get
 * highlight spans and are sorted; the buckets are then joined in that order. Any exception, such
 * as an invalid pattern, is printed and the listener receives an empty list.
 */
package app.cosmetics.list

import android.text.SpannableString
import app.text.TextFormatter
import com.google.gson.avo.module.DisSearchConfigAdapter.SearchResultVo
import java.util.regex.Pattern

class SearchTask(val query: String, val handler: DisSearchClickHandler, val highlightColor: Int, val onMatchListener: (List<SearchResultVo>) -> Unit) : () -> Unit {
    override fun invoke() {
        val resultList = arrayListOf<SearchResultVo>()
        try {
            val regex = Pattern.compile(query, Pattern.CASE_INSENSITIVE)
            val nameMatches = ArrayList<SearchResultVo>()
            val descMatches = ArrayList<SearchResultVo>()
            val keywordMatches = ArrayList<SearchResultVo>()
            // A null visibleMap gives no results.
            handler.visibleMap?.forEach { (_, data) ->
                val matcher = regex.matcher("")
                matcher.reset(data.name)
                if (matcher.find()) {
                    val name = TextFormatter.format(data.name)
                    val highlighted = SearchBase.highlight(query, name, highlightColor)
                    nameMatches.add(SearchResultVo(highlighted, data))
                } else {
                    // Content matching uses content, or shortContent when content is null or
                    // empty.
                    var content = data.content
                    if (content.isNullOrEmpty()) {
                        content = data.shortContent
                    }
                    matcher.reset(content)
                    if (matcher.find()) {
                        val formatted = TextFormatter.format(data.name)
                        descMatches.add(SearchResultVo(SpannableString(formatted), data))
                    } else {
                        // Keywords come from idToNames by item id. The first keyword that matches
                        // adds the item once and ends the loop, so two matching keywords still
                        // give one result.
                        val keywords = handler.idToNames?.get(data.id)
                        if (keywords != null) {
                            for (keyword in keywords) {
                                matcher.reset(keyword)
                                if (matcher.find()) {
                                    val formatted = TextFormatter.format(data.name)
                                    keywordMatches.add(SearchResultVo(SpannableString(formatted), data))
                                    break
                                }
                            }
                        }
                    }
                }
            }
            // Only name matches are reordered; the other buckets keep the iteration order of
            // visibleMap.
            if (nameMatches.size > 1) {
                nameMatches.sortWith(MatchPositionComparator(regex))
            }
            resultList.addAll(nameMatches)
            resultList.addAll(descMatches)
            resultList.addAll(keywordMatches)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The listener is called outside the try, so it runs after both success and failure.
        onMatchListener.invoke(resultList)
    }
}
