/*
 * Runs one of five unrelated jobs chosen by callbackType, casting arg1 and arg2 to the types that
 * branch expects, so a wrong pairing throws ClassCastException when run. Branch 0 posts a
 * seek-time callback event. Branch 1 builds an input surface for a Refreshable from a GL texture.
 * Branch 2 refreshes a brand search list, and branch 3 shrinks a plan title to fit its view. Any
 * other value removes one entry from a task queue's pending and tracked collections.
 */
package app.listeners

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import androidx.camera.core.impl.l_2
import app.camera.TaskQueue
import app.gl.GlChecks
import app.locale.LanguageManager
import app.seek.SeekTimeCallback
import app.strings.NetUtils
import app.tasks.Refreshable
import app.text.TextSizeHelper
import app.update.SurfaceUpdateTask
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity
import face.yoga.exercise.massage.skincare.vo.CosmeticBrandVo

class TaskRunner(
    val callbackType: Int,
    val arg1: Any?,
    val arg2: Any?,
) : Runnable {

    override fun run() {
        when (callbackType) {
            0 -> {
                // Reaches the listener set through the delegate chain, then sends event 25
                // carrying a callback built around arg2.
                val listener = arg1 as Listener
                val seekHandler = listener.delegate.outer.listeners
                val callback = SeekTimeCallback(arg2 as AnimationHost)
                seekHandler.sendEvent(25, callback)
            }

            1 -> {
                val player = arg1 as TaskState
                player.inputSurfaceCount++
                val obs = player.renderer
                // The renderer must pass both checks, being initialized and running on its GL
                // thread, before a SurfaceTexture is made from its texture id. The buffer is then
                // sized to arg2's resolution.
                GlChecks.checkInitialized(obs.initialized, true)
                GlChecks.checkThread(obs.glThread)
                val surfaceTexture = SurfaceTexture(obs.textureId).apply {
                    val resolution = (arg2 as Refreshable).resolution
                    setDefaultBufferSize(resolution.width, resolution.height)
                }
                val surface = Surface(surfaceTexture)
                val updateTask = SurfaceUpdateTask(player, arg2 as Refreshable)
                // The update listener and the surface callback both run on the player's executor,
                // while frame-available events arrive on the player's handler.
                val target = player.executor
                (arg2 as Refreshable).setUpdateListener(target, updateTask)
                (arg2 as Refreshable).provideSurface(surface, target, TextureCallback(player, arg2 as Refreshable, surfaceTexture, surface))
                surfaceTexture.setOnFrameAvailableListener(player, player.handler)
            }

            2 -> {
                val activity = arg1 as BrandSearchActivity
                val adapter = activity.adapter
                val results = arg2 as java.util.ArrayList<CosmeticBrandVo>?
                if (adapter != null) {
                    // Brands whose name is empty are dropped, and a null result list clears the
                    // adapter's items instead.
                    val filtered = results?.let { list ->
                        val out = ArrayList<CosmeticBrandVo>()
                        for (item in list) {
                            if (item.getBrand().length > 0) {
                                out.add(item)
                            }
                        }
                        out
                    }
                    val target = adapter.items
                    if (filtered != null) {
                        target.clear()
                        target.addAll(filtered)
                        adapter.notifyDataSetChanged()
                    } else {
                        target.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
                val view = activity.binding
                // Visibility follows the unfiltered results, so a list whose brands are all empty
                // still hides the empty view. It is set even when the adapter is null.
                view.emptyView.visibility = if (results != null && results.isNotEmpty()) View.GONE else View.VISIBLE
            }

            3 -> {
                val locale = LanguageManager.currentLocale
                // Goes on only when the current language matches the decoded value and the workout
                // id is 1290, and otherwise returns at once. A null workout throws at the !!
                // check.
                if (locale.getLanguage() != NetUtils.decodeString("", ""))
                    return
                val activity = arg1 as NewPlanActivity
                val workout = activity.workout
                if (workout!!.getId() != 1290L)
                    return
                val text = arg2 as String?
                if (text != null) {
                    // Only the text before the first match of the decoded separator is measured,
                    // and the whole text is measured when there is no match.
                    val sep = text.indexOf(NetUtils.decodeString("", ""), 0, false)
                    val shortText = if (sep != -1) text.substring(0, sep) else text
                    val targetWidth = activity.titleText?.paint?.measureText(shortText)
                    if (targetWidth != null && activity.titleText != null) {
                        val titleView = activity.titleText!!
                        // Scales the size in proportion to the overflow: a 300 px view with 400 px
                        // of measured text gives a ratio of 0.75, so a 40 px size becomes 30 px,
                        // applied in pixel units (unit 0).
                        if (targetWidth > titleView.width.toFloat()) {
                            val titleView2 = activity.titleText!!
                            val ratio = titleView2.width.toFloat() / targetWidth
                            val titleView3 = activity.titleText!!
                            val scaled = ratio * titleView3.textSize
                            val titleView4 = activity.titleText!!
                            titleView4.setTextSize(0, scaled)
                            // On API 26 and later, the scaled size is also passed to
                            // TextSizeHelper, while earlier versions let the title wrap to two
                            // lines instead.
                            if (android.os.Build.VERSION.SDK_INT >= 26) {
                                val titleView5 = activity.titleText!!
                                TextSizeHelper.applyTextSize(titleView5, scaled.toInt())
                            } else {
                                val targetSize = activity.titleText!!
                                targetSize.maxLines = 2
                            }
                        }
                    }
                }
            }

            else -> {
                val taskQueue = arg1 as TaskQueue
                val pendingTasks = taskQueue.holder.pending
                // The same target is removed from both the pending and the tracked collections of
                // the queue's holder.
                val target = arg2 as l_2
                pendingTasks.remove(target)
                taskQueue.holder.tracked.remove(target)
            }
        }
    }
}
