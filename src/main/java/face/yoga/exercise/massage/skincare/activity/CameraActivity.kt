/*
 * Runs a two-stage photo flow in one fragment container: stage 0 shows the camera fragment and
 * stage 1 shows the photo result fragment, and both are swapped in by showFragment. onCreate
 * restores stage, file path and result info from saved state, and an incoming file path that
 * exists moves the flow straight to stage 1 and locks back navigation. A camera permission result
 * either starts the camera in the attached camera fragment or opens a dialog that sends the user
 * to system settings. onResume rechecks the permission when the user comes back from settings. The
 * finish helpers delete the photo file and return RESULT_CODE with a cancelled flag.
 */
package face.yoga.exercise.massage.skincare.activity

import app.core.EventLogger
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import base.BaseActivity
import extensions.FragmentArgs
import face.yoga.exercise.massage.skincare.dialog.PermissionDialog
import app.ui8.FaceScanFragment as CameraFragment
import app.ui8.ScanResultFragment as PhotoResultFragment
import app.model2.CropInfo as ResultInfo
import app.integrity2.IntegrityCheck
import app.systembars.StatusBarHelper
import storage.PhotoStorage
import ui.SystemBarUtils
import app.util.file.FileUtils
import utils.Permission
import java.io.File

class CameraActivity : BaseActivity() {

    /** 当前流程阶段 */
    var stage = 0

    /**
     * Recycled in onDestroy unless it is already recycled.
     */
    var bitmap: Bitmap? = null

    var resultInfo: ResultInfo? = null
    /**
     * Absolute path of the photo file. It comes from saved state or the incoming extra, and
     * finishWithFile, finishWithError and showStage (for stages above 2) delete it.
     */
    @JvmField var filePath: String? = null

    /** 从设置页返回时，是否需要重新检查相机权限 */
    @JvmField var awaitingPermission = false

    /** 相机类型，传给相机页 */
    private var cameraType = 1

    /** 允许返回 true, 不允许是false */
    var allowBack = true

    /**
     * Kept so that an earlier dialog can be dismissed before a new one is shown, and again in
     * onDestroy.
     */
    private var permissionDialog: PermissionDialog? = null

    override fun getLayoutId(): Int = 2131558437

    override fun initViews() {
        StatusBarHelper.apply(this)
        IntegrityCheck.verifySignature(this)

        overlayView = findViewById(2131362021)
        overlayView?.let {
            // 根据状态栏高度调整顶部间距
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                // The margin is replaced, not added to, so repeated inset dispatches leave it
                // equal to the status bar height.
                params.topMargin = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                v.layoutParams = params
                // The insets are returned unconsumed, so later listeners and child views still
                // receive them.
                insets
            }
            // Asks for a fresh inset dispatch, so the margin is set even if insets were dispatched
            // before the listener was attached.
            ViewCompat.requestApplyInsets(it)
        }

        overlayView?.setOnClickListener {
            // Tapping the overlay cancels the flow: the photo file is deleted and a cancelled
            // result is returned.
            finishWithFile()
        }

        showStage()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // With no saved bundle, stage starts at 0.
        stage = savedInstanceState?.getInt(J.a_2.c("", "")) ?: 0
        filePath = savedInstanceState?.getString(KEY_FILE_PATH)
        resultInfo = savedInstanceState?.getParcelable<ResultInfo>(KEY_PARCEL)

        cameraType = intent.getIntExtra(EXTRA_TYPE, 1)

        allowBack = intent.getBooleanExtra(EXTRA_ALLOW_BACK, true)

        // 不允许返回时：传入的文件存在则直接进入预览阶段并保持不可返回，否则恢复可返回
        if (!allowBack) {
            // Example: allowBack is false and the extra names a file that exists, so stage becomes
            // 1 and back stays locked. If the extra is empty or the file is missing, allowBack
            // goes back to true.
            var canGoBack = true
            val parcelFile = intent.getStringExtra(EXTRA_FILE_PATH)
            if (!TextUtils.isEmpty(parcelFile)) {
                val file = PhotoStorage.getFile(parcelFile!!)
                if (file.exists()) {
                    filePath = file.absolutePath
                    stage = 1
                    canGoBack = false
                }
            }
            allowBack = canGoBack
        }

