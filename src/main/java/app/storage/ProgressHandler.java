/*
 * Drives two timed progress phases for a ProgressTracker by re-posting messages to the tracker's
 * handler. Message what 0 climbs toward 20 percent once a second, and what 1 creeps up another 20
 * percent every half second. Each message carries its step in arg1 and schedules the next step
 * itself. A phase ends when the step passes its limit, when the tracker's flags say to stop, or
 * when the tracker has no handler.
 */
package app.storage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ProgressHandler extends Handler {
    public final ProgressTracker tracker;

    public ProgressHandler(ProgressTracker tracker, Looper looper) {
        super(looper);
        this.tracker = tracker;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        ProgressTracker pt = tracker;
        switch (msg.what) {
            case 0:
                // Step 4 or a finished tracker ends this phase, and stop() also drops any pending
                // what 0 messages.
                if (msg.arg1 > 3 || pt.finished) {
                    // Stop the initial progression at 20%.
                    pt.stop();
                    return;
                }

                if (msg.arg1 <= 0) {
                    pt.setProgress(0);
                }
                else {
                    // Steps 1, 2 and 3 give 6, 13 and 20 percent.
                    pt.setProgress((int) (20 * ((float) msg.arg1 / 3)));
                }
                Message message0 = new Message();
                message0.what = 0;
                message0.arg1 = msg.arg1 + 1;
                if (pt.handler != null) {
                    pt.handler.sendMessageDelayed(message0, 1000);
                }
                break;
            case 1:
                // The creep ends after step 6, or as soon as updateProgress clears running.
                if (msg.arg1 > 6 || !pt.running) {
                    return;
                }

                if (msg.arg1 <= 0) {
                    pt.setProgress(pt.boosted ?20 :0);
                }
                else {
                    // Steps 1 to 6 give 3, 6, 10, 13, 16 and 20. When boosted, each is lifted by
                    // 20, so step 3 gives 30.
                    pt.setProgress((int) (20 * ((float) msg.arg1 / 6)) + (pt.boosted ?20 :0));
                }
                Message message1 = new Message();
                message1.what = 1;
                message1.arg1 = msg.arg1 + 1;
                if (pt.handler != null) {
                    pt.handler.sendMessageDelayed(message1, 500);
                }
                break;
        }
    }
}
