/*
 * Keeps a registry of download listeners keyed by task id and exposes one DownloadListener that
 * fans each OkDownload callback out to the listeners registered for that task. attach registers a
 * listener and enqueues the task with that shared forwarder only when the dispatcher holds no
 * matching task, so later callers join a download already under way. Each callback loops over a
 * snapshot array from listenersFor, so the registry lock is not held while children run. taskEnd
 * drops the task's entry, so registrations last only until that task ends.
 */
package app.download.listener;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.BaseListener;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DownloadListenerHub {

	// Forwards every callback to the listeners registered for the callback's task
	public final DownloadListener listener = new DownloadListener() {
		@Override
		public void downloadFromBeginning(DownloadTask task, @NonNull BreakpointInfo info, @Nullable ResumeFailedCause error) {
			// A null snapshot means no entry or an empty list for this task id, so the callback is
			// dropped; every forwarder below follows the same pattern.
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.downloadFromBeginning(task, info, error);
				}
			}
		}

		@Override
		public void downloadFromBreakpoint(DownloadTask task, @NonNull BreakpointInfo info) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.downloadFromBreakpoint(task, info);
				}
			}
		}

		@Override
		public void taskStart(DownloadTask task) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.taskStart(task);
				}
			}
		}

		@Override
		public void fetchStart(DownloadTask task, int responseCode, long responseLength) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.fetchStart(task, responseCode, responseLength);
				}
			}
		}

		@Override
		public void connectEnd(DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaders) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.connectEnd(task, blockIndex, responseCode, responseHeaders);
				}
			}
		}

		@Override
		public void connectTrialEnd(DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> responseHeaders) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.connectTrialEnd(task, blockIndex, responseHeaders);
				}
			}
		}

		@Override
		public void connectStart(DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaders) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.connectStart(task, blockIndex, requestHeaders);
				}
			}
		}

		@Override
		public void fetchProgress(DownloadTask task, int blockIndex, long currentOffset) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.fetchProgress(task, blockIndex, currentOffset);
				}
			}
		}

		@Override
		public void fetchEnd(DownloadTask task, int blockIndex, long remainLength) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.fetchEnd(task, blockIndex, remainLength);
				}
			}
		}

		@Override
		public void taskEnd(DownloadTask task, @NonNull EndCause error, @Nullable Exception exception) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.taskEnd(task, error, exception);
				}
			}
			// Removal runs only after every child has seen the end, and takes the hub lock before
			// the registry lock, the same order addListener uses, so an add and this removal never
			// run at the same time.
			int identity = task.getId();
			synchronized (DownloadListenerHub.this) {
				synchronized (listeners) {
					listeners.remove(identity);
				}
			}
		}

		@Override
		public void connectTrialStart(DownloadTask task, @NonNull Map<String, List<String>> requestHeaders) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.connectTrialStart(task, requestHeaders);
				}
			}
		}
	};

	/**
	 * 设置指定下载任务的监听器
	 * @param task 下载任务
	 * @param listener 监听器
	 */

	public final void attach(DownloadTask task, BaseListener listener) {
		// The hub lock spans registration and the dispatcher check, so attach calls on this hub
		// run one after another.
		synchronized (this) {
			addListener(task, listener);
			// When a matching task is found, the listener is only registered and gets that task's
			// callbacks through the shared forwarder.
			boolean created = OkDownload.with().downloadDispatcher().findSameTask(task) != null;
			if (!created) {
				task.enqueue(this.listener);
			}
		}
	}

	public final void addListener(DownloadTask task, BaseListener listener) {
		synchronized (this) {
			synchronized (listeners) {
				int identity = task.getId();
				// Lists are created on first use for a task id.
				ArrayList<DownloadListener> callbacks = listeners.get(identity);
				if (callbacks == null) {
					callbacks = new ArrayList<>();
					listeners.put(identity, callbacks);
				}
				// contains uses equals, so adding the same listener twice for one task keeps one
				// entry, and the assist-model flag is set only on the first add.
				if (!callbacks.contains(listener)) {
					callbacks.add(listener);
					listener.setAlwaysRecoverAssistModelIfNotSet(true);
				}
			}
		}
	}

	/**
	 * Returns a copy taken under the registry lock, or null when the id has no entry or an empty
	 * list; callers loop over the copy, so adds or removals during a callback do not disturb the
	 * loop.
	 */
	public static DownloadListener[] listenersFor(@NonNull DownloadTask task, @NonNull SparseArray<ArrayList<DownloadListener>> registry) {
		final int identity = task.getId();
		synchronized (registry) {
			final ArrayList<DownloadListener> source = registry.get(identity);
			if (source != null && source.size() > 0) {
				DownloadListener[] store = new DownloadListener[source.size()];
				source.toArray(store);
				return store;
			}
		}
		return null;
	}

	/*
	 	监听下载任务的状态回调
	 	使用数据结构{@link SparseArray}作为存储基础
	 */
	
	public final SparseArray<ArrayList<DownloadListener>> listeners = new SparseArray<>();
}
