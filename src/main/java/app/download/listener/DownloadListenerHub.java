package app.download.listener;

import com.liulishuo.okdownload.DownloadTask;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseListener;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fans out one DownloadListener's callbacks to the listeners registered per task, keyed by task id
 * in a SparseArray.
 */
public final class DownloadListenerHub {

	// Forwards every callback to the listeners registered for the callback's task
	public final DownloadListener listener = new DownloadListener() {
		@Override
		public void onDownloadRestart(DownloadTask task, @NonNull BreakpointInfo info, @Nullable ResumeFailedCause error) {
			// Each callback loops over an array copy, so a child that changes the registry
			// mid-loop cannot disturb it; null means nobody is registered and nothing is called.
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onDownloadRestart(task, info, error);
				}
			}
		}

		@Override
		public void onDownloadResume(DownloadTask task, @NonNull BreakpointInfo info) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onDownloadResume(task, info);
				}
			}
		}

		@Override
		public void onTaskStart(DownloadTask task) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onTaskStart(task);
				}
			}
		}

		@Override
		public void onResponse(DownloadTask task, int responseCode, long responseLength) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onResponse(task, responseCode, responseLength);
				}
			}
		}

		@Override
		public void onBlockResponse(DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaders) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onBlockResponse(task, blockIndex, responseCode, responseHeaders);
				}
			}
		}

		@Override
		public void onBlockResponseHeaders(DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> responseHeaders) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onBlockResponseHeaders(task, blockIndex, responseHeaders);
				}
			}
		}

		@Override
		public void onBlockRequestHeaders(DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaders) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onBlockRequestHeaders(task, blockIndex, requestHeaders);
				}
			}
		}

		@Override
		public void onBlockProgress(DownloadTask task, int blockIndex, long currentOffset) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onBlockProgress(task, blockIndex, currentOffset);
				}
			}
		}

		@Override
		public void onBlockRemaining(DownloadTask task, int blockIndex, long remainLength) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onBlockRemaining(task, blockIndex, remainLength);
				}
			}
		}

		@Override
		public void onTaskEnd(DownloadTask task, @NonNull EndCause error, @Nullable Exception exception) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onTaskEnd(task, error, exception);
				}
			}
			// Runs only after every child has had onTaskEnd. It then drops the task's entry, so
			// later callbacks for the same id reach no one until listeners are added again.
			int identity = task.id;
			synchronized (DownloadListenerHub.this) {
				listeners.remove(identity);
			}
		}

		@Override
		public void onRequestHeaders(DownloadTask task, @NonNull Map<String, List<String>> requestHeaders) {
			DownloadListener[] call = listenersFor(task, listeners);
			if (call == null) return;
			for (DownloadListener child: call) {
				if (child != null) {
					child.onRequestHeaders(task, requestHeaders);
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
		synchronized (this) {
			addListener(task, listener);
			// The hub's listener is enqueued only when the task lookup returns null; otherwise the
			// listener is only registered.
			boolean created = AppDatabase.getInstance().tasks.find(task) != null;
			if (!created) {
				task.enqueue(this.listener);
			}
		}
	}

	public final void addListener(DownloadTask task, BaseListener listener) {
		synchronized (this) {
			int identity = task.id;
			ArrayList<DownloadListener> callbacks = listeners.get(identity);
			if (callbacks == null) {
				callbacks = new ArrayList<>();
				listeners.put(identity, callbacks);
			}
			// A listener already in the task's list is skipped, so onAttached runs once per task
			// and listener.
			if (!callbacks.contains(listener)) {
				callbacks.add(listener);
				listener.onAttached();
			}
		}
	}

	/**
	 * Returns a fresh array of the listeners under task.id, or null when the id has no list or an
	 * empty one.
	 */
	public static DownloadListener[] listenersFor(@NonNull DownloadTask task, @NonNull SparseArray<ArrayList<DownloadListener>> registry) {
		final int identity = task.id;
		final ArrayList<DownloadListener> source = registry.get(identity);
		if (source != null && source.size() > 0) {
			DownloadListener[] store = new DownloadListener[source.size()];
			source.toArray(store);
			return store;
		}
		return null;
	}

	/*
	 	监听下载任务的状态回调
	 	使用数据结构{@link SparseArray}作为存储基础
	 */
	
	public final SparseArray<ArrayList<DownloadListener>> listeners = new SparseArray<>();
}
