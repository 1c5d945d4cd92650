/*
 * Receives barcode results from the scanner as a function of a barcode and a final flag. On a
 * final result it hides the camera preview and, only while scanDialog is unset, opens a
 * ScanCosmeticDialog for the barcode's display value. On a non-final result it shows the preview
 * again unless a dialog already exists.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticDialogCallback
import android.os.Handler
import com.google.mlkit.vision.barcode.common.Barcode as DetectedBarcode
import face.yoga.exercise.massage.skincare.dialog.ScanCosmeticDialog

class ScanDialogUpdater(
    @JvmField val activity: ScanCosmeticActivity
) : (DetectedBarcode, Boolean) -> Unit {
    override fun invoke(data: DetectedBarcode, isFinal: Boolean) {
        val a1 = activity
        // 识别到结果时隐藏预览并弹出结果对话框（只弹一次）
        if (isFinal) {
            a1.cameraView?.visibility = View.GONE
            // Locking on the activity makes the null check and the assignment of scanDialog a
            // single step, so concurrent final results here cannot both open a dialog.
            synchronized(a1) {
                if (a1.scanDialog == null) {
                    val code = data.displayValue
                    // A barcode without a display value opens nothing and leaves scanDialog null,
                    // so a later result can still open the dialog.
                    if (code != null) {
                        val dialog = ScanCosmeticDialog.newInstance(a1)
                        a1.scanDialog = dialog
                        dialog.callback = ScanCosmeticDialogCallback(a1, code)
                        dialog.setOnDismissListener(ScanCosmeticResetDismissListener(a1))
                        if (!a1.isFinishing && !a1.isDestroyed) {
                            a1.Lotti?.visibility = View.INVISIBLE
                            a1.Lotti?.pauseAnimation()
                        }
                        a1.scanDialog?.show()
                        a1.updateDailyUsage()
                        (a1.mHandler.value as Handler).postDelayed(ScanCosmeticTask(0, a1, code), 600L)
                    }
                }
            }
        } else {
            // While a dialog exists, non-final results leave the preview hidden.
            if (a1.scanDialog == null) {
                a1.cameraView?.visibility = View.VISIBLE
            }
        }
    }
}
