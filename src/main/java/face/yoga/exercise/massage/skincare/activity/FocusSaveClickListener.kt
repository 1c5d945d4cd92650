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
        val currentSelect = activity.buildSelection()
        if (originSelect!! != currentSelect) {
            val originList = bf.p_2.Q(originSelect, arrayOf(NetUtils.decodeString("", "")))
            val list = bf.p_2.Q(currentSelect, arrayOf(NetUtils.decodeString("", "")))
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
                FocusActivity.focusLiveData.k(true)
                SettingsPrefs.putStringPref(
                    activity, NetUtils.decodeString("", ""),
                    activity.buildSelection()
                )
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                return
            }
        }
        activity.finish()
    }
}
