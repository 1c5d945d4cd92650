/*
 * Refreshes the scan screen's controls from the fragment's counters when the handler gets
 * MSG_INIT_CAMERA, and only refreshes button icons for MSG_INIT_RETRY_CAMERA. The left and right
 * labels get a status icon and a background chosen from scanState and retryCount. The bottom
 * button and face overlay are enabled only when all three counters are at least 1.
 */
package app.plan.ui

import android.os.Handler
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import app.locale.LanguageManager
import face.yoga.exercise.massage.skincare.R

internal class UpdateHandlerCallback(val fragment: ScanFragment) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        val logTag = ScanFragment.TAG
        if (msg.what == ScanFragment.MSG_INIT_CAMERA) {
            // A fragment without a context, or one that is being removed or is detached, skips the
            // refresh.
            if (fragment.context == null) return false
            if (fragment.isRemoving || fragment.isDetached) return false

            val iconState = fragment.iconState
            val iconEnabled = iconState >= 1
            fragment.updateButtonIcons()

            val scanEnabled = fragment.scanState >= 1
            // RTL languages put the icon in the right-hand drawable slot, others in the left.
            if (LanguageManager.isRtlLanguage(fragment.context!!)) {
                fragment.leftTextView?.setCompoundDrawables(null, null, fragment.statusIconHelper?.getIcon(fragment.scanState), null)
            } else {
                fragment.leftTextView?.setCompoundDrawables(fragment.statusIconHelper?.getIcon(fragment.scanState), null, null, null)
            }
            // States 1 and 2 get background ni; 0 and values above 2 get nh.
            fragment.leftTextView?.setBackgroundResource(
                if (fragment.scanState == 1 || fragment.scanState == 2) R.drawable.ni
                else R.drawable.nh
            )

            val retryEnabled = fragment.retryCount >= 1
            if (LanguageManager.isRtlLanguage(fragment.context!!)) {
                fragment.rightTextView?.setCompoundDrawables(null, null, fragment.statusIconHelper?.getIcon(fragment.retryCount), null)
            } else {
                fragment.rightTextView?.setCompoundDrawables(fragment.statusIconHelper?.getIcon(fragment.retryCount), null, null, null)
            }
            fragment.rightTextView?.setBackgroundResource(
                if (fragment.retryCount == 1 || fragment.retryCount == 2) R.drawable.ni
                else R.drawable.nh
            )

            // All three counters must be at least 1: iconState 2, scanState 1, retryCount 0 gives
            // false, so the bottom button shows jl with color cj and the subtitle stays visible.
            val bothEnabled = iconEnabled && scanEnabled && retryEnabled
            if (fragment.faceOverlay == null || fragment.faceOverlay?.isEnabled != bothEnabled) {
                fragment.faceOverlay?.isEnabled = bothEnabled
            }
            if (fragment.bottomTextView == null || fragment.bottomTextView?.isEnabled != bothEnabled) {
                fragment.bottomTextView?.isEnabled = bothEnabled
            }
            if (bothEnabled) {
                fragment.bottomTextView?.setBackgroundResource(R.drawable.ka)
                fragment.bottomTextView?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.dd))
                fragment.subtitleView?.visibility = View.INVISIBLE
            } else {
                fragment.bottomTextView?.setBackgroundResource(R.drawable.jl)
                fragment.bottomTextView?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.cj))
                fragment.subtitleView?.visibility = View.VISIBLE
            }
        } else if (msg.what == ScanFragment.MSG_INIT_RETRY_CAMERA) {
            fragment.updateButtonIcons()
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false
    }
}
