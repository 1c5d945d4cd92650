/*
 * Clears local sign-in state in a fixed order. It deletes the avatar file if present, blanks a
 * string in SettingsPrefs under the class lock, and zeroes a long in the TimestampTracker store.
 * It then logs out of Google for each google.com provider entry, signs out of Firebase, and asks
 * the SettingsFragment to refresh its login state. The target must be a LoginDialog for code 0 and
 * a JsResult for any other code.
 */
package app.dialog

import android.content.DialogInterface
import android.webkit.JsResult
import app.core.AppUtils2
import app.log2.SettingsPrefs
import app.log2.TimestampTracker
import app.strings.NetUtils
import app.sync.AvatarSyncWorker
import app.ui8.SettingsFragment
import com.inmobi.media.Xb_2
import auth.AuthProviderType
import auth.GoogleAuthHelper
import face.yoga.exercise.massage.skincare.dialog.LoginDialog
import java.io.File

// Type 0 removes the stored avatar and login data and signs out; other types forward to the JS dialog handler.
class LoginClearClickListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        when (this.type) {
            0 -> {
                val dialog = this.target as LoginDialog
                val defaultValue = LoginDialog.defaultValue
                // Throws when the dialog has no context.
                val context = dialog.context!!
                val avatarPath = AvatarSyncWorker.AvatarFiles.getAvatarPath(context)
                val file = File(avatarPath)
                if (file.exists()) {
                    // The result of delete is ignored, so a failed delete leaves the file in place
                    // and the sign-out still continues.
                    file.delete()
                }
                val context2 = dialog.context
                val prefKey = NetUtils.decodeString("", "")
                val keyA = SettingsPrefs.keyA
                // Locking the SettingsPrefs class object serializes this edit with other code that
                // locks the same monitor; apply writes to disk asynchronously.
                synchronized(SettingsPrefs::class.java) {
                    SettingsPrefs.getPrefs(context2).edit().putString(prefKey, "").apply()
                }
                val store = TimestampTracker.getPrefsStore()
                val prefs = store?.prefs
                // Throws NullPointerException when the tracker has no store or the store has no
                // prefs, which stops every later step.
                val editor = prefs!!.edit()
                val key = NetUtils.decodeString("", "")
                editor.putLong(key, 0L)
                editor.apply()
                val context3 = dialog.context!!
                val auth = AppUtils2.getFirebaseAuth()
                val currentUser = auth?.currentUser
                // With no signed-in user, the Google logout is skipped, but the Firebase sign-out
                // below still runs.
                if (currentUser != null) {
                    val providerData = currentUser.providerData
                    if (providerData != null) {
                        val iterator = providerData.iterator()
                        while (iterator.hasNext()) {
                            val providerItem = iterator.next()
                            val providerId = providerItem?.providerId
                            // The logout runs once per matching entry, so duplicate google.com
                            // entries cause repeated logout calls.
                            if (providerId == "google.com") {
                                val providerType = AuthProviderType.GOOGLE
                                val helper = GoogleAuthHelper()
                                helper.logout(context3)
                            }
                        }
                    }
                }
                val auth2 = AppUtils2.getFirebaseAuth()
                // A null auth instance skips the sign-out without any error.
                auth2?.signOut()
                // Throws ClassCastException unless the dialog's callback target is a
                // SettingsFragment.
                val fragment = dialog.callback.target as SettingsFragment
                fragment.updateLoginState()
            }
            else -> Xb_2.b(this.target as JsResult, p0, p1)
        }
    }
}
