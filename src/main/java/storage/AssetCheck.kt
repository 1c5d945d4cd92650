package storage

import android.content.Context
import utils.AssetInstaller

/** Tells whether the bundled asset files have been installed. */
object AssetCheck {

    @JvmStatic
    fun isReady(context: Context, assets: List<String>): Boolean =
        assets.all { AssetInstaller.target(context, it).exists() }
}
