/*
 * Signs the user out from SettingsFragment. It dismisses any progress dialog, shows a confirmation
 * banner, logs, and then signs out of Google and then Firebase. It finishes by refreshing the
 * login state, and it skips all of this when the fragment is not attached.
 */
package app.ui8

import app.core.AppUtils2
import app.log.Logger2
import notification.NotificationBanner
import auth.GoogleAuthHelper
import face.yoga.exercise.massage.skincare.R

class SignOutAction(
    val target: Any
) {

    fun run() {
        // target is typed Any but must be a SettingsFragment, or the cast throws.
        val frag = target as SettingsFragment
        kotlin.run {
            // return@run leaves only this block, which ends run().
            if (!frag.isAdded || frag.isDetached || frag.isRemoving) return@run

            val progressDialog = frag.progressDialog
            if (progressDialog != null && progressDialog.isShowing) {
                progressDialog.dismiss()
            }

            if (frag.versionContainer != null) {
                NotificationBanner.show(
                    frag.activity,
                    frag.versionContainer!!,
                    frag.getString(R.string.signed_out_successfully),
                    R.drawable.ic_tick_circle
                )
            }

            Logger2.log(J.a_2.c("", ""))
            GoogleAuthHelper().logout(frag.activity!!)

            AppUtils2.getFirebaseAuth()?.signOut()
            // Called last, so the login UI is refreshed after both sign-out calls.
            frag.updateLoginState()
        }
    }
}
