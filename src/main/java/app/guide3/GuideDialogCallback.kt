/*
 * Receives GuideDialog events for a WelcomeFragment, which creates it when showing its pending
 * dialog; on start it checks for a GuideActivity host, and on dismissal it checks that the
 * fragment is still attached.
 */
package app.guide3

import app.dialog.GuideDialog
import face.yoga.exercise.massage.skincare.activity.GuideActivity

/**
 * 引导弹窗回调
 */
class GuideDialogCallback(val fragment: WelcomeFragment) : GuideDialog.GuideDialogListener {

    override fun onGuideStarted() {
        if (fragment.activity is GuideActivity) {
            val act = fragment.activity as GuideActivity
        }
    }

    override fun onDialogDismissed() {
        if (!fragment.isDetached && !fragment.isRemoving) {
        }
    }
}
