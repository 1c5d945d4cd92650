/*
 * A debug switch click handler that starts plan generation. It stops with a long toast when
 * PlanGuard blocks the activity or FlagCache reports the flag off. Otherwise it resets the
 * last-sync value to 0 and opens PlanGeneratingActivity with 204 and -1.
 */
package face.yoga.exercise.massage.skincare.activity

import android.view.View
import android.widget.Toast
import app.context.AppContextHolder
import app.core.FlagCache
import app.cosmetics.list.DebugAdapter
import app.guard.PlanGuard
import app.log2.SettingsPrefs
import app.strings.NetUtils

internal class StartPlanClickListener(
    private val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        if (PlanGuard.isBlocked(activity)) {
            Toast.makeText(activity, NetUtils.decodeString("", ""), Toast.LENGTH_LONG).show()
            return
        }

        val flag = FlagCache.isEnabled(AppContextHolder.getContext())
        if (!flag) {
            Toast.makeText(activity, NetUtils.decodeString("", ""), Toast.LENGTH_LONG).show()
            return
        }

        SettingsPrefs.putLastSync(activity, 0L)
        PlanGeneratingActivity.Launcher.start(activity, 204, -1)
    }
}
