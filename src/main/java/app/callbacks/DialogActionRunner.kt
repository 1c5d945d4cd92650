/*
 * Handles throttled clicks for four screens, choosing the action by kind and casting listener to
 * that screen's type. Kind 0 shows a privacy dialog, and 1 may start face analysis on a scan
 * result before leaving that screen. Kind 2 logs an event, calls SpeechHelper.open with the
 * permission dialog owner's context and dismisses the dialog, and any other value opens the
 * language screen from settings. The listener field is typed as View.OnCreateContextMenuListener,
 * which Activity, Dialog and Fragment all implement.
 */
package app.callbacks

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.View
import analytics.Analytics
import app.speech.SpeechHelper
import app.core.ThrottledViewClick
import app.dialog.PermissionDialog
import gdpr.GdprSetup
import app.core.EventLogger
import app.ui8.SettingsFragment
import app.sheet.PrivacyDialog
import app.strings.NetUtils
import app.ui.exercise.ProcessImageCoroutine
import face.yoga.exercise.massage.skincare.activity.LanguageActivity
import face.yoga.exercise.massage.skincare.activity.PrivacyActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogActionRunner(
    val listener: View.OnCreateContextMenuListener,
    val kind: Int
) : ThrottledViewClick() {

    override fun onThrottledClick(view: android.view.View) {
        val l = listener
        when (kind) {
            0 -> {
                val handler = GdprSetup.mainHandler
                PrivacyDialog(l as PrivacyActivity).show()
            }
            1 -> {
                val str = NetUtils.decodeString("", "")
                val guideScanResultActivity = l as GuideScanResultActivity
                EventLogger.log(guideScanResultActivity, str, "")
                // Analysis is considered only when bitmap info exists and either there is no
                // progress dialog, or it is not showing and analysis is idle.
                if (guideScanResultActivity.bitmapInfo != null && (guideScanResultActivity.progressDialog == null || (guideScanResultActivity.progressDialog?.isShowing != true && !guideScanResultActivity.analysisRunning))) {
                    val str2 = NetUtils.decodeString("", "")
                    guideScanResultActivity.bitmapInfo.toString()
                    guideScanResultActivity.bitmapInfo?.let { info ->
                        if (!info.bounds!!.isEmpty) {
                            val rect = Rect(info.bounds!!)
                            // A negative dy grows the rect: bounds 200 px tall gain 20 px above
                            // and below and become 240 px, with the width unchanged.
                            rect.inset(0, 0 - (rect.height() / 10))
                            if (!guideScanResultActivity.analysisRunning) {
                                val bitmap = guideScanResultActivity.bitmap
                                if (bitmap != null && !bitmap.isRecycled && !guideScanResultActivity.isFinishing && !guideScanResultActivity.isDestroyed) {
                                    // The rect is copied and analysisRunning is set before launch,
                                    // so a later check of the flag does not start a second run.
                                    guideScanResultActivity.tempRect.set(rect)
                                    guideScanResultActivity.analysisRunning = true
                                    CoroutineScope(Dispatchers.Main).launch {
                                        // ProcessImageCoroutine receives the launched coroutine's
                                        // scope as this, on the main dispatcher.
                                        ProcessImageCoroutine(guideScanResultActivity, rect).run(this)
                                    }
                                }
                            }
                        }
                    }
                }
                // Forward navigation and finish happen on every click of this kind, whether or not
                // analysis started.
                guideScanResultActivity.navigateForward(false)
                guideScanResultActivity.finish()
            }
            2 -> {
                val dialog = l as PermissionDialog
                val ownerHolder = dialog.ownerHolder
                val owner = ownerHolder.owner
                Analytics.track(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false)
                SpeechHelper.open(owner.context)
                dialog.dismiss()
            }
            else -> {
                // If the fragment is no longer attached to an activity, the click does nothing.
                val act = (l as SettingsFragment).activity ?: return
                val pos = LanguageActivity.DEFAULT_FLAG
                act.startActivity(Intent(act, LanguageActivity::class.java))
                // overridePendingTransition(0, 0) turns off the open animation, and is called only
                // on API 35 and above.
                if (Build.VERSION.SDK_INT >= 35) {
                    act.overridePendingTransition(0, 0)
                }
            }
        }
    }
}
