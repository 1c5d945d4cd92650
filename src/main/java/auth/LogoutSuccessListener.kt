/*
 * Receives a successful sign-out and ignores its empty result.
 */
package auth

import com.google.android.gms.tasks.OnSuccessListener

class LogoutSuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) { }
}
