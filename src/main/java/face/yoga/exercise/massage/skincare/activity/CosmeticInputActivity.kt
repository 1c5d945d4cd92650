/*
 * Hosts a product-entry flow for a cosmetic item whose step lives in `CosmeticInputViewModel`,
 * with camera, crop and input-form fragments built on request. `initViews` copies the barcode and
 * basic vo from the intent into the view model, starts a brand search, observes `statusLiveData`
 * and sets the current step. Fragment builders reuse a fragment already registered under a tag
 * before creating one. `showAnalysisDialog` records the submission, logs a payload from
 * `buildPayload`, appends the barcode to a stored list, shows a loading dialog and submits in a
 * coroutine. Back and the exit dialog return to `ScanCosmeticActivity` with the saved `source`,
 * and permission and activity results feed the camera and brand fields.
 */
package face.yoga.exercise.massage.skincare.activity

import app.log2.SettingsPrefs
import ads.view.ShowEmptyRunnable
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics.AdConfig2
import app.callbacks.CosmeticInputCallback
import app.callbacks.CosmeticInputFunction
import app.callbacks.CosmeticInputObserver
import app.callbacks.CosmeticPermissionCallback
import app.config.AppConfig
import app.cosmetic.camera.CosmeticCameraFragment
import app.cosmetic.camera.CosmeticInputFragment
import app.cosmetic.request.CosmeticRequest
import app.ext.setArgumentsSafely
import app.core.EventLogger
import app.strings.NetUtils
import app.transfer.BrandSearchCallback
import app.transfer.CosmeticInputViewModel
import app.transfer.SubmitResultCallback
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.cropper.CropArguments
import face.yoga.exercise.massage.skincare.cropper.CropImageFragment
import face.yoga.exercise.massage.skincare.cropper.CropImageView
import face.yoga.exercise.massage.skincare.dialog.AnalysisCosmeticDialog
import face.yoga.exercise.massage.skincare.dialog.CosmeticExitDialog
import face.yoga.exercise.massage.skincare.dialog.ExitDialogCancelListener
import face.yoga.exercise.massage.skincare.dialog.ExitDialogConfirmListener
import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog
import face.yoga.exercise.massage.skincare.dialog.Permission2Dialog
import face.yoga.exercise.massage.skincare.vo.CosmeticBasicVo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class CosmeticInputActivity : BaseActivity() {

    companion object {
        @JvmField
        val TAG: String = NetUtils.decodeString("", "")
        val EXTRA_BASIC_VO = NetUtils.decodeString("", "")
        val EXTRA_BARCODE = NetUtils.decodeString("", "")
        val EXTRA_SOURCE = NetUtils.decodeString("", "")
    }

    /**
     * Scoped to the activity by `viewModels`, so `storage`, `cosmeticVo` and the step survive
     * configuration changes.
     */
    val viewModel by viewModels<CosmeticInputViewModel>()

    /**
     * Passed back to `ScanCosmeticActivity.start` whenever this screen leaves toward the scan
     * screen.
     */
    var source:Int=0

    /**
     * Read only in `onActivityResult`, to push a chosen brand into the input form.
     */
    var currentFragment:Fragment?=null
    /**
     * One-shot flag: when true, the next `onResume` clears it and re-checks the permission.
     */
    @JvmField var resumeCheckPermission:Boolean=false

    /**
     * Kept so that a repeated denial dismisses the old dialog before showing a new one, and so
     * `onDestroy` can dismiss it.
     */
    var permissionDialog:Permission2Dialog?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_cosmetic_input
    }

    /**
     * The empty override skips the base class's top-inset handling for this screen.
     */
    override fun applyTopInsets(b: Boolean) {
        // nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (null==savedInstanceState) {
            // Fresh launches take source from the intent and recreations take it from saved state;
            // both default to 0.
            source=intent.getIntExtra(EXTRA_SOURCE, 0)
        } else {
            source=savedInstanceState.getInt(EXTRA_SOURCE, 0)
        }
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        val barcode = intent.getStringExtra(EXTRA_BARCODE)

        // Only a non-empty barcode is stored, so a missing or empty extra leaves
        // `cosmeticVo.barcode` as it was.
        if (!barcode.isNullOrEmpty()) {
            viewModel.storage[NetUtils.decodeString("", "")] = barcode
            viewModel.cosmeticVo.barcode = barcode
        }

        val serializable = intent.getSerializableExtra(EXTRA_BASIC_VO)
        // The safe cast yields `null` when the extra is missing or of another type.
        viewModel.basicVo.value = serializable as? CosmeticBasicVo

        CosmeticRequest.searchBrandData("", BrandSearchCallback(viewModel))

        viewModel.statusLiveData.observe(
            this,
            CosmeticInputObserver(this)
        )

        viewModel.currentStep.value = viewModel.getStep()

        // A `true` flag in storage reopens the analysis dialog, which submits again; `null` or
        // `false` skips it.
        val storedBool = viewModel.storage[NetUtils.decodeString("", "")] as Boolean?
        if (true == storedBool) {
            showAnalysisDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        permissionDialog?.dismiss()
        permissionDialog = null
    }

    /**
     * Returns the fragment already registered under the tag if there is one, otherwise a new
     * camera fragment, paired with a string for the caller.
     */
    fun getReportFragment(): Pair<Fragment, String> {
        var fragment = supportFragmentManager
            .findFragmentByTag(NetUtils.decodeString("", ""))
        if (null==fragment) {
            fragment = CosmeticCameraFragment()
        }

        return Pair(fragment, NetUtils.decodeString("", ""))
    }

    fun getResultFragment():Pair<Fragment, String> {
        var fragment = supportFragmentManager
            .findFragmentByTag(NetUtils.decodeString("", ""))
        if (null==fragment) {
            fragment = CosmeticInputFragment()
        }

        return Pair(fragment, NetUtils.decodeString("", ""))
    }

    fun createCropFragment(filePath: String?): Pair<Fragment, String>? {
        NetUtils.decodeString("", "")
        if (filePath.isNullOrEmpty()) {
            return null
        }

        var fragment=supportFragmentManager.findFragmentByTag(NetUtils.decodeString("", ""))
        if (null==fragment) {
            fragment = CropImageFragment()
        }

        try {
            val uri = Uri.fromFile(File(filePath))
            val argsBuilder = CropArguments.of(uri)
            val wrapper = argsBuilder.options

            // Options: no guidelines, a translucent white frame and guideline colour, a
            // rectangular crop and blue corners. `build()` runs before the options are parcelled.
            wrapper.guidelines = CropImageView.Guidelines.OFF
            wrapper.frameColor = getColor(R.color.alphaWhite)
            wrapper.guidelinesColor = getColor(R.color.alphaWhite)
            wrapper.cropShape = CropImageView.CropShape.RECTANGLE
            wrapper.borderCornerColor = getColor(R.color.blue)
            wrapper.build()

            val args = Bundle()
            args.putParcelable(NetUtils.decodeString("", ""), argsBuilder.uri)
            args.putParcelable(NetUtils.decodeString("", ""), wrapper)
            fragment.setArgumentsSafely(args)

            return Pair(fragment, NetUtils.decodeString("", ""))
        } catch (e: NullPointerException) {
           NetUtils.decodeString("", "")
            e.toString()
            return null
        }
    }

    /** The confirm page's button: the view model moves on. */
    fun onConfirmClicked() {
        viewModel.confirm()
    }

    /** Shows the current step again. */
    fun refresh() {
        viewModel.refresh()
    }

    /**
     * Builds the analytics payload. The step is reported one-based, so step 3 gives "4", and steps
     * 6 and 9 report 11 when the stored flag is `true`. A non-exit payload adds five
     * separator-plus-label segments, for the front image, title, brand, brand confirmation and
     * second back image. Every payload ends with a separator and the `AdConfig2` cached value, so
     * exiting at step 5 gives "6" plus that tail.
     */
    fun buildPayload(step: Int, isExit:Boolean): String {
        val result=StringBuilder()

        var theStep:Int=step+1

        if (6==step || 9==step) {
            val storedBool = viewModel.storage[NetUtils.decodeString("", "")] as Boolean?
            if (true == storedBool) {
                theStep=11
            }
        }

        result.append(theStep)

        if (!isExit) {
            var frontChargeMode:String
            val frontImgUrl:String?= viewModel.cosmeticVo.imageUrl
            // The front image has three states: `null`, empty and set, each with its own label.
            frontChargeMode= if (null==frontImgUrl) {
                NetUtils.decodeString("", "")
            } else if (frontImgUrl.isEmpty()) {
                NetUtils.decodeString("", "")
            } else {
                NetUtils.decodeString("", "")
            }

            result.append(NetUtils.decodeString("", ""))
            result.append(frontChargeMode)

            frontChargeMode = NetUtils.decodeString("", "")
            val title=viewModel.cosmeticVo.title
            if (null!=title && title.isNotEmpty()) {
                frontChargeMode = NetUtils.decodeString("", "")
            }
            result.append(NetUtils.decodeString("", ""))
            result.append(frontChargeMode)

            val brand=viewModel.cosmeticVo.brand
            frontChargeMode=if (brand.isNullOrEmpty()) {
                NetUtils.decodeString("", "")
            } else {
                NetUtils.decodeString("", "")
            }
            result.append(NetUtils.decodeString("", ""))
            result.append(frontChargeMode)

            frontChargeMode=if (!viewModel.cosmeticVo.brandConfirmed) {
                NetUtils.decodeString("", "")
            } else {
                NetUtils.decodeString("", "")
            }
            result.append(NetUtils.decodeString("", ""))
            result.append(frontChargeMode)

            // Before step 8 the back-image segment has a fixed label, whatever the URL holds.
            frontChargeMode= if (step<8) {
                NetUtils.decodeString("", "")
            } else {
                if (null==viewModel.cosmeticVo.backImagePart2Url) {
                    NetUtils.decodeString("", "")
                } else {
                    NetUtils.decodeString("", "")
                }
            }
            result.append(NetUtils.decodeString("", ""))
            result.append(frontChargeMode)
        }

        result.append(NetUtils.decodeString("", ""))
        result.append(AdConfig2.getOrComputeCache(AppConfig.getInstance()))

        return result.toString()
    }

    fun showAnalysisDialog() {
        // The flag is stored before logging and submitting, and `initViews` checks a stored flag
        // to reopen this dialog after recreation.
        viewModel.storage[NetUtils.decodeString("", "")] = true
        EventLogger.logEvent(this, NetUtils.decodeString("", ""), buildPayload(viewModel.getStep(), false))
        // the submitted barcode waits in the confirmed-barcode list until its product is confirmed
        val barcodes = SettingsPrefs.getListB(this)!!.toMutableList()
        barcodes.add(viewModel.cosmeticVo.barcode)
        SettingsPrefs.putStringAndNotify(this, SettingsPrefs.KEY_LIST_B, barcodes.joinToString(SettingsPrefs.LIST_SEPARATOR))

        val progressDialog = AnalysisCosmeticDialog(this)
        // Not cancelable, so the dialog stays until the submit callbacks close it.
        progressDialog.setCancelable(false)
        progressDialog.setContentView(R.layout.layout_dialog_show_cosmetic_loading)

        progressDialog.loadingView = progressDialog.findViewById(R.id.progress_view)
        progressDialog.cancelView = progressDialog.findViewById(R.id.cosmetic_loading_cancel_view)
        progressDialog.animationView = progressDialog.findViewById(R.id.cosmetic_loading_view)
        progressDialog.textSwitcher = progressDialog.findViewById(R.id.cosmetic_loading_switcher)

        val dialogContext = progressDialog.context
        val loadingTexts = listOf(
            dialogContext.getString(R.string.cosmetic_loading_text1),
            dialogContext.getString(R.string.cosmetic_loading_text2),
            dialogContext.getString(R.string.cosmetic_loading_text3)
        )

        progressDialog.textSwitcher?.let { switcher ->
            // stop any running rotation, then restart it from the first text
            switcher.isRunning = false
            switcher.switchHandler?.removeCallbacksAndMessages(null)
            switcher.switchHandler = null
            switcher.textList = loadingTexts
            // The first text shows at once, and the next switch is posted 2000 ms later on the
            // main looper.
            switcher.intervalMillis = 2000L
            if (loadingTexts.isNotEmpty()) {
                switcher.currentIndex = 0
                switcher.setCurrentText(loadingTexts[0])
                switcher.isRunning = true
                switcher.switchHandler = Handler(Looper.getMainLooper())
                if (switcher.isRunning && switcher.textList.isNotEmpty()) {
                    switcher.switchHandler?.postDelayed(ShowEmptyRunnable(switcher, 2), switcher.intervalMillis)
                }
            }
        }

        // Starts only if the view is missing its state or not already animating. A repeat count of
        // -1 makes the Lottie animation loop with no end.
        if (null==progressDialog.animationView?.isAnimating || !progressDialog.animationView!!.isAnimating) {
            progressDialog.animationView?.setAnimation(NetUtils.decodeString("", ""))
            progressDialog.animationView?.repeatCount = (-1).toInt()
            progressDialog.animationView?.playAnimation()
        }

        progressDialog.show()

        val inputViewModel = viewModel
        val inputCallback = CosmeticInputCallback(this, progressDialog)
        val inputFunction = CosmeticInputFunction(this, progressDialog)
        // Captured once and given to both the result callback and the request, so both measure
        // from the same moment.
        val startTime = System.currentTimeMillis()
        val resultCallback = SubmitResultCallback(inputViewModel, startTime, inputCallback, inputFunction)
        val cosmeticVo = inputViewModel.cosmeticVo
        // submits the entered product and reports back through the result callback
        CoroutineScope(Dispatchers.Main).launch {
            CosmeticRequest.submitCosmeticInfo(resultCallback, cosmeticVo, startTime)
        }
    }

    /**
     * Logs an exit payload as soon as the dialog is shown. The callback's `onCancel` logs another
     * exit payload, reopens the scan screen with `source` and finishes this activity.
     */
    fun showExitDialog() {
        NetUtils.decodeString("", "") ;

        val dialog = CosmeticExitDialog(this)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.layout_dialog_logout)

        val textView = dialog.findViewById<TextView>(R.id.info_view)
        val leftButton = dialog.findViewById<TextView>(R.id.exit_cancel_view)
        val rightButton = dialog.findViewById<TextView>(R.id.exit_confirm_view)

        leftButton?.setOnClickListener(ExitDialogCancelListener(dialog))
        rightButton?.setOnClickListener(ExitDialogConfirmListener(dialog))

        dialog.callback=object : LifecycleDialog.DialogCallback {
            override fun onCancel() {
                EventLogger.logEvent(this@CosmeticInputActivity, NetUtils.decodeString("", ""), buildPayload(viewModel.getStep(), true))

                ScanCosmeticActivity.start(this@CosmeticInputActivity, source)
                this@CosmeticInputActivity.finish()
            }

            // Left empty; this dialog has no payment result to handle.
            override fun onPayResult(json: JSONObject?) {
            }
        }

        EventLogger.logEvent(this, NetUtils.decodeString("", ""), buildPayload(viewModel.getStep(), true))

        dialog.show()
    }

    override fun onBackPressed() {
        // At step 1 back leaves to the scan screen; at any other step the view model moves one
        // step back.
        if (1==viewModel.getStep()) {
            ScanCosmeticActivity.start(this, source)

            finish()
        } else {
            viewModel.goBack()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 10002 is handled, and an empty result array (an interrupted request)
        // is ignored.
        if (10002 != requestCode) {
            return
        }

        if (grantResults.isEmpty()) {
            return
        }

        // A grant rebinds the camera on the tagged fragment if it is a `CosmeticCameraFragment`. A
        // denial replaces any permission dialog already showing with a fresh one.
        if (PackageManager.PERMISSION_GRANTED==grantResults[0]) {
            val fragment = supportFragmentManager
                .findFragmentByTag(NetUtils.decodeString("", ""))
            if (fragment is CosmeticCameraFragment) {
                fragment.bindCamera()
            }
        } else {
            if (null != permissionDialog && permissionDialog!!.isShowing) {
                permissionDialog!!.dismiss()
            }

            permissionDialog = Permission2Dialog.PermissionFactory.create(
                this,
                CosmeticPermissionCallback(this)
            )
            permissionDialog?.show()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs only once per set flag. A granted permission rebinds the camera; otherwise the flow
        // steps back.
        if (resumeCheckPermission) {
            resumeCheckPermission = false

            val permissionResult = ContextCompat.checkSelfPermission(this, NetUtils.decodeString("", ""))
            if (PackageManager.PERMISSION_GRANTED == permissionResult) {
                val fragment = supportFragmentManager.findFragmentByTag(NetUtils.decodeString("", ""))
                if (fragment is CosmeticCameraFragment) {
                    fragment.bindCamera()
                }
            } else {
                viewModel.goBack()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only `RESULT_OK` for request 10021 continues.
        if ((Activity.RESULT_OK != resultCode) || (10021 != requestCode)) {
            return
        }

        // Missing data yields 0 and `null`. The brand is applied only when both its id is non-zero
        // and its name is non-empty, so id 0 with name "X" changes nothing.
        val brandId = data?.getLongExtra(NetUtils.decodeString("", ""), 0L) ?: 0L
        val brand = data?.getStringExtra(NetUtils.decodeString("", ""))
        val isSameBrand = data?.getBooleanExtra(NetUtils.decodeString("", ""), false) ?: false

        if (0L != brandId && !brand.isNullOrEmpty()) {
            viewModel.cosmeticVo?.brandId = brandId
            viewModel.cosmeticVo?.brand = brand
            // `brandConfirmed` takes the returned same-brand flag, which `buildPayload` reports,
            // and the open input form shows the new brand name.
            viewModel.cosmeticVo?.brandConfirmed = isSameBrand

            val inputFragment = currentFragment as? CosmeticInputFragment
            inputFragment?.setBrandText(brand)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // `cosmeticVo` is put into the view model's storage before the state is saved; `source`
        // goes into the bundle for `onCreate` to read back.
        viewModel.storage[NetUtils.decodeString("", "")] = viewModel.cosmeticVo

        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_SOURCE, source)
    }
}
