/*
 * Opens a number-picker dialog for the current breathing exercise and pauses the activity while
 * the dialog is open. The dialog gets two listeners and is filled from layout resources. Its
 * picker gets the dialog's number labels and two fonts, and its close and done views are wired
 * before show(). Nothing happens when breathingId is null or empty.
 */
package app.callbacks

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.NumberPickerDialog
import app.dialog.PickerConfirmListener
import app.callback.DeviceTypeCallback
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5
import java.util.Locale

class BreathingPickerAction(val breathingActivity: BreathingActionActivity) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        val breathingId = breathingActivity.breathingId
        if (!breathingId.isNullOrEmpty()) {
            val listenerI = DispatchFunction(breathingActivity, 0)
            val listenerII = BreathingResumeAction(breathingActivity)
            val dialog = NumberPickerDialog(breathingActivity, breathingId, listenerI, listenerII)
            dialog.setCancelable(false)
            dialog.setContentView(2131558561)
            // 根据资源 ID 查找到各个视图组件
            val closeImg =
                dialog.findViewById<ImageView?>(2131362271)
            val picker5 =
                dialog.findViewById<NumberPickerViewOnly5?>(2131362096)
            val doneTxt = dialog.findViewById<TextView?>(2131364141)
            val str = dialog.context.resources.getString(2132018001)
            val textView = dialog.findViewById<TextView?>(2131364828)
            if (textView != null) {
                // Locale.ROOT makes the lowercasing independent of the device language.
                val title = str.lowercase(Locale.ROOT)
                textView.text = title
            }
            // The range is set to 0..0 before the labels are assigned and widened to 0..9
            // afterwards, so the picker always ends up with ten positions whatever its earlier
            // range was.
            if (picker5 != null) {
                picker5.minValue = 0
                picker5.maxValue = 0
                val values = dialog.numbers
                picker5.displayedValues = values
                picker5.minValue = 0
                picker5.maxValue = 9
                val numArr = values
                val context = dialog.context
                val normalFace = androidx.core.content.res.ResourcesCompat.getFont(context, 2131296268)
                val selectedFace = androidx.core.content.res.ResourcesCompat.getFont(context, 2131296266)
                picker5.typefaceNormal = normalFace
                picker5.typefaceSelected = selectedFace
                // The default start index is 1 when no label equals dialog.tag; if dialog.tag
                // matches numArr[4], the loop stops there and the picker starts at 4.
                var initial = 1

                for (i in numArr.indices) {
                    if (TextUtils.equals(numArr[i], dialog.tag)) {
                        initial = i
                        break
                    }
                }
                // 获取当前选择框的最小值和最大值
                val minVal = picker5.minValue
                val maxVal = picker5.maxValue
                // 将初始位置限定在 minVal 和 maxVal 之间
                if (initial < minVal) {
                    initial = minVal
                } else if (initial > maxVal) {
                    initial = maxVal
                }
                // 设置当前选择框的值为 initial
                picker5.value = initial
            }
            // Each view is null-checked because findViewById returns null when the layout lacks
            // that id; PickerConfirmListener still receives picker5 even if it is null.
            if (closeImg != null) {
                closeImg.setOnClickListener(ActionClickListener8(dialog, 2))
            }
            if (doneTxt != null) {
                doneTxt.setOnClickListener(PickerConfirmListener(picker5, dialog))
            }
            if (picker5 != null) {
                picker5.setOnValueChangedListener(DeviceTypeCallback(5))
            }
            dialog.show()
            // 暂停
            breathingActivity.aborting = true
            breathingActivity.onPause()
        }
    }
}
