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
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbm
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.internal.ApiExceptionMapper
import com.google.android.gms.common.internal.Preconditions
import face.yoga.exercise.massage.skincare.activity.ActionPauseActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFitzpatrickSkinActivity
import face.yoga.exercise.massage.skincare.dialog.LoginDialog

class TaskClickListener(
    val target: Any,
    val action: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as ActionPauseActivity
                activity.setResult(-1)
                activity.finish()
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
                if (VideoCourseActivity.canPlayVideo(activity)) {
                    VideoCourseActivity.showCoachDialog(activity)
                } else {
                    activity.setBottomBarVisible(true)
                }
            }
            2 -> {
                val activity = target as GuideFitzpatrickSkinActivity
                if (activity.variant != 1) {
                    activity.variant = 1
                    activity.updateSelectionUi()
                    activity.secondFragment?.state = 1
                    activity.viewPager?.setCurrentItem(1, false)
                }
            }
            3 -> {
                val type = AuthProviderType.GOOGLE
                val dialog = target as LoginDialog
                dialog.dismiss()
                val callback = UnlockAdCallback(dialog)
                val activity = dialog.hostActivity
                LoginManager.callback = callback
                val helper = GoogleAuthHelper()
                LoginManager.provider = helper
                val params = LoginManager.params
                helper.context = activity
                helper.params = params

                // sign-in options with an id token for the server client id, plus two extra scopes
                val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.k)
                val clientId = activity.getString(2132017426)
                builder.d = true
                Preconditions.checkNotEmpty(clientId)
                val previousClientId = builder.e
                Preconditions.checkArgument(
                    previousClientId == null || previousClientId == clientId, "two different server client ids provided")
                builder.e = clientId
                builder.a.add(GoogleSignInOptions.m)
                builder.a.add(GoogleSignInOptions.l)
                // debug log message
                "login google: " + builder.a()

                val signInStore = zbn.a(activity)
                val lastAccount = synchronized(signInStore) { signInStore.b }
                if (lastAccount != null) {
                    // debug log message
                    "lastAccount grantedScopes: " + HashSet(lastAccount.i).toString()
                }

                val options = builder.a()
                val client = GoogleSignInClient(activity, Auth.b, options, ApiExceptionMapper())
                val applicationContext = client.applicationContext
                val mode = client.d()
                val modeIndex = -1 + mode
                if (mode == 0) {
                    throw NullPointerException()
                }
                val intent = if (modeIndex != 2) {
                    if (modeIndex != 3) {
                        val apiOptions = client.apiOptions
                        zbm.a.a("getNoImplementationSignInIntent()")
                        zbm.a(applicationContext, apiOptions).also {
                            it.action = "com.google.android.gms.auth.NO_IMPL"
                        }
                    } else {
                        zbm.a(applicationContext, client.apiOptions)
                    }
                } else {
                    val apiOptions = client.apiOptions
                    zbm.a.a("getFallbackSignInIntent()")
                    zbm.a(applicationContext, apiOptions).also {
                        it.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                    }
                }
                activity.startActivityForResult(intent, 30001)

                val provider = LoginManager.provider
                EventLogger.logEvent(
                    provider?.context,
                    "login_start",
                    "${if (provider != null) type else null}, "
                )
                // debug log message
                "LoginManager login:$type"

                val currentProvider = LoginManager.provider
                if (currentProvider != null) {
                    val context = currentProvider.context
                    if (context != null) {
                        try {
                            val shownDialog = LoginManager.progressDialog
                            if (shownDialog != null && shownDialog.isShowing) {
                                LoginManager.progressDialog?.dismiss()
                                LoginManager.progressDialog = null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val progressDialog = ProgressDialog.show(context, null, context.getString(2132017915))
                        LoginManager.progressDialog = progressDialog
                        progressDialog?.setCancelable(true)
                    }
                }
            }
            4 -> {
                (target as PlanResultFragment).apply {
                    layoutMode = 0
                    updateTabState()
                }
            }
            else -> {
                val fragment = target as UnlockPromoFragment
                fragment.context?.let {
                    EventLogger.logEvent(AppContextHolder.getAppContext(), NetUtils.decodeString("", ""), "")
                    fragment.activity?.finish()
                }
            }
        }
    }
}