        super.onCreate(savedInstanceState)

        SystemBarUtils.setStatusBarLight(this, false)
        SystemBarUtils.setNavigationBarLight(this, false)
    }

    /**
     * Writes the three fields under the same keys that onCreate reads them from.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(J.a_2.c("", ""), stage)
        outState.putString(KEY_FILE_PATH, filePath)
        outState.putParcelable(KEY_PARCEL, resultInfo)
    }

    override fun onResume() {
        super.onResume()

        // 从设置页返回后再次检查权限
        if (awaitingPermission) {
            // The flag is cleared first, so each trip to settings is checked only once.
            awaitingPermission = false
            if (ContextCompat.checkSelfPermission(this, J.a_2.c("", ""))
                == PackageManager.PERMISSION_GRANTED
            ) {
                refreshCamera()
            } else {
                // Permission is still denied after settings, so the activity closes without
                // setting a result.
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10002) {
            // grantResults[0] 是 0 代表权限授予成功，是 -1 代表失败。
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EventLogger.logEvent(
                        this,
                        J.a_2.c("", ""),
                        J.a_2.c("", "")
                    )
                    EventLogger.logEvent(
                        this,
                        J.a_2.c("", ""),
                        J.a_2.c("", "")
                    )
                    // Two events are logged before the camera fragment is started.
                    refreshCamera()
                } else {
                    // 没给到权限 我们弹窗告诉用户应该给权限
                    if (permissionDialog?.isShowing == true) permissionDialog?.dismiss()
                    val message = J.a_2.c("", "")
                    // Any dialog still showing was dismissed above, so at most one permission
                    // dialog is open at a time.
                    permissionDialog = PermissionDialog.PermissionDialogFactory.create(this, object : PermissionDialog.PermissionDialogListener {
                        override fun onCancel() {
                        }

                        override fun onConfirm() {
                            // Set before settings opens, so onResume knows to check the permission
                            // again.
                            awaitingPermission = true
                            Permission.toPermission(this@CameraActivity)
                        }
                    }, message)
                    permissionDialog?.show()
                }
            }
        }
    }

    override fun onBackPressed() {
        // When back is locked, the back button closes the whole activity instead of stepping back.
        if (!allowBack) {
            finish()
            return
        }

        // 根据当前阶段进行回退
        stage--
        if (stage >= 0) {
            // Example: from stage 1, stage becomes 0 and the camera fragment is shown again. From
            // stage 0, stage becomes -1 and the activity finishes without setting a result.
            allowBack = true
            showCameraFragment()
        } else {
            super.finish()
        }
    }

    override fun onDestroy() {
        bitmap?.takeIf { !it.isRecycled }?.recycle()
        if (permissionDialog?.isShowing == true) permissionDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * 权限通过后通知相机页刷新
     */
    private fun refreshCamera() {
        (supportFragmentManager.findFragmentByTag(J.a_2.c("", ""))
                as? CameraFragment)?.apply {
            // Runs only when a fragment with that tag is found and is a CameraFragment; otherwise
            // nothing happens and no event is logged.
            startCamera()
            EventLogger.logEvent(
                this@CameraActivity,
                J.a_2.c("", ""),
                J.a_2.c("", "")
            )
        }
    }

    /**
     * 展示相机页
     */
    private fun showCameraFragment() {
        overlayView?.visibility = View.GONE

        // An existing fragment found by tag is reused, so its state is kept instead of a second
        // copy being created.
        val fragment = supportFragmentManager.findFragmentByTag(J.a_2.c("", ""))
            ?: CameraFragment()

        // The arguments hold a true flag and cameraType, which comes from the launching intent and
        // defaults to 1.
        FragmentArgs.attach(fragment, Bundle().apply {
            putBoolean(J.a_2.c("", ""), true)
            putInt(J.a_2.c("", ""), cameraType)
        })

        showFragment(fragment, J.a_2.c("", ""))
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().run {
            addToBackStack(null)
            replace(2131362738, fragment, tag)
            // commitAllowingStateLoss avoids the exception that commit throws after state is
            // saved, since this can run from permission callbacks and onResume.
            commitAllowingStateLoss()
        }
    }


    /**
     * 按当前阶段展示对应页面
     */
    fun showStage() {
        // Stage 0 shows the camera and stage 1 shows the result. Any other value shows nothing.
        when (stage) {
            0 -> showCameraFragment()
            1 -> {
                overlayView?.visibility = View.GONE
                val fragment =
                    supportFragmentManager.findFragmentByTag(J.a_2.c("", "")) ?: PhotoResultFragment()

                FragmentArgs.attach(fragment, Bundle())
                showFragment(fragment, J.a_2.c("", ""))
            }

            else -> {
                // 超出流程阶段时清理临时文件
                if (stage > 2 && !TextUtils.isEmpty(filePath)) {
                    // The file is deleted only when stage is above 2 and the path is non-empty, so
                    // stage 2 keeps the file.
                    File(filePath!!).let {
                        FileUtils.delete(it)
                    }
                }
            }
        }
    }

    // 取消拍摄并返回结果
    fun finishWithFile() {
        // The file is deleted only if it exists. The result carries an empty string and cancelled
        // = true.
        filePath?.let { File(it) }?.takeIf { it.exists() }?.let { file -> FileUtils.delete(file) }
        val data = Intent()
        data.putExtra(J.a_2.c("", ""), "")
        data.putExtra(RESULT_CANCELLED, true)
        setResult(RESULT_CODE, data)
        super.finish()
        // 关闭当前页
    }

    fun closeActivity() {
        // Finishes without setting any result.
        super.finish()
        // 关闭当前页
    }


    fun finishWithError(errorMsg: String) {
        val data = Intent()
        if (filePath.isNullOrEmpty().not()) {
            // The file is deleted whenever the path is non-empty, without checking that it exists
            // first.
            File(filePath!!).let { file -> FileUtils.delete(file) }
        }
        data.putExtra(J.a_2.c("", ""), errorMsg)
        // The error message goes into the result with cancelled = false, so the caller can tell an
        // error from a cancel.
        data.putExtra(RESULT_CANCELLED, false)
        setResult(RESULT_CODE, data)
        super.finish()
    }

    companion object {
        /**
         * REQ_CODE is the request code that start uses. RESULT_CODE is the result code both finish
         * helpers return, instead of RESULT_OK.
         */
        private const val REQ_CODE = 1123
        private const val RESULT_CODE = 11113

        @JvmField
        val KEY_FILE_PATH: String = J.a_2.c("", "")

        @JvmField
        val KEY_PARCEL: String = J.a_2.c("", "")

        @JvmField
        val EXTRA_TYPE: String = J.a_2.c("", "")

        @JvmField
        val EXTRA_ALLOW_BACK: String = J.a_2.c("", "")

        @JvmField
        val EXTRA_FILE_PATH: String = J.a_2.c("", "")

        @JvmField
        val RESULT_CANCELLED: String = J.a_2.c("", "")

        /**
         * Points to the companion itself, so Java callers can pass it to Launcher.start.
         */
        @JvmField
        val LAUNCHER: Companion = this

        fun start(activity: Activity) {
            val intent = Intent(activity, CameraActivity::class.java)
            intent.putExtra(J.a_2.c("", ""), 1)
            intent.putExtra(J.a_2.c("", ""), true)
            activity.startActivityForResult(intent, REQ_CODE)
            // Plays an enter animation for this activity; the 0 means no exit animation for the
            // caller.
            activity.overridePendingTransition(2130772031, 0)
        }
    }

    /**
     * Assigned in initViews and null before that, which is why every use goes through a safe call.
     */
    private var overlayView: ImageView? = null

    object Launcher {
        /**
         * A static entry point that forwards to the given companion's start.
         */
        @JvmStatic
        fun start(launcher: Companion, activity: Activity) = launcher.start(activity)
    }

}
