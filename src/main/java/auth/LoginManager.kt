/*
 * Holds the state of one login attempt that several callbacks share: the progress dialog, the auth
 * helper and the callback that wraps the login dialog. onActivityResult receives the sign-in
 * activity's result and passes a successful account to the helper. Errors end in errorHandler. It
 * shows the error through the login dialog's callback, logs AuthException cases, dismisses the
 * progress dialog and clears the shared state. A non-OK activity result runs the same cleanup
 * inline.
 */
package auth

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import app.ads3.UnlockAdCallback
import app.strings.NetUtils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import app.core.EventLogger
import app.core.InvalidViewStateException
import face.yoga.exercise.massage.skincare.dialog.LoginDialog

object LoginManager {
    var progressDialog: ProgressDialog? = null
    var authHelper: GoogleAuthHelper? = null
    /**
     * Its target must be a LoginDialog, because onError and onActivityResult both cast it.
     */
    var loginDialogRef: UnlockAdCallback? = null

    val errorHandler = object : LoginErrorHandler {

        override fun onError(error: Exception) {
            loginDialogRef?.let {
                (it.target as LoginDialog).callback.showLoginError(error)
            }
            // Only AuthException is logged. For example, the SyncException raised when there is no
            // network is shown but not logged.
            if (error is AuthException) {
                val errorInfo = "${error.javaClass} ${error.message}"
                EventLogger.logEvent(
                    authHelper?.activity,
                    "login_error",
                    "${authHelper?.let { AuthProviderType.GOOGLE }}, $errorInfo"
                )
            }
            try {
                if (progressDialog?.isShowing == true) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Clearing the helper's activity and errorHandler makes GoogleSignInListener skip its
            // success work if a task completes afterwards.
            loginDialogRef = null
            authHelper?.let {
                it.activity = null
                it.errorHandler = null
            }
        }
    }

    interface LoginErrorHandler {
        fun onError(error: Exception)
    }

    /**
     * 处理 Activity 返回的登录结果
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no helper set, every result is ignored.
        authHelper?.let { helper ->
            // request code of the Google sign-in intent
            if (requestCode == 30001) {
                if (resultCode == Activity.RESULT_OK) {
                    val tasks: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        // getResult throws ApiException when sign-in failed, and the !! also
                        // requires a non-null account.
                        helper.firebaseAuthWithGoogle(
                            tasks.getResult(ApiException::class.java)!!
                        )
                    } catch (e: ApiException) {
                        e.printStackTrace()
                        helper.errorHandler?.onError(
                            AuthException(
                                "Sign Google Failed:${e.message}",
                                e
                            )
                        )
                    }
                } else {
                    // Cleanup runs only while the helper still has an error handler.
                    helper.errorHandler?.let {
                        loginDialogRef?.let { callback ->
                            val dialog = callback.target as LoginDialog
                            // This error is an InvalidViewStateException, not an AuthException,
                            // and it is shown directly without going through errorHandler.
                            val exception = InvalidViewStateException(NetUtils.decodeString("", ""))
                            dialog.callback.showLoginError(exception)
                        }
                        try {
                            if (progressDialog?.isShowing == true) {
                                progressDialog?.dismiss()
                                progressDialog = null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        loginDialogRef = null
                        authHelper?.let { current ->
                            current.activity = null
                            current.errorHandler = null
                        }
                    }
                }
            }
        }
    }
}
