package recommend

import java.io.Serializable

/** The recommendations shown on a course page. */
object RecommendData {

    /** One recommended plan: its card's picture, texts, tags and length in days. */
    data class Item(
        val itemId: String,
        val title: String,
        val subtitle: String,
        val imageUrl: String?,
        val tags: List<String>?,
        val infoPrefix: String,
        val infoSuffix: String,
        val days: Int
    ) : Serializable
}
