/*
 * Runs one of two deferred actions chosen by kind, casting the three Object fields to the types
 * that branch expects. Kind 0 closes a progress dialog and shows a long toast made of a fixed
 * prefix and the exception's message. Every other kind passes the fields to A2_2.a.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.inmobi.media.A2_2;
import com.inmobi.media.Bf_2;

public final class DialogTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProgressDialog progressDialog = (ProgressDialog) this.first;
                progressDialog.dismiss();
                String prefix = "\u751f\u6210\u5386\u53f2\u6570\u636e\u5931\u8d25\uff1a";
                Exception exc = (Exception) this.third;
                // The context is the second field and the exception the third; a null exception
                // message is concatenated as the text null after the prefix.
                Toast.makeText((Context) this.second, prefix + exc.getMessage(), 1).show();
                return;
            default:
                A2_2.a((A2_2) this.first, (ViewGroup) this.second, (Bf_2) this.third);
                return;
        }
    }
}
