package views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.ui.view.CoverView

/** One node of a horizontal list: a thumbnail, a name and a short text. */
class SubNodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var thumbnailView: CoverView? = null
    var nameView: TextView? = null
    var shortContentView: TextView? = null

    /** Makes the thumbnail [size] dp wide and high. */
    fun setIconSize(size: Int) {
        val view = thumbnailView ?: return
        val px = (size * resources.displayMetrics.density).toInt()
        val params = view.layoutParams ?: return
        params.width = px
        params.height = px
        view.layoutParams = params
    }
}
