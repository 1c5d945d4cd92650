/*
 * Another integer-selected dispatcher, with the roles swapped from its siblings: here kind is the
 * selector and target is cast to the receiver. Most branches act on their target once and return.
 * The FrameProcessor branch only hands a ProcessorTask to StringSearch's executor, so its work
 * runs away from the calling thread. Passing a target whose type does not match kind fails with a
 * cast exception inside run().
 */
package app.ads

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.fragment.ActionContract.ChallengeCompletionCallback
import androidx.core.content.ContextCompat
import app.loader.ImageLoader
import app.processing.FrameProcessor
import app.processing.ProcessorTask
import app.text.StringSearch
import app.web.WebViewHolder
import com.inmobi.media.M1_2
import com.inmobi.media.e3_2
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity

/** Runs one of several small tasks on [target], picked by [kind]. */
class ViewTaskRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        var callback: ChallengeCompletionCallback? = null
        when (this.kind) {
            0 -> {
                // A nullable cast, so a null target simply skips the callback.
                callback = this.target as ChallengeCompletionCallback?
                if (callback == null) {
                    return
                }
                callback.onChallengeCompleted()
                return
            }
            1 -> {
                val webView = (this.target as WebViewHolder).webView
                if (webView != null) {
                    // Any throwable from destroy() goes to WebViewHolder.reportError instead of
                    // leaving run(). A null webView does nothing.
                    try {
                        webView.destroy()
                        return
                    } catch (th: Throwable) {
                        WebViewHolder.reportError(th)
                        return
                    }
                }
                return
            }
            2 -> {
                val processor = this.target as FrameProcessor
                // The processor itself is not touched here; ProcessorTask with selector 0 is
                // queued on StringSearch's executor.
                StringSearch.executor().execute(ProcessorTask(processor, 0))
                return
            }
            3 -> {
                val newPlanActivity = this.target as NewPlanActivity
                var exc: Exception? = null
                try {
                    // Only a live activity is rebuilt. The plan model refreshes, items is cleared
                    // before buildItems runs, that same list is handed to the adapter, and the
                    // whole list is redrawn and scrolled to the top. An exception is printed
                    // rather than rethrown, and the event below is logged either way.
                    if (!newPlanActivity.isFinishing && !newPlanActivity.isDestroyed) {
                        newPlanActivity.planModel.refresh()
                        val arrayList = newPlanActivity.items
                        arrayList.clear()
                        newPlanActivity.buildItems()
                        val planAdapter = newPlanActivity.adapter
                        if (planAdapter != null) {
                            planAdapter.setItems(arrayList)
                        }
                        val planAdapter2 = newPlanActivity.adapter
                        if (planAdapter2 != null) {
                            planAdapter2.notifyDataSetChanged()
                        }
                        val recyclerView = newPlanActivity.recyclerView
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(0)
                        }
                        newPlanActivity.updateProgressViews()
                    }
                } catch (e: Exception) {
                    exc = e
                }
                if (exc != null) {
                    exc.printStackTrace()
                }
                NewPlanActivity.logEvent(newPlanActivity, StringSearch.decode("", ""))
                return
            }
            4 -> {
                val request = this.target as ImageLoader.Request
                // A result is delivered once: after the listener runs, the request leaves its
                // owner's pendingRequests and is flagged cancelled, so posting it again does
                // nothing.
                if (!request.cancelled) {
                    val listener = request.listener
                    if (listener != null) {
                        listener.onLoaded(request.result)
                    }
                    request.owner.pendingRequests.remove(request)
                    request.cancelled = true
                    return
                }
                return
            }
            5 -> {
                val view = this.target as View
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT; the !! requires the input method
                // service to exist.
                ContextCompat.getSystemService(
                    view.context, InputMethodManager::class.java
                )!!.showSoftInput(view, 1)
                return
            }
            6 -> {
                M1_2.c(this.target as M1_2)
                return
            }
            else -> {
                e3_2.a(this.target as e3_2)
                return
            }
        }
    }
}
