/*
 * Supplies a service factory for a dependency container, along with static helpers that keep no
 * state between calls. One helper locates a music file under the app's internal files directory
 * and creates it if missing. Others stretch an AnimatorSet to its longest child and tag a view
 * with an OnBackPressedDispatcherOwner.
 */
package app.music

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner as H_2
import app.components.ComponentDependency
import app.components.DependentComponent
import app.di.Container
import app.di.ContextAware
import app.options.Options
import face.yoga.exercise.massage.skincare.R
import java.io.File

class MusicFileHelper : ContextAware {
    override fun createService(container: Container): Any {
        // Builds the component from the ComponentDependency that the container returns.
        return DependentComponent(container.get(ComponentDependency::class.java))
    }

    companion object {
        @JvmStatic
        fun createOptions(): Options {
            return Options(true, 1)
        }

        @kotlin.jvm.JvmStatic
        fun getMusicFile(context: Context, name: String): File {
            // Creates the music_android directory under filesDir if it is missing. The following
            // steps test the same path again and retry mkdirs up to five times.
            val rootDir = File(context.filesDir.toString() + File.separator + "music_android")
            if (!rootDir.exists()) {
                rootDir.mkdirs()
            }
            val rootPath = rootDir.absolutePath
            var baseDir = File(rootPath)
            if (!baseDir.exists()) {
                baseDir.mkdirs()
            }
            val basePath = baseDir.absolutePath
            baseDir = File(basePath)
            if (!baseDir.exists()) {
                // Retry directory creation a few times before giving up.
                var i = 0
                while (i < 5) {
                    if (baseDir.mkdirs()) {
                        break
                    }
                    i++
                }
                baseDir.exists()
            }
            // The name may contain slashes, so its parent can be a subdirectory below
            // music_android.
            val target = File(baseDir.toString() + "/" + name)
            // An existing file is returned as it is. Otherwise the parent is created with up to
            // five mkdirs attempts, and if that fails the path is returned without creating a
            // file.
            if (!target.exists() && target.parentFile != null) {
                if (!target.parentFile.exists()) {
                    val parent = target.parentFile
                    val parentReady: Boolean
                    if (parent.exists()) {
                        parentReady = true
                    } else {
                        var i = 0
                        while (i < 5) {
                            if (parent.mkdirs()) {
                                break
                            }
                            i++
                        }
                        parentReady = parent.exists()
                    }
                    if (!parentReady) {
                        return target
                    }
                }
                // createNewFile makes an empty file and can throw IOException. The File returned
                // is the same whether or not creation succeeded.
                if (target.createNewFile()) {
                    target.exists()
                }
            }
            return target
        }

        // Prepends an empty animator spanning the longest child so the set lasts at least that long.
        @JvmStatic
        fun playAllWithMaxDuration(anim: AnimatorSet, list: ArrayList<Animator>) {
            // With one child at delay 100 and duration 300 and another at delay 0 and duration
            // 250, max is 400, so the holder animator lasts 400 ms. The caller's list is changed
            // in place.
            val size = list.size
            var max = 0L
            var i = 0
            while (i < size) {
                val animator = list[i]
                max = Math.max(max, animator.startDelay + animator.duration)
                i++
            }
            val delayHolder = ValueAnimator.ofInt(0, 0)
            delayHolder.duration = max
            list.add(0, delayHolder)
            anim.playTogether(list)
        }

        @JvmStatic
        fun setViewOwner(view: View, owner: H_2?) {
            // Passing null stores null under the same tag key.
            view.setTag(R.id._local_sub_activity_current_user_id_key, owner)
        }
    }
}
