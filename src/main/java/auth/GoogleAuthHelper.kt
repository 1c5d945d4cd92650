/*
 * Turns a signed-in Google account into a Firebase credential and signs in with it, and signs the
 * Google client out on logout. Sign-in relies on the activity and errorHandler inherited from
 * BaseAuthHelper. A missing activity, no network or no auth instance sends one error to
 * errorHandler instead. A completed sign-in task goes to GoogleSignInListener, which gets this
 * helper and reads its errorHandler.
 */
package auth

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.GoogleAuthCredential
import app.core.AppUtils2
import face.yoga.exercise.massage.skincare.R
import app.util4.NetworkChecker
import app.errors.SyncException

/**
 * Google 认证助手类
 * 负责使用 Google 账号登录 Firebase
 */
class GoogleAuthHelper : BaseAuthHelper() {

    /**
     * 使用 Google Sign In Account 登录 Firebase
     *
     * @param googleAccount Google Sign In Account
     */
    fun firebaseAuthWithGoogle(googleAccount: GoogleSignInAccount) {
        // The !! requires the account to carry an id, so a null id throws before any error path
        // runs.
        val name = googleAccount.id!!

        val idToken = googleAccount.idToken
        val credential = GoogleAuthCredential(idToken, null)

        // The checks run in order: activity, then network, then auth instance. Each failure
        // reports exactly one error and stops the sign-in.
        activity?.let { ac ->
            if (NetworkChecker.isAvailable(ac)) {
                val auth = AppUtils2.getFirebaseAuth()
                if (auth != null) {
                    auth.b(credential)
                        .addOnCompleteListener(ac, GoogleSignInListener(auth, this, ac))
                } else {
                    errorHandler?.onError(AuthException("Get auth instance error"))
                }
            } else {
                errorHandler?.onError(SyncException())
            }
        } ?: run {
            errorHandler?.onError(AuthException("context is null"))
        }
    }

    fun logout(context: Context) {
        try {
            val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            val clientId = context.getString(R.string.default_web_client_id)
            // request an ID token for this server client id
            builder.requestIdToken(clientId)
            builder.requestEmail()
            builder.requestProfile()
            val gso = builder.build()
            val client = GoogleSignIn.getClient(context, gso)
            // signOut is asynchronous, so its outcome arrives only through the two listeners and
            // not through this method.
            client.signOut()
                .addOnSuccessListener(LogoutSuccessListener())
                .addOnFailureListener(LogoutFailureListener())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
