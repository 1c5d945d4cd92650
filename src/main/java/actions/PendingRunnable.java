package actions;

import app.anim.WelcomeFragment;
import app.audio2.AudioFileUtil;
import app.core.EventLogger;
import app.strings.StringDecoder;

/** Logs that the welcome offer was shown, once the page has been resumed for a moment. */
public final class PendingRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public PendingRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        WelcomeFragment fragment = (WelcomeFragment) target;
        if (AudioFileUtil.isFragmentAlive(fragment, true) || fragment.getContext() == null || fragment.getPosition() == null) {
            return;
        }
        EventLogger.log(fragment.getContext(), StringDecoder.decode("", ""), fragment.buildShareText(true));
    }
}
