/*
 * Receives a failed sign-out and ignores the exception.
 */
package auth

import com.google.android.gms.tasks.OnFailureListener

class LogoutFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) { }
}
