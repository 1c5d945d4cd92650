/*
 * Reads animation JSON text on a worker thread, from the app's assets when the path contains the
 * android_asset URL prefix and from the file system otherwise, caches it under the path and hands
 * it to the callback.
 */
package app.core

import android.content.res.AssetManager
import android.text.TextUtils
import ads.view.DecoderUtils
import player.LocalPlayer

class AssetTextLoader(
    private val path: String,
    private val assets: AssetManager,
    private val callback: AnimationLoadCallback
) : () -> Unit {
    override fun invoke() {
        val p = path
        val asset = assets

        var result: String? = null
        if (!TextUtils.isEmpty(p) && p.indexOf("file:///android_asset/") >= 0) {
            val name = p.substring(p.indexOf("file:///android_asset/") + "file:///android_asset/".length)

            synchronized(LottieHelper.instance) {
                try {
                    result = DecoderUtils.readAsset(asset, name)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    // A failed read gives an empty string, not null, so it is still cached and
                    // passed on; LottieLoader treats an empty cache entry as missing and reads
                    // again next time.
                    result = ""
                }
            }
        } else {
            synchronized(LottieHelper.instance) {
                try {
                    result = DecoderUtils.readFile(path)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    result = ""
                }
            }
        }

        result?.apply {
            try {
                LocalPlayer.jsonCache.put(path, this)
            } catch (e2: java.lang.Exception) {
                e2.printStackTrace()
            }
        }
        callback.onJsonLoaded(p, result)
    }
}
