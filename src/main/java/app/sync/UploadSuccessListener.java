/*
 * Adapter that lets an UploadCompleteCallback act as a Play services task success listener,
 * passing the task result straight through.
 */
package app.sync;

import app.strings.NetUtils;

import com.google.android.gms.tasks.OnSuccessListener;

public final class UploadSuccessListener implements OnSuccessListener {
    public final UploadCompleteCallback callback;

    public UploadSuccessListener(UploadCompleteCallback uploadCompleteCallback) {
        NetUtils.decodeString("", "");
        this.callback = uploadCompleteCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }
}
