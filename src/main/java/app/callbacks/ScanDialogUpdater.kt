package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import face.yoga.exercise.massage.skincare.activity.UnlockDialogCallback
import face.yoga.exercise.massage.skincare.dialog.ScanCosmeticDialog

class ScanDialogUpdater(
    @JvmField val activity: ScanCosmeticActivity
) : (Y8.a_2, Boolean) -> Unit {
    override fun invoke(data: Y8.a_2, isFinal: Boolean) {
        val a1 = activity
        // 识别到结果时隐藏预览并弹出结果对话框（只弹一次）
        if (isFinal) {
            a1.previewView?.visibility = View.GONE
            synchronized(a1) {
                if (a1.scanDialog == null) {
                    val code = data.a.f()
                    if (code != null) {
                        val dialog = ScanCosmeticDialog.create(a1)
                        a1.scanDialog = dialog
                        dialog.callback = UnlockDialogCallback(a1, code)
                        dialog.setOnDismissListener(ScanDialogDismissListener(a1))
                        if (!a1.isFinishing && !a1.isDestroyed) {
                            a1.loadingAnimationView?.visibility = View.INVISIBLE
                            a1.loadingAnimationView?.pauseAnimation()
                        }
                        a1.scanDialog?.show()
                        a1.onResultShown()
                        a1.handler.postDelayed(ScanActionRunnable(0, a1, code), 600L)
                    }
                }
            }
        } else {
            if (a1.scanDialog == null) {
                a1.previewView?.visibility = View.VISIBLE
            }
        }
    }
}
