/*
 * Debug action that runs DeleteUserDataCoroutine and reports through ClearDataCallback. When the
 * network is unavailable or the user is not logged in, it saves sync status 3, hands an error to
 * the callback and returns. Otherwise it cancels any earlier job and starts a new one on the main
 * dispatcher.
 */
package app.callbacks

import android.view.View
import androidx.core.lg.sync.SyncStatus
import app.errors.SyncException
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.strings.NetUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import auth.SyncPrefs
import app.cosmetics.list.DebugAdapter.BaseDebugSwitchListener
import app.util4.NetworkChecker
import app.core.AppUtils2

class SyncDebugClickListener(
    @JvmField val activity: DebugActivity
) : BaseDebugSwitchListener() {
    override fun onClick(view: View) {
        val a = activity

        val callback = ClearDataCallback(a, a)

        if (!NetworkChecker.isNetworkAvailable(a)) {
            // Both guards save the failure status before notifying the callback, so the stored
            // status is already updated when the callback runs.
            val fail = SyncStatus(3)
            SyncPrefs.saveSyncStatus(fail)
            callback.onError(RuntimeException(NetUtils.decode("", "")))
            return
        }

        if (!AppUtils2.isLoggedIn()) {
            val fail = SyncStatus(3)
            SyncPrefs.saveSyncStatus(fail)
            callback.onError(SyncException(NetUtils.decode("", "")))
            return
        }

        // 取消上一次的任务后重新启动
        a.viewModel?.cancel(null)
        // The job is kept in viewModel, so the next click can cancel it before launching again.
        a.viewModel = GlobalScope.launch(Dispatchers.Main) { DeleteUserDataCoroutine(callback).invoke(this) }
    }
}
