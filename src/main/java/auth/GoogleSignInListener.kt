/*
 * Finishes a Google sign-in when the Firebase credential task completes. On success it stores the
 * user's photo URL and the GOOGLE platform name in the login_sp preferences. Then, only while the
 * helper still has an error handler, it refreshes the settings screen behind the pending login
 * dialog, logs login_success, dismisses the progress dialog and clears LoginManager's shared login
 * state. Failures, including a missing user, go to the helper's error handler.
 */
package auth

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import app.context.AppContextHolder
import app.context.AppContextProvider
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.LoginDialog
import notification.NotificationBanner
import app.ui8.SettingsFragment

/**
 * 处理 Google 登录结果的监听器
 */
class GoogleSignInListener(
    val firebaseAuth: FirebaseAuth,
    val helper: GoogleAuthHelper,
    activity: android.app.Activity
) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        // The handler is read once here. A null handler, as LoginManager's cleanup leaves it,
        // makes a successful result store preferences but skip all UI and cleanup work.
        val errorHandler = helper.errorHandler
        if (task.isSuccessful) {
            val user = firebaseAuth.f
            if (user == null) {
                errorHandler?.onError(AuthException("Auth with ${AuthProviderType.GOOGLE.name} user return null"))
            } else {
                // Stays empty when the user has no photo URL, so an empty string overwrites any
                // earlier stored value.
                var photoUrlStr = ""
                if (user.photoUrl != null) {
                    photoUrlStr = user.photoUrl.toString()
                    // prefer the photo of the Google provider
                    for (man in user.providerData) {
                        // Only the first google.com provider entry is used. If that entry has no
                        // photo, the result becomes empty even though user.photoUrl was set.
                        if (man.providerId == "google.com") {
                            photoUrlStr = man.photoUrl?.toString() ?: ""
                            break
                        }
                    }
                    // Example: a URL containing s96-c gets s300-c in its place. URLs without that
                    // text are left unchanged.
                    photoUrlStr = photoUrlStr.replace("s96-c", "s300-c")
                }
                // commit writes synchronously, so both values are stored before the UI below is
                // updated.
                AppContextProvider.provide(AppContextHolder.get(), "login_sp")
                    .edit().putString("login_user_photo_url", photoUrlStr).commit()
                AppContextProvider.provide(AppContextHolder.get(), "login_sp")
                    .edit().putString("login_platform_type", AuthProviderType.GOOGLE.name).commit()

                if (errorHandler != null) {
                    val loginDialog = LoginManager.loginDialogRef
                    if (loginDialog != null) {
                        // Both casts require the dialog's target to be a LoginDialog whose
                        // callback targets a SettingsFragment. Any other type throws
                        // ClassCastException.
                        val fragment = (loginDialog.target as LoginDialog).callback.target as SettingsFragment

                        // UI is touched only while the fragment is attached and not leaving. The
                        // preferences written above are kept either way.
                        if (fragment.isAdded && !fragment.isRemoving && !fragment.isDetached) {
                            fragment.versionContainer?.let { container ->
                                NotificationBanner.show(
                                    fragment.activity,
                                    container,
                                    fragment.getString(R.string.sign_in_succ),
                                    R.drawable.s_ic_info
                                )
                            }
                            fragment.updateLoginState()

                            // Sync starts only after updateLoginState has refreshed the fragment's
                            // login state.
                            fragment.startSync()
                        }
                    }
                    EventLogger.logEvent(LoginManager.authHelper?.activity, "login_success", "")
                    try {
                        if (LoginManager.progressDialog?.isShowing == true) {
                            LoginManager.progressDialog?.dismiss()
                            LoginManager.progressDialog = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Clearing the shared references ends this attempt, so later callbacks find no
                    // dialog and no handler.
                    LoginManager.loginDialogRef = null
                    LoginManager.authHelper?.let {
                        it.activity = null
                        it.errorHandler = null
                    }
                }
            }
        } else {
            // message stays empty when the task has no exception. It can become null if the
            // exception carries no message, and then prints as null.
            var message: String? = ""
            if (task.exception != null) {
                message = task.exception!!.message
            }
            errorHandler?.onError(AuthException("Auth with ${AuthProviderType.GOOGLE.name} failed:$message"))
        }
    }
}
