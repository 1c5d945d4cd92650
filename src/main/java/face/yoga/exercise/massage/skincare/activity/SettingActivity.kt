/*
 * Hosts a SettingsFragment and handles the results that come back to it. initViews places the
 * fragment under fragmentTag, which the success callback in onActivityResult later uses to find it
 * and refresh its login state. Every activity result is first forwarded to LoginManager and
 * SpeechHelper. An OK result then goes to BitmapUtils together with photoUri and photoPath, which
 * come from the permission result and are kept across recreation through the saved-instance
 * bundle. A progress dialog is shown while that work runs and is dismissed on success or error.
 */
package face.yoga.exercise.massage.skincare.activity

import app.audio2.AudioFileUtil
import app.core.BitmapUtils
import app.locale.LanguageManager
import auth.LoginManager
import app.speech.SpeechHelper
import app.strings.NetUtils
import app.sync2.SyncManager
import app.ui8.SettingsFragment
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentManager

class SettingActivity : BaseActivity() {
    var photoUri: Uri? = null
    var photoPath: String? = null
    var progressDialog: ProgressDialog? = null
    /**
     * The same tag is given to replace and to findFragmentByTag, so the fragment can be found
     * again when a result arrives.
     */
    val fragmentTag: String? = NetUtils.decodeString("", "")
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initViews() {
        val settingFragment = SettingsFragment()
        AudioFileUtil.setArgumentsSafely(settingFragment, Bundle())
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        NetUtils.decodeString("", "")
        transaction.replace(R.id.setting_fragment_container, settingFragment, fragmentTag)
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost that it can be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * The reference is cleared only when the dialog was showing. Any exception from dismiss is
     * printed and swallowed.
     */
    fun dismissProgressDialog() {
        try {
            if (this.progressDialog != null && this.progressDialog!!.isShowing) {
                this.progressDialog!!.dismiss()
                this.progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        LoginManager.onActivityResult(requestCode, resultCode, intent)
        val context = this.getApplicationContext()
        SpeechHelper.getInstance(LanguageManager.wrapContext(context))
            .onActivityResult(this, requestCode, resultCode, intent)
        super.onActivityResult(requestCode, resultCode, intent)
        // -1 is RESULT_OK. For request code 10001 no path is passed; for every other code the
        // stored photoPath is.
        if (resultCode == -1) {
            val fileUri = this.photoUri
            val path = if (requestCode == 10001) null else this.photoPath
            BitmapUtils.handleActivityResult(
                this,
                requestCode,
                intent,
                fileUri,
                path,
                object : SyncManager.SyncCallback {
                    override fun onStart() {
                        // Any earlier dialog is dismissed first so that only one is held, and the
                        // new one can be cancelled by the user.
                        this@SettingActivity.dismissProgressDialog()
                        this@SettingActivity.progressDialog =
                            ProgressDialog.show(
                                this@SettingActivity,
                                null,
                                this@SettingActivity.getString(R.string.loading)
                            )
                        if (this@SettingActivity.progressDialog != null) {
                            this@SettingActivity.progressDialog!!.setCancelable(true)
                        }
                    }

                    override fun onSuccess() {
                        val reqCode = defaultRequestCode
                        this@SettingActivity.dismissProgressDialog()
                        val fragmentManager: FragmentManager =
                            this@SettingActivity.supportFragmentManager
                        val fragment =
                            fragmentManager.findFragmentByTag(this@SettingActivity.fragmentTag)
                        // The refresh happens only when a fragment under the tag exists and is a
                        // SettingsFragment.
                        if (fragment is SettingsFragment) {
                            fragment.updateLoginState()
                        }
                    }

                    override fun onError(e: Exception?) {
                        NetUtils.decodeString("", "")
                        val reqCode = defaultRequestCode
                        this@SettingActivity.dismissProgressDialog()
                    }
                })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The photo fields are restored from the bundle before super.onCreate runs.
        if (savedInstanceState != null) {
            this.photoUri = savedInstanceState.getParcelable(NetUtils.decodeString("", "")) as Uri?
            this.photoPath =
                savedInstanceState.getString(NetUtils.decodeString("", ""))
        }

        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val pathPair = BitmapUtils.handlePermissionResult(this, requestCode, permissions, grantResults)
        // A null pair clears both fields.
        this.photoPath = pathPair?.first as String?
        this.photoUri = pathPair?.second as Uri?
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These values are read back in onCreate when the activity is recreated.
        outState.putParcelable(NetUtils.decodeString("", ""), this.photoUri)
        outState.putString(NetUtils.decodeString("", ""), this.photoPath)
    }

    companion object {
        @JvmField
        val defaultRequestCode: Int = 0
    }
}
