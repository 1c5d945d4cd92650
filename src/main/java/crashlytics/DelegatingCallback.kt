/*
 * Adapts one untyped delegate to three unrelated callback interfaces: a download-result consumer,
 * a remote-config subscriber registration, and a camera metering check. Each method casts delegate
 * (and its argument) to the type that method needs. An instance therefore works only for the
 * interface that matches what it was built with, and any other call throws ClassCastException.
 */
package crashlytics

import android.util.Log
import camera.AnimationListener
import checks.CheckRunnable
import app.download2.DownloadListenerRegistry
import exceptions.CancelException as DownloadCancelledException
import app.download3.DownloadResult
import futures.Tasks2
import java.util.concurrent.RejectedExecutionException
import reactive.Consumer
import registry.RegistryProvider
import registry.RemoteConfigRegistry
import subscription.SubscriptionManager
import app.workout.WorkoutHelper

class DelegatingCallback : RemoteConfigRegistry.Listener, Consumer, Tasks2.ResolverCallback {
    val delegate: Any

    constructor(target: Any) {
        this.delegate = target
    }

    override fun accept(item: Any?) {
        // accept requires delegate to be a String and item to be a DownloadResult. The delegate
        // string is passed to the completion notice.
        val callback = delegate as String
        val result = item as DownloadResult
        val success = result.success
        val tag = result.tag
        val fileName = result.fileName
        val fallbackUrl = result.fallbackUrl
        // A success is logged and reported as completed under fallbackUrl.
        if (success) {
            WorkoutHelper.logInfo("${tag}download_success$fallbackUrl $fileName]")
            DownloadListenerRegistry.notifyDownloadCompleted(fallbackUrl, callback)
        } else {
            val e = result.exception
            // A cancellation is neither logged nor reported. Every other failure, including one
            // with a null exception, is reported with the exception message.
            if (e !is DownloadCancelledException) {
                val errorMsg = "${tag}download_fail$fallbackUrl $fileName]"
                WorkoutHelper.logError(errorMsg, null)
                DownloadListenerRegistry.notifyDownloadFailed(fallbackUrl, fileName, e?.message)
            }
        }
    }

    override fun registerSubscriber(provider: RegistryProvider) {
        val authInterop = provider.get() as SubscriptionManager
        // provider.get() must return a SubscriptionManager, and delegate must be a
        // RolloutsStateListener.
        authInterop.addSubscriber(delegate as RolloutsStateListener)
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                    "FirebaseCrashlytics",
                    "Registering RemoteConfig Rollouts subscriber", null)
        }
    }

    override fun checkMeteringRepeating(completer: Tasks2.FutureCallbackState): Any {
        val mDelegate = delegate as AnimationListener
        try {
            // A RejectedExecutionException means the delegate's executor no longer accepts work,
            // so the completer is failed instead of being left pending.
            mDelegate.executor.execute(CheckRunnable(2, mDelegate, completer))
        } catch (e: RejectedExecutionException) {
            completer.setException(RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."))
        }
        // The same label is returned whether or not the check was scheduled.
        return "isMeteringRepeatingAttached"
    }

}
