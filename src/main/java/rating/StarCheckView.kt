package rating

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** One star of the rate dialog: checked or not (shown through the selected state of its drawable). */
class StarCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var isCheck = false
        private set

    fun setCheck(check: Boolean) {
        isCheck = check
        isSelected = check
    }

    /** Stops the hint animation that runs on the star until the user picks a rating. */
    fun c() {
        animate().cancel()
        clearAnimation()
        scaleX = 1f
        scaleY = 1f
    }
}
