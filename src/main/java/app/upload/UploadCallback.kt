/*
 * Acts both as a Play services remote call and as an upload result callback. It holds the state
 * and the file as untyped values and casts them differently for each role. accept hands a request
 * to the client's service. The result methods count down the shared latch of the upload state, and
 * a failure also records the error and the file's name.
 */
package app.upload

import upload.UploadResultCallback
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.common.moduleinstall.internal.zaf
import com.google.android.gms.common.moduleinstall.internal.zay
import com.google.android.gms.common.moduleinstall.internal.zaz
import com.google.android.gms.tasks.TaskCompletionSource
import app.log.Logger2
import uploads.UploadState
import java.io.File

class UploadCallback(val uploadState: Any, val file: Any) :
    RemoteCall<zaz, TaskCompletionSource<Any>>, UploadResultCallback {
    /**
     * Only valid when uploadState is a zay and file is an ApiFeatureRequest; the casts throw
     * otherwise.
     */
    override fun accept(client: zaz, task: TaskCompletionSource<Any>) {
        val v = ResultCallback(uploadState as zay, task)
        val service = client.service as zaf
        service.zae(v, file as ApiFeatureRequest)
    }


    /**
     * Success releases one latch count without recording anything; a null latch means nothing is
     * released.
     */
    override fun onSuccess(it: String) {
        (uploadState as UploadState).latch?.countDown()
    }


    /**
     * Requires an UploadState and a File. The error and name are stored before the countdown, so a
     * thread waiting on the latch sees them once it is released.
     */
    override fun onError(it: Throwable) {
        val state = uploadState as UploadState
        state.error = it
        state.uploadedFiles.add((file as File).name)
        Logger2.log("upload file failure upload file =   ${it.localizedMessage}")

        state.latch?.countDown()
    }
}
