package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.util.AttributeSet

/**
 * 滚轮选择器，同时显示 3 项。
 */
class NumberPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NumberPickerViewOnly5(context, attrs, defStyleAttr, 3)
