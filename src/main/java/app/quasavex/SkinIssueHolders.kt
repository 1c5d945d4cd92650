/*
 * Provides view holders and helpers for a skin issues screen. Title holders put a string resource,
 * passed through TextFormatter, into the title view. The radar holder does this on creation, then
 * picks one label text size from the DisplayUtils device checks and the locale language. Its
 * companion turns a count into description data and moves a label beside a SyRadarView vertex,
 * which needs the radar geometry to be ready and the label to have a ConstraintLayout parent.
 */
package app.quasavex

import android.content.Context
import android.graphics.PointF
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import app.locale.LanguageManager
import app.strings.NetUtils
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.SyRadarView
import kotlin.math.cos
import kotlin.math.sin

class SkinIssueHolders protected constructor() : RecyclerView.ViewHolder(null!!) {
    open class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looks the title view up on each call; if the layout has no R.id.title, nothing is set.
         */
        fun bindTitle() {
            val titleView = itemView.findViewById<AppCompatTextView>(R.id.title)
            val res = itemView.context.resources
            val title = TextFormatter.format(res.getString(R.string.skin_issues_title))
            titleView?.text = title
        }
    }
    class TextPairHolder(view: View) : RecyclerView.ViewHolder(view) {
        val primaryTextView: AppCompatTextView? = view.findViewById(R.id.primary_text)
        val secondaryTextView: AppCompatTextView? = view.findViewById(R.id.secondary_text)
        val extraView: View? = view.findViewById(R.id.extra_view)
    }
    class LeadingTitleHolder(view: View) : TitleHolder(view)
    class TrailingTitleHolder(view: View) : TitleHolder(view)
    class RadarHolder(view: View) : TitleHolder(view) {
        val radarView: SyRadarView? = view.findViewById(R.id.radar)
        val titleTextView: AppCompatTextView? = view.findViewById(R.id.ttv)
        val valueTextView: AppCompatTextView? = view.findViewById(R.id.vtv)
        val unitTextView: AppCompatTextView? = view.findViewById(R.id.utv)
        val subValueTextView: AppCompatTextView? = view.findViewById(R.id.stv)
        val noteTextView: AppCompatTextView? = view.findViewById(R.id.ntv)
        val tipTextView: AppCompatTextView? = view.findViewById(R.id.ltv)
        val hintTextView: AppCompatTextView? = view.findViewById(R.id.htv)
        val listView: RecyclerView? = view.findViewById(R.id.list)
        /**
         * Runs bindTitle before sizing, then gives six labels one size; hintTextView is looked up
         * but keeps its layout size.
         */
        init {
            bindTitle()
            val res = itemView.context.resources
            // The default is the 8dp dimension, and each branch below replaces it only when the
            // locale language equals one of its decoded keys. The 720x1208 check comes first, so a
            // device that also counts as a small phone takes that branch.
            var size = res.getDimension(R.dimen.size_m_8dp)
            if (DisplayUtils.isDevice720x1208(itemView.context)) {
                if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") || LanguageManager.currentLocale.language == NetUtils.decodeString("", "")
                    || LanguageManager.currentLocale.language == NetUtils.decodeString("", "") || LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                    size = res.getDimension(R.dimen.size_m_16dp)
                }
            } else if (DisplayUtils.isSmallPhone(itemView.context)) {
                if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") || LanguageManager.currentLocale.language == NetUtils.decodeString("", "")
                    || LanguageManager.currentLocale.language == NetUtils.decodeString("", "") || LanguageManager.currentLocale.language == NetUtils.decodeString("", "")
                    || LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                    size = res.getDimension(R.dimen.radar_label_size_small_phone)
                }
            } else {
                if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") || LanguageManager.currentLocale.language == NetUtils.decodeString("", "")
                    || LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                    size = res.getDimension(R.dimen.size_m_12dp)
                }
            }
            // getDimension already returns pixels, so the size is set in px; a scaled unit such as
            // sp would scale it a second time.
            titleTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            valueTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            unitTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            subValueTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            noteTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            tipTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
        companion object {
            /**
             * Returns null for a count below 1; otherwise 1 to 3 pick the short description and 4
             * or more the long one, e.g. count 3 uses shortDescStrId and count 4 uses
             * longDescStrId.
             */
            fun buildDescData(count: Int,
                              titleStrId: Int, shortDescStrId: Int,
                              longDescStrId: Int, context: Context): QuasaVexDescData? {
                if (count < 1) {
                    return null
                }
                return QuasaVexDescData(
                        context.resources.getString(titleStrId),
                        context.resources.getString(if (count <= 3) shortDescStrId else longDescStrId), count)
            }
            // Moves the label next to the radar vertex with the given index and shows it.
            fun placeOnRadar(v: AppCompatTextView?, radar: SyRadarView?, index: Int) {
                if (v == null || radar == null) {
                    return
                }
                // The label's distance from the center is radius divided by levelCount, times 5,
                // e.g. radius 200 with 5 levels gives 200.
                val offset = radar.radius / radar.levelCount * 5.0f
                var targetPoint: PointF? = null
                // Vertex 0 sits straight above the center; vertex n is turned angleStep * n
                // radians from the top, with x from sin and y from minus cos since screen y grows
                // downward. For angleStep π/3 and n 1, x is center.x + 0.866 * offset and y is
                // center.y - 0.5 * offset.
                for (n in 0 until radar.pointCount) {
                    val x: Float
                    val y: Float
                    if (n == 0) {
                        x = radar.center.x.toFloat()
                        y = radar.center.y - offset
                    } else {
                        x = (sin((radar.angleStep * n).toDouble()) * offset + radar.center.x).toFloat()
                        y = (radar.center.y - cos((radar.angleStep * n).toDouble()) * offset).toFloat()
                    }

                    // An index outside 0 until pointCount leaves targetPoint null, and the !!
                    // below then throws.
                    if (index == n) {
                        targetPoint = PointF(x, y)
                        break
                    }
                }
                // The label's parent must be a ConstraintLayout, or this cast throws.
                val lp = v.layoutParams as ConstraintLayout.LayoutParams
                val margin = radar.context.resources.getDimension(R.dimen.size_m_6dp)
                val point = targetPoint!!
                // Adding radar.top moves the vertex y from radar coordinates to parent
                // coordinates. Indices 1 and 5 put the label above the point by its height plus
                // the margin; others put it the margin below. v.height is 0 until the label has
                // been laid out.
                if (index == 1 || index == 5) {
                    lp.topMargin = point.y.toInt() + radar.top - margin.toInt() - v.height
                    lp.setMarginStart(-margin.toInt())
                } else {
                    lp.topMargin = point.y.toInt() + radar.top + margin.toInt()
                    lp.setMarginEnd(-margin.toInt())
                }
                // Setting the params again makes the view request a new layout, so the new margins
                // take effect.
                v.layoutParams = lp
                v.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Holds the title, the description that buildDescData chose by count, and the count itself.
     */
    data class QuasaVexDescData(val titleStr: String, val desc: String,
                                  val count: Int)
    companion object {
        const val VIEW_TYPE_DEFAULT = 0
    }
}
