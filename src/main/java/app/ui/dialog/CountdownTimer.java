package app.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * Counts down rawTime ms, ticking every 20 ms and then calling onFinish.
 */
public final class CountdownTimer {

	@SuppressLint("HandlerLeak")
	public final Handler handler = new Handler() {

		@Override
		public void handleMessage(@NonNull Message msg) {
			synchronized (CountdownTimer.this) {
				final long available = finishTime - SystemClock.elapsedRealtime();
				if (available <= 0) {
					lastTickTime = 0;
					if (tickListener != null) tickListener.onFinish();
				} else if (available < countDownInterval) {
					// no tick, just delay until done
					lastTickTime = 0;
					sendMessageDelayed(obtainMessage(MSG), available);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					if (tickListener != null) { tickListener.onTick(available); }
					// Remaining ms at the last tick; reset to 0 when a message fires without a
					// tick.
					lastTickTime = available;
					// take into account user's onTick taking time to execute
					long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

					// special case: user's onTick took more than interval to
					// complete, skip to next interval
					while (delay < 0) delay += countDownInterval;
					sendMessageDelayed(obtainMessage(MSG), delay);
				}
			}
		}
	};

	public CountdownTimer(long rawTime) {
		this.rawTime = rawTime;
		this.countDownInterval = 20L;
	}

	/** Cancel the countdown. */
	public final void cancel() {
		synchronized (this) {
			if (handler != null) {
				stopped = true;
				handler.removeMessages(MSG);
			}
		}
	}

	/**
	 * Start the countdown.
	 */
	public final void start() {
		synchronized (this) {
			// countDownInterval is always 20, so this never throws. A rawTime of 0 or less
			// finishes on the first message.
			if (rawTime <= 0 && countDownInterval <= 0) {
				throw new RuntimeException("you must set the millisInFuture > 0 or countdownInterval >0");
			}
			// elapsedRealtime keeps the end time unaffected by wall-clock changes. For example,
			// rawTime 3000 gives ticks near 3000, 2980, 2960 and so on, then onFinish.
			finishTime = SystemClock.elapsedRealtime() + rawTime;
			stopped = false;
			handler.sendMessage(handler.obtainMessage(MSG));
		}
	}

	/**
	 * Receives the countdown's ticks and its end.
	 */
	public interface TickListener {
		void onTick(long diff);
		void onFinish();
	}

	private static final int MSG = 0x1;

	public boolean stopped = false;
	public TickListener tickListener;
	public long finishTime, lastTickTime;

	public final long rawTime;
	public final long countDownInterval;

}
