package welcome;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.core.EventLogger;
import face.yoga.exercise.massage.skincare.activity.Welcome2Activity;

/**
 * One page of the welcome screen: it shows from its start time to its end time (counted from the
 * start of the screen) and fades in; at its end it gives way to the next page, or, on the last
 * page, tells its finish listener.
 */
public class WelcomeStep {

    /** The page, the page after it, when it shows and ends, its event, index, title and fade-in delay. */
    public static final class Config {
        public final View page;
        public final View nextPage;
        public final long startMs;
        public final Long endMs;
        public final String eventName;
        public final int index;
        public final String title;
        public final long delayMs;

        public Config(View page, View nextPage, long startMs, Long endMs, String eventName, int index,
                      String title, long delayMs) {
            this.page = page;
            this.nextPage = nextPage;
            this.startMs = startMs;
            this.endMs = endMs;
            this.eventName = eventName;
            this.index = index;
            this.title = title;
            this.delayMs = delayMs;
        }
    }

    /** Told when the last page has ended. */
    public interface OnFinishListener {
        void onFinish();
    }

    public final Config config;
    public final Welcome2Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public OnFinishListener onFinishListener;

    public WelcomeStep(Config config, Welcome2Activity activity) {
        this.config = config;
        this.activity = activity;
    }

    /** Schedules the page from the start of the screen. */
    public void start() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::show, config.startMs);
        if (config.endMs != null) {
            handler.postDelayed(this::end, config.endMs);
        }
    }

    private void show() {
        if (activity.isClosing() || config.page == null) {
            return;
        }
        View page = config.page;
        page.setAlpha(0f);
        page.setVisibility(View.VISIBLE);
        page.animate().alpha(1f).setStartDelay(config.delayMs).setDuration(300L).start();
        EventLogger.logEvent(activity, config.eventName, String.valueOf(config.index));
    }

    private void end() {
        if (activity.isClosing()) {
            return;
        }
        if (config.nextPage == null) {
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
            return;
        }
        if (config.page != null) {
            config.page.setVisibility(View.GONE);
        }
    }
}
