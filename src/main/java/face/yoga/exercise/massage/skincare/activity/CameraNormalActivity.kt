/*
 * Shows a full-screen rear camera preview with shutter, back and flash buttons. initViews binds
 * the required views by id and asks for the camera permission. Once it is granted, bindCamera
 * observes a ViewModel's camera provider, and startCamera binds a Preview and an ImageCapture use
 * case to this activity's lifecycle. A denied permission opens a dialog that either finishes the
 * activity or sends the user to system settings, and onResume rechecks the permission on return
 * and rebinds the camera whenever cameraReady is true. Any result from a launched activity is
 * passed on to the caller unchanged.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.camera.core.ImageCapture
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import binding.CameraNormalBinding
import click.FlashClickListener
import face.yoga.exercise.massage.skincare.dialog.CosmeticCameraPermissionDialog
import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog
import listener.PermissionDialogDismissListener
import listener.ShutterClickListener
import org.json.JSONObject
import utils.Permission
import viewmodel.CameraViewModel

class CameraNormalActivity : BaseActivity() {
    /**
     * Taken from the launching intent on first creation and from saved state after that.
     */
    private var sourcePath: String? = ""

    /**
     * Set to true by the first startCamera call and kept across recreation.
     */
    private var restored = false

    /** 相机权限已就绪时为 true */
    private var cameraReady = false


    /**
     * Set just before the user is sent to system settings.
     */
    private var pendingPermissionResult = false    // 界面恢复后判断

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_SOURCE_PATH, sourcePath)
        outState.putBoolean(J.a_2.c("", ""), restored)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The intent is read only on a fresh start, so a recreated activity keeps its saved
        // values.
        if (savedInstanceState == null) {
            sourcePath = intent.getStringExtra(EXTRA_SOURCE_PATH)
        } else {
            restored = savedInstanceState.getBoolean(J.a_2.c("", ""))
            sourcePath = savedInstanceState.getString(EXTRA_SOURCE_PATH)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        if (pendingPermissionResult) {  // 从系统设置页返回
            pendingPermissionResult = false
            if (ContextCompat.checkSelfPermission(
                    this, J.a_2.c("", "")
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // "已授权相机权限"
                bindCamera()
            } else {
                // "相机权限被拒绝"，再次申请
                val needRequest = Permission.initRequestPermission(this, J.a_2.c("", ""), 10002)
                // A false return from initRequestPermission means no request was needed, so the
                // camera can be bound now.
                cameraReady = !needRequest
                if (!needRequest) {
                    bindCamera()
                }
            }
            // Returns here because bindCamera starts the camera itself once the provider arrives.
            return
        }
        // Until the permission is ready, resume does nothing.
        if (!cameraReady) return

        startCamera()
    }

    fun startCamera() {
        // Returns quietly until the ViewModel has delivered a provider.
        val cameraProvider = cameraProvider ?: return

        preview?.let {
            // Unbinds the earlier use cases so that a resume does not bind a second set.
            cameraProvider.unbind(it)
        }
        analysisUseCase?.let { cameraProvider.unbind(it) }

        if (!restored) {
            restored = true
        }

        preview = Preview.Builder().build()
        val useCaseBuilder = ImageCapture.Builder()
        // Favors capture speed over image quality.
        useCaseBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        analysisUseCase = useCaseBuilder.build()

        try {
            preview!!.setSurfaceProvider(viewBinding.previewView.surfaceProvider)
            // cameraSelector is non-null here, because cameraProvider is only assigned inside
            // bindCamera after the selector is built.
            lifecycleCamera = this.cameraProvider!!.bindToLifecycle(
                this,
                cameraSelector!!,
                preview,
                analysisUseCase,
            ) as LifecycleCamera
            // A null camera counts as having no flash, so the flash button is hidden.
            val hasFlash = lifecycleCamera?.cameraInfo?.hasFlashUnit() ?: false

            if (!hasFlash) {
                viewBinding.flashButton.visibility = View.GONE
            } else {
                viewBinding.flashButton.visibility = View.VISIBLE
            }
            // Kept in public fields for use outside this method.
            cameraInfo = lifecycleCamera?.cameraInfo
            cameraControl = lifecycleCamera?.cameraControl
        } catch (exc: Exception) {
            // 绑定失败时不做处理
        }
    }

    val lensFacing = CameraSelector.LENS_FACING_BACK
    private var cameraSelector: CameraSelector? = null
    private var lifecycleCamera: LifecycleCamera? = null
    var cameraInfo: CameraInfo? = null
    var cameraControl: androidx.camera.core.CameraControl? = null

    /** Whether the torch is on. */
    var torchOn = false
    private var preview: Preview? = null
    var analysisUseCase: ImageCapture? = null
    private var isOnlyUseRear = false

    @JvmField var cameraProvider: ProcessCameraProvider? = null
    private fun bindCamera() {
        if (isDestroyed || isFinishing) return

        // Always selects the back-facing lens.
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // The AndroidViewModelFactory gives an activity-scoped CameraViewModel that survives
        // configuration changes.
        val viewModelProvider = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)
        )

        val cameraModel: CameraViewModel =
            viewModelProvider[CameraViewModel::class.java]

        // 拿到相机提供者后开始绑定相机
        cameraModel.cameraProviderLiveData.observe(this) {
            // Each value emitted replaces the provider and binds the use cases again.
            cameraProvider = it
            startCamera()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10002) {
            // An empty grantResults array is ignored.
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bindCamera()
                } else {
                    val cosmeticCameraPermissionDialog =
                        CosmeticCameraPermissionDialog.create(this)

                    cosmeticCameraPermissionDialog.callback = object : LifecycleDialog.DialogCallback {

                        override fun onCancel() {
                            // Cancelling the dialog closes the camera screen.
                            finish()
                        }

                        override fun onPayResult(`object`: JSONObject?) {
                            // The confirm callback is named onPayResult. It sets the flag so
                            // onResume rechecks the permission after settings.
                            pendingPermissionResult = true
                            Permission.toPermission(this@CameraNormalActivity)
                        }
                    }
                    cosmeticCameraPermissionDialog.setOnDismissListener(
                        PermissionDialogDismissListener(cosmeticCameraPermissionDialog, this)
                    )
                    cosmeticCameraPermissionDialog.show()
                }
            }
        }
    }

    override fun getLayoutId(): Int = 2131558438
    lateinit var viewBinding: CameraNormalBinding

    override fun initViews() {
        // The layout root is the first child of the content frame. If there is none, the activity
        // finishes.
        val rootView = (findViewById<ViewGroup>(android.R.id.content))
            ?.getChildAt(0)

        if (rootView == null) {
            finish()
            return
        }

        // 依次查找必需的视图，缺失时记录其 id 用于报错
        var missingId = 2131362270
        run {
            val backView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId)
                ?: return@run
            missingId = 2131362321
            val topBarView = ViewBindings.findChildViewById<FrameLayout>(rootView, missingId)
                ?: return@run
            missingId = 2131362750
            val flashView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId)
                ?: return@run
            missingId = 2131363053
            // This TextView is only checked for presence and is not stored in the binding.
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = 2131363296
            val shutterView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId)
                ?: return@run
            missingId = 2131363891
            val finderView = ViewBindings.findChildViewById<PreviewView>(rootView, missingId)
                ?: return@run

            val binding = CameraNormalBinding()
            binding.backButton = backView
            binding.topBar = topBarView
            binding.flashButton = flashView
            binding.shutterButton = shutterView
            binding.previewView = finderView
            viewBinding = binding

            viewBinding.shutterButton.setOnClickListener(ShutterClickListener(this, 0))

            viewBinding.backButton.setOnClickListener {
                finish()
            }

            viewBinding.flashButton.setOnClickListener(FlashClickListener(this, 1))

            // cameraReady is true only when no permission request was needed.
            val needRequest = Permission.initRequestPermission(this, J.a_2.c("", ""), 10002)
            cameraReady = !needRequest

            if (!needRequest) {
                bindCamera()
            }
            // On success this return skips the throw below, which is reached only through
            // return@run.
            return
        }
        throw NullPointerException(J.a_2.c("", "") + rootView.resources.getResourceName(missingId))
    }

    override fun applyWindowInsets(view: View, left: Boolean, insets: Insets) {
        // The top inset is added to the top bar's existing margin, and the bottom inset below to
        // the shutter's.
        viewBinding.topBar.layoutParams = (viewBinding.topBar.layoutParams as ConstraintLayout.LayoutParams)
            .apply { topMargin += insets?.top ?: 0 }

        viewBinding.shutterButton.layoutParams = (viewBinding.shutterButton.layoutParams as ConstraintLayout.LayoutParams)
            .apply { bottomMargin += insets?.bottom ?: 0 }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result code and data on unchanged and closes this screen.
        setResult(resultCode, data)
        finish()
    }

    companion object {
        /**
         * The same key is used for the intent extra and for the saved-state entry.
         */
        @JvmField
        val EXTRA_SOURCE_PATH: String = J.a_2.c("", "")
    }
}
