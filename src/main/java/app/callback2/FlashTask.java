/*
 * Runnable chosen by kind: kind 0 calls the static Cb_2.c(), while every other kind only writes a
 * debug log line under the Camera2CapturePipeline tag.
 */
package app.callback2;

import android.util.Log;

import com.inmobi.media.Cb_2;

public final class FlashTask
        implements Runnable {
    public final int kind;

    public FlashTask(int n) {
        this.kind = n;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                Log.d("Camera2CapturePipeline", "enableExternalFlashAeMode disabled");
                break;
            }
            case 0: {
                Cb_2.c();
            }
        }
    }
}
