package auth

import android.app.Activity

/**
 * What every sign-in provider keeps: the screen that signs in and where errors go.
 */
abstract class BaseAuthHelper {
    var activity: Activity? = null

    var errorHandler: LoginManager.LoginErrorHandler? = null
}
