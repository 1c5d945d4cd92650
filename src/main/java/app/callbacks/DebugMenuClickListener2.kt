/*
 * Shows a debug single-choice dialog of two options. Its starting selection comes from an integer
 * stored in FeatureChecker's preferences, and a pick is handled by DialogClickListener with code
 * 1.
 */
package app.callbacks

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.cosmetics.list.DebugAdapter
import app.analytics.DialogClickListener
import app.log2.FeatureChecker
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugMenuClickListener2(
    val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {

    override fun onClick(view: View) {
        val pos = DebugActivity.INITIAL_INDEX
        val str = NetUtils.decodeString("", "")
        var intPref = 1
        // The preference is read while holding the FeatureChecker class lock, and a missing key
        // defaults to 1.
        synchronized(FeatureChecker::class.java) {
            intPref = FeatureChecker.getPrefs(activity).getInt(str, 1)
        }
        val titles = arrayOf(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        val builder = AlertDialog.Builder(activity)
        // Stored values are 1-based and choice indexes are 0-based, so a stored 1 selects the
        // first title and a stored 2 the second.
        builder.setSingleChoiceItems(titles, intPref - 1, DialogClickListener(activity, 1))
        builder.show()
    }
}
