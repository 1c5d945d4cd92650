package app.upload

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.internal.zaa
import com.google.android.gms.common.moduleinstall.internal.zay
import com.google.android.gms.tasks.TaskCompletionSource

/** The answer of the module service to a module availability request: it completes [task]. */
class ResultCallback(val client: zay, val task: TaskCompletionSource<Any>) : zaa() {
    override fun zae(status: Status, response: ModuleAvailabilityResponse?) {
        TaskUtil.setResultOrApiException(status, response as Any?, task)
    }
}
