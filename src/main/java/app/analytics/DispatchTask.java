/*
 * Carries a target, a payload and a kind; run casts the two objects to the types that kind needs
 * and does one job. Kind 0 resizes a spacer adapter to a RecyclerView's scroll range, 1 builds a
 * camera postview bitmap and posts its delivery, 2 delivers a player message, 3 drops a preview
 * controller's request and pending task, and any other kind hands off to E6_2.a. Each kind must be
 * paired with matching target and payload types, or run fails with ClassCastException.
 */
package app.analytics;

import app.capture.PictureCallback;
import app.capture.PostviewDelivery;
import app.capture.ProcessingNode;
import app.cosmetics.list.SpacerAdapter;
import app.packet.ImagePacket;
import app.player.PlaybackException;
import app.player.PlayerImplInternal;
import app.player.PlayerMessage;
import app.pool.Preconditions2;
import app.preview.PendingTask;
import app.preview.PreviewController;
import app.strings.NetUtils;
import app.tasks.Refreshable;
import androidx.camera.core.Logger;
import androidx.media3.common.util.Log;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.inmobi.media.E6_2;
import com.inmobi.media.f2_2;

/**
 * Runs one of several small tasks, selected by kind.
 */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final Object payload;

    /**
     * 0 to 3 select the cases below; every other value goes to the default branch.
     */
    public final int kind;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RecyclerView targetView = (RecyclerView) target;
                // The full scroll range, which is the content height, is measured and passed to
                // the spacer, and notifyDataSetChanged makes the list rebind so the new height
                // shows. Nothing happens when the scroller has no presenter.
                int computedHeight = targetView.computeVerticalScrollRange();
                SpacerAdapter adapter = ((WatermarkScroller) payload).getPresenter();
                if (adapter != null) {
                    adapter.setHeight(computedHeight);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 1: {
                ProcessingNode node = (ProcessingNode) target;
                int outputFormat = node.outputConfig.outputFormat;
                // 35 is YUV_420_888, 256 is JPEG
                boolean supported = outputFormat == 35 || outputFormat == 256;
                // This check runs before any processing, and the offending format is included in
                // its message.
                Preconditions2.checkArgument("Postview only support YUV and JPEG output formats. Output format: " +
                        outputFormat, supported);
                ProcessingNode.InputPacket packet = (ProcessingNode.InputPacket) payload;
                PictureCallback callback = packet.getCallback();
                try {
                    // The processor output is converted to a Bitmap, and delivery to the callback
                    // is handed to the executor from NetUtils.getMainHandler rather than run here.
                    ImagePacket postviewInternal = (ImagePacket) node.postviewProcessor.apply(packet);
                    Bitmap postviewBitmap = (Bitmap) node.bitmapConverter.apply(postviewInternal);
                    NetUtils.getMainHandler().execute(new PostviewDelivery(callback, postviewBitmap));
                } catch (Exception e) {
                    // On any failure the packet's image is closed to release it, the callback
                    // receives nothing, and the error is only logged.
                    packet.getImageProxy().close();
                    Logger.e("ProcessingNode", "process postview input packet failed.", e);
                }
                break;
            }
            case 2: {
                PlayerMessage message = (PlayerMessage) payload;
                ((PlayerImplInternal) target).getClass();
                try {
                    // waits for any thread holding the message's lock
                    synchronized (message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // The message is marked processed even when handleMessage throws.
                        message.markAsProcessed(true);
                    }
                } catch (PlaybackException e) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    // A PlaybackException is logged and rethrown unchecked, because run cannot
                    // throw checked exceptions.
                    throw new RuntimeException(e);
                }
                break;
            }
            case 3: {
                PreviewController controller = (PreviewController) target;
                Refreshable refreshable = controller.currentRequest;
                if (refreshable != null) {
                    // The current request and result are dropped only if the current request is
                    // the same object as the payload, so a newer request is left alone. The
                    // pending task is cancelled in either case.
                    if (refreshable == (Refreshable) payload) {
                        controller.currentRequest = null;
                        controller.currentResult = null;
                    }
                }
                PendingTask pendingTask = controller.pendingTask;
                if (pendingTask != null) {
                    pendingTask.cancel();
                    controller.pendingTask = null;
                }
                break;
            }
            default:
                E6_2.a((E6_2) target, (f2_2) payload);
                break;
        }
    }
}
