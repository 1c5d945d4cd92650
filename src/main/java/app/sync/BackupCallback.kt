/*
 * Fans one sync's lifecycle out to every callback in SyncMerger.pendingCallbacks. onStart and
 * onError forward directly. onSuccess first checks the network and login state; for a Google login
 * it logs an event, turns on AppConfig.debugEnabled and starts a second sync with
 * AvatarSyncWorker, and ForwardingCallback passes that sync's outcome on to the same pending
 * callbacks.
 */
package app.sync

import face.yoga.exercise.massage.skincare.R
import android.content.Context
import app.audio2.AudioFileUtil
import app.config.AppConfig
import app.core.AppUtils2
import app.events.BundleLogger
import app.core.EventLogger
import app.music2.ErrorToaster
import app.music2.PackageHelper as PackageKeys
import app.strings.NetUtils
import app.sync2.SyncManager
import auth.AuthProviderType

class BackupCallback(val context: Context) : SyncManager.SyncCallback {
    override fun onStart() {
        for (callback in SyncMerger.pendingCallbacks) {
            callback.onStart()
        }
    }

    override fun onSuccess() {
        val syncCallback = SyncMerger.pendingCallbacks
        val callback: SyncManager.SyncCallback = ForwardingCallback()

        // Without a network, a toast is shown and the pending callbacks get neither onSuccess nor
        // onError.
        if (!AudioFileUtil.isNetworkAvailable(context)) {
            // 提示联网
            ErrorToaster().show(context, context.getString(R.string.tap_for_analyzing), 0, 0)
            return
        }

        // A logged-out user also ends here, silently.
        if (!AppUtils2.isLoggedIn()) {
            return
        }

        // Only the GOOGLE platform has a branch, so any other platform leaves the pending
        // callbacks without a result.
        when (AppUtils2.getLoginPlatform()) {


            AuthProviderType.GOOGLE -> {
                val suffix = NetUtils.decodeString("", "")
                val packageName = context.packageName
                val eventValue = BundleLogger.joinWithCode(
                    PackageKeys.keyFor(context, packageName),
                    suffix, "_"
                )
                EventLogger.logEvent(
                    context,
                    NetUtils.decodeString("", ""),
                    eventValue
                )

                // This flag gates the Log.i output in SyncFailureListener.
                AppConfig.debugEnabled = true

                SyncManager.startSync(
                    context,
                    AvatarSyncWorker::class.java,
                    callback
                )
            }
        }
    }

    override fun onError(e: Exception) {

        NetUtils.decodeString("", "")

        for (callback in SyncMerger.pendingCallbacks) {
            callback.onError(e)
        }
    }

    // 将同步结果转发给所有等待中的回调
    class ForwardingCallback : SyncManager.SyncCallback {
        /**
         * This method is empty, so pending callbacks hear onStart only through
         * BackupCallback.onStart.
         */
        override fun onStart() {
        }

        override fun onSuccess() {
            for (callback in SyncMerger.pendingCallbacks) {
                callback.onSuccess()
            }
        }

        override fun onError(e: Exception) {

            NetUtils.decodeString("", "")

            for (callback in SyncMerger.pendingCallbacks) {
                callback.onError(e)
            }
        }
    }
}
