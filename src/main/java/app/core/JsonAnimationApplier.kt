/*
 * Applies loaded JSON to a Lottie view only if the view's frames still point at the path that was
 * loaded, so a late result for an older action is dropped. It then reads a config object from the
 * JSON and, given a positive frame count, seeks the view to a stored frame.
 */
package app.core

import app.strings.NetUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.avo.ActionFrames
import org.json.JSONObject
import java.io.File

class JsonAnimationApplier(
    private val json: String?,
    private val path: String,
    private val frames: ActionFrames,
    private val view: LottieAnimationView,
): Runnable {
    override fun run() {
        if (json != null) {
            // The path is rebuilt as in LottieLoader.loadAnimation: a currentPath ending in the
            // separator gets actionId appended, so /a/ with 7 gives /a/7.
            var s: String = if (frames.currentPath.takeLast(1) == File.separator) {
                frames.currentPath + frames.actionId
            } else {
                frames.currentPath!!
            }
            if (this.path == s) {
                view.setAnimationFromJson(json, path)
                try {
                    val jSONObject = JSONObject(json)
                    val config = jSONObject.optJSONObject(NetUtils.decodeString("", ""))
                    var frameCount = 0
                    var progressFrame = 0
                    if (null != config) {
                        frameCount = config.optInt(NetUtils.decodeString("", ""))
                        val array = config.optJSONArray(NetUtils.decodeString("", ""))
                        if (null != array) {
                            for (j in 0 until array.length()) {
                                // Only the last element survives the loop, so progressFrame is
                                // that value, or 0 when the array is empty or missing.
                                progressFrame = array.optInt(j)
                            }
                        }
                        if (frameCount > 0) {
                            LottieHelper.LottieLoader.enableFlag(view)
                            // Progress is frame over frameCount, so frame 30 of 120 gives 0.25.
                            view.setProgress((progressFrame.toFloat() * 1f) / frameCount.toFloat())
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
