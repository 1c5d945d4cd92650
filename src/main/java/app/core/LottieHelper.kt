/*
 * Starts loading a Lottie animation for an ActionFrames: LottieLoader.loadAnimation builds the
 * JSON path, uses the JSON cache when it holds a non-empty entry, and otherwise reads on a new
 * thread through AssetTextLoader, with AnimationLoadCallback passing the result on to the view.
 * instance is the lock AssetTextLoader reads under, so those reads run one at a time.
 */
package app.core

import android.content.Context
import android.content.res.AssetManager
import app.strings.NetUtils
import app.ui8.AnimationCallbackOwner
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.avo.ActionFrames
import player.LocalPlayer
import java.io.File
import kotlin.concurrent.thread

object LottieHelper {
    val instance = LottieLoader

    /** Loads the animation of [frames] into [view], for a page that has no animation callback. */
    fun loadAnimation(context: Context, view: LottieAnimationView, frames: ActionFrames, listener: LottieLoadListener?) {
        LottieLoader.loadAnimation(context, view, frames, null)
    }

    object LottieLoader {
        /**
         * Uses reflection to set to true a field on the object held in one of the view's declared
         * fields, both names coming from NetUtils.decodeString; a missing field or access error is
         * printed and ignored.
         */
        fun enableFlag(lottieAnimationView: LottieAnimationView) {
            try {
                val field = lottieAnimationView.javaClass.getDeclaredField(NetUtils.decodeString("", ""))
                field.isAccessible = true
                val value = field.get(lottieAnimationView)
                try {
                    val flagField = value!!.javaClass.getDeclaredField(NetUtils.decodeString("", ""))
                    flagField.isAccessible = true
                    flagField[value] = true
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e2: NoSuchFieldException) {
                    e2.printStackTrace()
                }
            } catch (e3: Exception) {
                e3.printStackTrace()
            }
        }


        fun loadAnimation(context: Context, lottieAnimationView: LottieAnimationView, frames: ActionFrames, callbackOwner: AnimationCallbackOwner?) {
            val assets: AssetManager? = context.assets
            val callback = AnimationLoadCallback(callbackOwner, lottieAnimationView, frames)

            // This one string serves as the cache key, the path to read and the value
            // JsonAnimationApplier later compares against.
            val s: String = if (frames.currentPath.takeLast(1) == File.separator) {
                frames.currentPath + frames.actionId
            } else {
                frames.currentPath!!
            }
            // Without an AssetManager nothing is loaded and the callback never runs.
            if (assets != null) {
                var cache: String? = null
                try {
                    cache = LocalPlayer.jsonCache.get(s) as String?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (cache == null || cache.isEmpty()) {
                    thread(block = AssetTextLoader(s, assets, callback))
                } else {
                    callback.onJsonLoaded(s, cache)
                }
            }
        }
    }
}
