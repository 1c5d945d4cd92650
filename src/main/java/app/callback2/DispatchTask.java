/*
 * Holds three untyped references and a kind code, and casts the references when run. Kind 0 treats
 * them as an S0_2, a Function0 and a Function1 and passes them to the static S0_2.a. Any other
 * kind treats them as a Media3 EventDispatcher, a MediaSourceEventListener and a MediaLoadData,
 * and reports a downstream format change to that listener.
 */
package app.callback2;

import com.inmobi.media.S0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class DispatchTask
        implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind is the last argument even though it is stored first. A kind that does not match the
     * object types makes the casts in run throw ClassCastException.
     */
    public DispatchTask(Object object, Object object2, Object object3,
                        int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
        this.third = object3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.first;
                // The window index and media period id are taken from the dispatcher, so the
                // listener receives the window and period the dispatcher was built for.
                int windowIndex = dispatcher.windowIndex;
                MediaSourceEventListener listener = (MediaSourceEventListener) this.second;
                MediaLoadData loadData = (MediaLoadData) this.third;
                listener.onDownstreamFormatChanged(windowIndex, dispatcher.mediaPeriodId, loadData);
                break;
            }
            case 0: {
                S0_2.a((S0_2) this.first, (Function0) this.second, (Function1) this.third);
            }
        }
    }
}
