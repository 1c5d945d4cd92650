/*
 * Refreshes the settings fragment's avatar, and only while the fragment is added. A preference
 * string is read from the constructor context, and whether it is empty picks the source. With an
 * empty value, a logged-in user gets the account photo URL loaded by Glide, and a logged-out user
 * gets the default avatar with the account container hidden. With a non-empty value, the local
 * avatar file is loaded if it exists and has content; otherwise the default avatar is shown and
 * the container hidden. Glide and the border dimension use the context passed to invoke.
 */
package app.ui8

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import app.sync.AvatarSyncWorker
import face.yoga.exercise.massage.skincare.R
import app.log.Logger2
import app.log2.SettingsPrefs
import app.log.Logger2 as CrashLog
import app.core.AppUtils2

class ProfileImageUpdater(
    private val fragment: SettingsFragment,
    private val context: Context
) : (Context) -> Unit {
    override fun invoke(currentContext: Context) {
        if (fragment.isAdded) {
            val avatarPath = SettingsPrefs.getStringPref(context, Logger2.text("", ""), "")
            if (TextUtils.isEmpty(avatarPath)) {
                if (AppUtils2.isLoggedIn()) {
                    // The logged-in branch never changes accountContainer's visibility and does
                    // nothing at all when avatarImage is null.
                    if (fragment.avatarImage != null) {
                        // An empty photo URL is only logged; the load below still runs with that
                        // URL.
                        if (AppUtils2.getUserPhotoUrl().isEmpty()) {
                            CrashLog.log(Logger2.text("", ""))
                        }
                        com.bumptech.glide.Glide.with(currentContext)
                            .load(AppUtils2.getUserPhotoUrl())
                            .centerCrop()
                            .into(fragment.avatarImage!!)
                        fragment.avatarImage?.setBorderWidth(currentContext.resources.getDimension(R.dimen.dp_6))
                    }
                } else {
                    fragment.avatarImage?.setImageResource(R.mipmap.ic_default_avatar)
                    fragment.accountContainer?.visibility = View.GONE
                    // The border is removed whenever the default avatar is shown.
                    fragment.avatarImage?.setBorderWidth(0f)
                }
            } else {
                // Both checks are needed: a file that exists but has zero length takes the
                // default-avatar branch.
                if (AvatarSyncWorker.AvatarFiles.getAvatarFile(context).exists()
                    && AvatarSyncWorker.AvatarFiles.getAvatarFile(context).length() != 0L
                ) {
                    fragment.accountContainer?.visibility = View.VISIBLE
                    if (fragment.avatarImage != null) {
                        com.bumptech.glide.Glide.with(currentContext)
                            .`as`(Drawable::class.java)
                            .load(AvatarSyncWorker.AvatarFiles.getAvatarFile(context))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .centerCrop()
                            .into(fragment.avatarImage!!)
                        fragment.avatarImage?.setBorderWidth(currentContext.resources.getDimension(R.dimen.dp_6))
                    }
                } else {
                    fragment.accountContainer?.visibility = View.GONE
                    fragment.avatarImage?.setImageResource(R.mipmap.ic_default_avatar)
                    fragment.avatarImage?.setBorderWidth(0f)
                }
            }
        }
    }
}
