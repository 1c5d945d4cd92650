/*
 * Runs one of several click behaviors on a target typed as Any, selected by the action code given
 * at construction. Each branch casts the target to the screen type it expects. The Google sign-in
 * branch is the most involved. It dismisses the login dialog and stores the dialog callback and a
 * new GoogleAuthHelper in LoginManager's static fields. It then launches the sign-in intent for a
 * result and logs a start event. Last, it shows a cancelable progress dialog that replaces any one
 * still showing. The sign-in result returns to the activity under request code 30001, where the
 * stored LoginManager state is available.
 */
package app.callbacks

import android.app.ProgressDialog
import android.view.View
import app.ads3.UnlockAdCallback
import app.analytics.WorkoutEvaluationIndexHelper
import app.anim.PlanResultFragment
import app.anim.UnlockPromoFragment
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.AppConstants
import app.core.ThrottledViewClick
import app.strings.NetUtils
import auth.AuthProviderType
import auth.GoogleAuthHelper
import auth.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.internal.Preconditions
import face.yoga.exercise.massage.skincare.activity.ActionPauseActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFitzpatrickSkinActivity
import face.yoga.exercise.massage.skincare.dialog.LoginDialog

/**
 * Because the target is Any, a wrong action and target pairing only fails with a
 * ClassCastException when the view is clicked.
 */
class TaskClickListener(
    val target: Any,
    val action: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as ActionPauseActivity
                // -1 is Activity.RESULT_OK, set before finish() so the caller gets it.
                activity.setResult(-1)
                activity.finish()
                // Same flow as ActionClickListener6 action 0, except the fourth logged argument is
                // 1 instead of 0.
                WorkoutEvaluationIndexHelper.logIndexDetailEvent(
                    AppContextHolder.getAppContext(),
                    activity.workout!!.workoutId,
                    activity.setIndex,
                    1,
                    activity.actionIndex,
                    activity.exerciseId,
                    AppConstants.getErrorMessage(activity.actionType)
                )
                ActionPauseActivity.shareWorkout(
                    activity,
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", "")
                )
            }
            1 -> {
                val activity = target as VideoCourseActivity
                // canShowCoach() decides between the coach dialog and the state layout;
                // ActionClickListener6 action 2 calls showStateLayout with false instead.
                if (activity.canShowCoach()) {
                    activity.showCoachDialog()
                } else {
                    activity.showStateLayout(true)
                }
            }
            2 -> {
                val activity = target as GuideFitzpatrickSkinActivity
                // Counterpart of ActionClickListener6 action 3. It selects variant 1 only if it is
                // not already selected, marks the second page's selectedIndex, and jumps to page 1
                // without animation.
                if (activity.variant != 1) {
                    activity.variant = 1
                    activity.updateSelectionUi()
                    activity.secondFragment?.selectedIndex = 1
                    activity.viewPager?.setCurrentItem(1, false)
                }
            }
            3 -> {
                // The provider type is used only in the logged event and the debug text.
                val type = AuthProviderType.GOOGLE
                val dialog = target as LoginDialog
                dialog.dismiss()
                // The callback and helper are stored in LoginManager before the intent launches,
                // so they exist when the result arrives.
                val callback = UnlockAdCallback(dialog)
                val activity = dialog.activity
                LoginManager.loginDialogRef = callback
                val helper = GoogleAuthHelper()
                LoginManager.authHelper = helper
                // The shared error handler is copied onto the new helper next to the activity it
                // will report through.
                val params = LoginManager.errorHandler
                helper.activity = activity
                helper.errorHandler = params

                // sign-in options with an id token for the server client id, plus two extra scopes
                val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                val clientId = activity.getString(2132017426)
                builder.requestIdToken(clientId)
                builder.requestEmail()
                builder.requestProfile()
                // debug log message
                "login google: " + builder.build()

                // The last-signed-in account only feeds the debug text; sign-in is launched
                // whether or not one exists.
                val lastAccount = GoogleSignIn.getLastSignedInAccount(activity)
                if (lastAccount != null) {
                    // debug log message
                    "lastAccount grantedScopes: " + HashSet(lastAccount.grantedScopes).toString()
                }

                // A second build of the same builder yields the options that the client actually
                // uses.
                val options = builder.build()
                val client = GoogleSignIn.getClient(activity, options)
                val intent = client.signInIntent
                // 30001 is the request code under which the activity receives the sign-in result.
                activity.startActivityForResult(intent, 30001)

                // The provider is the helper stored just above, so the event is logged against the
                // dialog's activity. The third argument is the provider type followed by a comma
                // and space; it would read "null, " only if no helper were stored.
                val provider = LoginManager.authHelper
                EventLogger.logEvent(
                    provider?.activity,
                    "login_start",
                    "${if (provider != null) type else null}, "
                )
                // debug log message
                "LoginManager login:$type"

                // The progress dialog is shown only when a helper with a non-null activity is
                // registered.
                val currentProvider = LoginManager.authHelper
                if (currentProvider != null) {
                    val context = currentProvider.activity
                    if (context != null) {
                        try {
                            val shownDialog = LoginManager.progressDialog
                            // Any progress dialog still showing is dismissed and cleared first, so
                            // only the new one stays referenced. An exception from dismiss() is
                            // printed, and the field is overwritten below anyway.
                            if (shownDialog != null && shownDialog.isShowing) {
                                LoginManager.progressDialog?.dismiss()
                                LoginManager.progressDialog = null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The title is null and the message comes from a string resource.
                        // setCancelable(true) lets the user back out of the wait.
                        val progressDialog = ProgressDialog.show(context, null, context.getString(2132017915))
                        LoginManager.progressDialog = progressDialog
                        progressDialog?.setCancelable(true)
                    }
                }
            }
            4 -> {
                (target as PlanResultFragment).apply {
                    // layoutMode is reset before updateTabState() so the tabs redraw for mode 0.
                    layoutMode = 0
                    updateTabState()
                }
            }
            else -> {
                // Any other action code lands here.
                val fragment = target as UnlockPromoFragment
                // Runs only while the fragment is attached. It logs through the application
                // context, then finishes the host activity.
                fragment.context?.let {
                    EventLogger.logEvent(AppContextHolder.getAppContext(), NetUtils.decodeString("", ""), "")
                    fragment.activity?.finish()
                }
            }
        }
    }
}
