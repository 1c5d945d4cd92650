package app.plan.ui

import app.strings.NetUtils
import guide.BaseScanResultFragment

/** Hears the face detection of a scan result page: a failure is shown on the page. */
open class ScanCallback(@JvmField val fragment: BaseScanResultFragment) {

    open fun onError(error: Exception) {
        if (fragment.isDetached || fragment.isRemoving || !fragment.isAdded) return
        fragment.analyzing = false
        fragment.showError(432, NetUtils.decodeString("", ""), error)
    }
}
