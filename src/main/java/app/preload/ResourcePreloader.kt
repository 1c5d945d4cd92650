package app.preload

import android.content.Context
import app.sync.AvatarSyncWorker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Loads the saved avatar picture ahead, so the settings' account card shows it at once. */
object ResourcePreloader {
    @JvmStatic
    fun preload(context: Context) {
        val avatar = AvatarSyncWorker.getAvatarFile(context)
        if (avatar.exists()) {
            Glide.with(context).load(avatar).diskCacheStrategy(DiskCacheStrategy.NONE).preload()
        }
    }
}
