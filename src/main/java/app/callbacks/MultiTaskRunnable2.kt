/*
 * Runs one of four tasks on the target, chosen by kind: start a shimmer on VideoCourseActivity,
 * maybe post UiTaskRunnable kind 3 for FocusAreaState, load emoji font metadata for an n.b_2
 * loader, or slide a HomePlanChooseDialog's content off screen. Kind 2 fetches a FontInfo and
 * builds a Typeface and a mapped buffer from it. It creates an o_2 from them and passes it, or any
 * failure, to loader.h while holding loader.d. loader.b() follows in both outcomes.
 */
package app.callbacks

import android.app.ActivityManager
import android.graphics.Typeface
import android.os.Trace
import androidx.emoji2.text.n
import androidx.emoji2.text.o_2
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog
import app.core.FocusAreaState
import app.strings.NetUtils
import app.dialog.HomePlanDismissListener
import app.core.DisplayUtils
import app.emoji.MetadataReader
import androidx.core.provider.FontsContractCompat.FontInfo
import app.typeface.FontFiles
import app.typeface.TypefaceFactory
import java.nio.MappedByteBuffer

class MultiTaskRunnable2(private val target : Any?,
                         private val kind : Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val courseActivity = target as VideoCourseActivity
                courseActivity.startShimmer()
            }
            1 -> {
                val focusAreaState = target as FocusAreaState
                // This defaults to true, so any failure reading the top activity, such as a null
                // activity or an empty task list, still posts the task.
                var isShowLoading = true
                try {
                    // Checks the class name of the task's top activity
                    val activityManager = focusAreaState.activity?.getSystemService(NetUtils.decodeString("", "")) as ActivityManager
                    val homeActivity = activityManager.getRunningTasks(1).get(0).topActivity!!.className
                    isShowLoading= homeActivity.contains(NetUtils.decodeString("", ""))
                } catch (e : Exception) {
                }
                if (isShowLoading) {
                    focusAreaState.recyclerView?.post(UiTaskRunnable(focusAreaState, 3))
                }
            }
            2 -> {
                val loader : n.b_2 = target as n.b_2
                // When h is already null nothing is loaded. This check, like every access to h
                // here, holds the monitor of loader.d.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val result2 : FontInfo = loader.c()
                    val resultCode = result2.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d) {
                        }
                    }
                    // A non-zero code is thrown here and caught below, so it is reported through
                    // h.a like any other failure; e.g. code 1 gives "fetchFonts result is not OK.
                    // (1)".
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    val metadata : o_2
                    // The two trace sections are nested, and each finally ends one of them, so
                    // begin and end stay paired even when opening the file or reading the metadata
                    // throws.
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface : Typeface? = TypefaceFactory.impl.createFromFontInfo(loader.a, arrayOf(result2), 0)
                        val buffer : MappedByteBuffer? = FontFiles.mmap(loader.a, result2.uri)
                        // Either a missing Typeface or a failed mmap aborts with the same error.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            metadata = o_2(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.d) {
                        val initCallback = loader.h
                        initCallback?.b(metadata)
                    }
                    loader.b()
                } catch (t : Throwable) {
                    synchronized(loader.d) {
                        val initCallback = loader.h
                        initCallback?.a(t)
                    }
                    // loader.b() runs after both success and failure, once h has been told.
                    loader.b()
                }
            }

            else -> {
                val homePlanChooseDialog = target as HomePlanChooseDialog
                try {
                    // Each step is null-checked, and any throwable is only printed, so a missing
                    // binding or view leaves the dialog as it is.
                    val binding = homePlanChooseDialog.binding
                    if (binding != null) {
                        val front = binding.contentView
                        if (front != null) {
                            val animate = front.animate()
                            if (animate != null) {
                                // Moves the content down by the full screen height in pixels over
                                // 300 ms; HomePlanDismissListener receives the animation events.
                                val animHide = animate.translationY(DisplayUtils.getScreenHeightPx(homePlanChooseDialog.context).toFloat())
                                if (animHide != null) {
                                    val listener = animHide.setListener(HomePlanDismissListener(homePlanChooseDialog))
                                    if (listener != null) {
                                        val withDuration = listener.setDuration(300L)
                                        if (withDuration != null) {
                                            withDuration.start()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e : Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}
