package auth

import android.content.Context
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.ApiExceptionMapper
import com.google.android.gms.common.internal.Preconditions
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
        val name = googleAccount.a!!

        val idToken = googleAccount.b
        val credential = GoogleAuthCredential(idToken, null)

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
            val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.k)
            val clientId = context.getString(R.string.default_web_client_id)
            // request an ID token for this server client id
            builder.d = true
            Preconditions.checkNotEmpty(clientId)
            val currentId = builder.e
            Preconditions.checkArgument(currentId == null || currentId == clientId, "two different server client ids provided")
            builder.e = clientId
            builder.a.add(GoogleSignInOptions.m)
            builder.a.add(GoogleSignInOptions.l)
            val gso = builder.a()
            val settingsBuilder = GoogleApi.Settings.Builder()
            settingsBuilder.a = ApiExceptionMapper()
            val client = GoogleSignInClient(context, Auth.b, gso, settingsBuilder.a())
            client.signOut()
                .addOnSuccessListener(LogoutSuccessListener())
                .addOnFailureListener(LogoutFailureListener())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
