// Stands in for a6.g_2, the module install client's status callback as obfuscated in the app (the
// served play-services-base keeps its own one package-private): it completes the task of a call
// with the status the service reports.
package a6;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class g_2 extends IStatusCallback.Stub {
    public final ModuleInstallClient client;
    public final TaskCompletionSource<Object> source;

    public g_2(ModuleInstallClient client, TaskCompletionSource<Object> source) {
        this.client = client;
        this.source = source;
    }

    @Override
    public void onResult(Status status) {
        TaskUtil.trySetResultOrApiException(status, Boolean.TRUE, source);
    }
}
