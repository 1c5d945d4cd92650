/*
 * Serves as a download listener and as a Play services remote call, using two untyped values,
 * `file` and `callback`. Progress and failure are forwarded straight to the FeedbackSender
 * callback. On completion, it builds a Single from an AnalysisLogger task for the downloaded file.
 * That Single runs on the io scheduler and delivers on the main thread. Success goes to
 * UploadSuccessAction through ConsumerAdapter, and errors go to AudioVerifyHandler kind 4 wrapping
 * UploadErrorAction.
 */
package ads.view

import adapter.ConsumerAdapter
import android.os.Parcel
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.moduleinstall.internal.zaf
import com.google.android.gms.common.moduleinstall.internal.zay
import com.google.android.gms.common.moduleinstall.internal.zaz
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.TaskCompletionSource
import feedback.FeedbackSender
import feedback.UploadCallback
import feedback.UploadErrorAction
import feedback.UploadSuccessAction
import app.download.listener.DownloadListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Objects
import ads.view.MediaLoadCallback as AnalysisLogger

class FeedbackUploader(
    @JvmField val file: Any?,
    @JvmField val callback: Any?
) : DownloadListener, RemoteCall<Api.AnyClient, TaskCompletionSource<Any?>> {

    override fun onProgress(code: Int, fbUrl: String) {
        (callback as FeedbackSender.Callback).onResult(code, fbUrl)
    }

    /**
     * Requires `client` to be a zaz, `file` a zay and `callback` an a6.b_2; any other type throws
     * ClassCastException.
     */
    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Any?>) {
        val gmsClient: BaseGmsClient<*> = client as zaz
        val result = a6.g_2(file as zay, source)
        val service = gmsClient.service as zaf
        // Call 6 of the module install service: the listener is unregistered.
        service.zai(result, callback as a6.b_2)
    }

    override fun onDownloadCompleted(fbUrl: String, fileName: String) {
        val logFile = file as File
        val absolutePath = logFile.absolutePath
        // Assigning to a non-null String makes a file without a parent directory throw
        // NullPointerException here.
        val parent: String = logFile.parent
        val task = AnalysisLogger(fileName, absolutePath, parent)
        val source = Single.create(task)
        val scheduler = Schedulers.io()
        // These explicit null checks fail before subscribing, with the same messages RxJava itself
        // uses.
        Objects.requireNonNull(scheduler, "scheduler is null")
        val subscribed = source.subscribeOn(scheduler)
        val scheduler2 = AndroidSchedulers.mainThread()
        if (scheduler2 == null) {
            throw NullPointerException("scheduler == null")
        }
        val observed: Single<Any> = subscribed.observeOn(scheduler2)
        val sender: UploadCallback = callback as FeedbackSender.Callback
        val onSuccess = UploadSuccessAction(sender, fbUrl)
        val successConsumer = ConsumerAdapter(onSuccess)
        val onError = UploadErrorAction(sender, fbUrl)
        // Kind 4 makes AudioVerifyHandler pass the error straight to `onError`.
        val errorConsumer = AudioVerifyHandler(onError, 4)
        observed.subscribe(successConsumer, errorConsumer)
    }

    override fun onDownloadFailed(fbUrl: String, fileName: String, message: String?) {
        (callback as FeedbackSender.Callback).onError(fbUrl, message)
    }
}
