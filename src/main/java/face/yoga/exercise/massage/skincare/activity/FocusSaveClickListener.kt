/*
 * On a throttled click, compares the saved selection string with the one FocusActivity builds now.
 * If they differ as sets of tokens, it signals focusLiveData, stores the new selection, returns
 * RESULT_OK and finishes. Otherwise it only finishes.
 */
package face.yoga.exercise.massage.skincare.activity

import android.app.Activity
import android.view.View
import app.core.ThrottledViewClick
import app.log2.SettingsPrefs
import app.strings.NetUtils

class FocusSaveClickListener(private val activity: FocusActivity)  : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        val originSelect = SettingsPrefs.getStringPref(
            activity,
            NetUtils.decodeString("", ""),
            ""
        )
        val currentSelect = FocusActivity.buildSelection(activity)
        // The !! throws if the stored pref comes back null.
        if (originSelect!! != currentSelect) {
            val originList = originSelect.split(NetUtils.decodeString("", ""))
            val list = currentSelect.split(NetUtils.decodeString("", ""))
            // Equal sizes plus every original token found in the new list count as unchanged, so
            // tokens [A, B] against [B, A] are the same. return@forEach only moves on to the next
            // token, but isSame stays false once it is set.
            var isSame = originList.size == list.size
            if (isSame) {
                originList.forEach {
                    if (!list.contains(it)) {
                        isSame = false
                        return@forEach
                    }
                }
            }
            if (!isSame) {
                FocusActivity.focusLiveData.value = true
                SettingsPrefs.putStringPref(
                    activity, NetUtils.decodeString("", ""),
                    FocusActivity.buildSelection(activity)
                )
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                return
            }
        }
        activity.finish()
    }
}
