package auth

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import app.ads3.UnlockAdCallback
import app.strings.NetUtils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.core.EventLogger
import app.core.InvalidViewStateException
import face.yoga.exercise.massage.skincare.dialog.LoginDialog

object LoginManager {
    var progressDialog: ProgressDialog? = null
    var authHelper: GoogleAuthHelper? = null
    var loginDialogRef: UnlockAdCallback? = null

    val errorHandler = object : LoginErrorHandler {

        override fun onError(error: Exception) {
            loginDialogRef?.let {
                (it.dialog as LoginDialog).callback.onLoginError(error)
            }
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
        authHelper?.let { helper ->
            // request code of the Google sign-in intent
            if (requestCode == 30001) {
                if (resultCode == Activity.RESULT_OK) {
                    val result = if (data == null) {
                        GoogleSignInResult(null, Status.g)
                    } else {
                        val status = data.getParcelableExtra<Status>("googleSignInStatus")
                        val account = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                        if (account == null) {
                            GoogleSignInResult(null, status ?: Status.g)
                        } else {
                            GoogleSignInResult(account, Status.e)
                        }
                    }
                    val googleSignInAccount = result.b
                    val signInResult = result.a
                    val tasks: Task<GoogleSignInAccount> = if (signInResult.M0() && googleSignInAccount != null) {
                        Tasks.forResult(googleSignInAccount)
                    } else {
                        Tasks.forException(ApiExceptionUtil.a(signInResult))
                    }
                    try {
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
                    helper.errorHandler?.let {
                        loginDialogRef?.let { callback ->
                            val dialog = callback.dialog as LoginDialog
                            val exception = InvalidViewStateException(NetUtils.decodeString("", ""))
                            dialog.callback.onLoginError(exception)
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
