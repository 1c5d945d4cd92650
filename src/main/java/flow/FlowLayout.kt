package flow

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent

/** Lays its children out in rows that wrap, lined up to the start or the end of each row by [setGravity]. */
class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlexboxLayout(context, attrs) {

    init {
        flexWrap = FlexWrap.WRAP
    }

    fun setGravity(gravity: Int) {
        justifyContent = if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.RIGHT) JustifyContent.FLEX_END else JustifyContent.FLEX_START
    }
}
