/*
 * Runs the camera step of the input flow. It builds its view binding by hand, checks a runtime
 * permission, and binds the camera through a CameraProviderViewModel whose LiveData hands the
 * provider to CameraBindObserver. The input type in the activity-scoped CosmeticInputViewModel
 * decides which hint and thumbnail appear, and ImageCaptureCallback reads the same type to decide
 * where a saved photo path goes. onCreateView must run before onViewReady, the preview size
 * getters, applyPadding and getContentView, because they all read the lateinit binding. onPause
 * unbinds every use case from the provider, and onResume posts the same TaskRunnable2 that
 * CameraBindObserver posts.
 */
package app.cosmetic.camera

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.util.Preconditions
import androidx.viewbinding.ViewBindings
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.LensFacingCameraFilter
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticCameraPermissionDialog
import ads.view.MultiClickListener
import app.callbacks.TaskRunnable2
import app.callbacks.PhotoAndNavigationClickListener
import app.callbacks.GuideClickListener
import app.ui.exercise.ExerciseClickListener
import app.ui5.CameraProviderViewModel
import app.transfer.CosmeticInputViewModel
import app.strings.NetUtils
import app.core.DisplayUtils
import app.audio2.AudioFileUtil
import androidx.fragment.app.createViewModelLazy
import app.log2.SettingsPrefs
import app.core.EventLogger
import base.BaseFragment
import databinding.DetailFragment
import java.util.LinkedHashSet

class CosmeticCameraFragment : BaseFragment() {

    lateinit var binding: DetailFragment
    /**
     * The JVM getter is renamed so that it does not clash with the getViewModel() function below.
     * The lazy uses the activity's ViewModelStore, so this fragment gets the same instance as
     * anything else in that activity that asks for CosmeticInputViewModel the same way.
     */
    @get:JvmName("getViewModelLazy")
    val viewModel = createViewModelLazy(CosmeticInputViewModel::class,
        { this.requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })

    /**
     * Fixed lens facing passed to CameraSelector in bindCamera; this value always passes the != -1
     * precondition there.
     */
    val lensFacing: Int = 1
    /**
     * Set from the permission check in onViewReady; onPause and onResume read it to decide whether
     * to unbind or to post the bind task.
     */
    var hasCameraPermission = false
    var cameraSelector: CameraSelector? = null
    var camera: LifecycleCamera? = null
    var captureUseCase: androidx.camera.core.CameraControl? = null
    var previewUseCase: Preview? = null
    /**
     * Assigned by CameraBindObserver once the provider LiveData emits, and cleared in onDestroy;
     * while it is null, the safe call in onPause does nothing.
     */
    var cameraProvider: ProcessCameraProvider? = null
    var imageCapture: ImageCapture? = null
    var pendingRequest = false
    var initialized = false

    override fun getLayoutId(): Int {
        return R.layout.cosmetic_camera_fragment
    }

    override fun onViewReady() {
        initialized = false
        // The input type is read once here. Type 2 hides the hint, and type 7 shows the cropped
        // first back part as a thumbnail, but only if that crop exists.
        val type = getViewModel().getInputType()
        binding.tvHint.visibility = if (type == 2) View.GONE else View.VISIBLE

        if (type == 7) {
            val cropResult = getViewModel().cosmeticBasicVo.getBackImagePart1Cropped()
            if (cropResult != null) {
                binding.ivPreviousPart.visibility = View.VISIBLE
                Glide.with(binding.ivPreviousPart).load(getViewModel().cosmeticBasicVo.getBackImagePart1Cropped()).into(binding.ivPreviousPart)
            }
        }

        binding.ivCapture.setOnClickListener(PhotoAndNavigationClickListener(this, 6))

        binding.ivGuide.setOnClickListener(GuideClickListener(this, 6))

        binding.ivPreviousPart.setOnClickListener(ExerciseClickListener(this, 2))

        binding.ivClose.setOnClickListener(MultiClickListener(this, 2))

        // permission
        activity?.let {
            // When activity is null, this whole block is skipped, so the field keeps its earlier
            // value and bindCamera is not called.
            val hasCameraPermission: Boolean = ContextCompat.checkSelfPermission(
                it,
                NetUtils.decodeString("", "")
            ) == PackageManager.PERMISSION_GRANTED
            this.hasCameraPermission = hasCameraPermission

            if (!hasCameraPermission) {
                val tag = NetUtils.decodeString("", "")
                // The dialog appears when the system says a rationale is due or when this stored
                // flag, which defaults to false, is unset; a flag is written just before the
                // dialog shows. In every other case, the permission is requested directly with
                // code 10002.
                val asked = SettingsPrefs.getBooleanPref(it, tag, false)
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        it,
                        NetUtils.decodeString("", "")
                    ) || !asked
                ) {
                    SettingsPrefs.putBooleanAndNotify(it, NetUtils.decodeString("", ""), true)
                    val dialog = CosmeticCameraPermissionDialog.Companion.create(it)
                    dialog.callback = CameraPermissionListener(this)
                    dialog.setOnDismissListener(PermissionDialogDismissListener(dialog, this))
                    dialog.show()
                } else {
                    // Request the permission directly
                    ActivityCompat.requestPermissions(it, arrayOf(NetUtils.decodeString("", "")), 10002)
                }
            }

            // The camera is bound here only if the permission was already granted at this check;
            // the dialog or direct request above does not bind it in this method.
            if (this.hasCameraPermission) {
                bindCamera()
            }
        }
    }

    /**
     * Callers get 0 when AudioFileUtil.isFragmentAlive reports true; otherwise they get the
     * measured preview height or an estimate.
     */
    fun getPreviewHeight(): Int {
        // Fails early when the binding has not been set yet
        binding
        if (AudioFileUtil.isFragmentAlive(this, true)) {
            return 0
        }
        var previewHeight: Int = binding.previewView.height
        // need to add the navigation bar
        if (previewHeight == 0) {
            previewHeight = resources.displayMetrics.heightPixels + DisplayUtils.getNavigationBarHeight(
                context
            )
        }
        return previewHeight
    }

    /**
     * Follows the same pattern as getPreviewHeight, but the fallback is the display width alone,
     * with nothing added.
     */
    fun getPreviewWidth(): Int {
        // Fails early when the binding has not been set yet
        binding
        if (AudioFileUtil.isFragmentAlive(this, true)) {
            return 0
        }
        var previewWidth: Int = binding.previewView.width
        if (previewWidth == 0) {
            previewWidth = resources.displayMetrics.widthPixels
        }
        return previewWidth
    }

    /**
     * Each margin is a dimension plus the matching inset. For example, a dimension of 40 px with a
     * 60 px top inset gives a topMargin of 100, and a null padding adds 0. The params are assigned
     * back so that the view takes the new margins.
     */
    override fun applyPadding(rootView: View?, padding: Insets?) {
        val margin = resources.getDimensionPixelOffset(R.dimen.t_5_14px_48)
        val extraMargin = resources.getDimensionPixelOffset(R.dimen.t_6_8px_120)
        // keep the frame below the top inset
        var layoutParams = (binding.frameClip.layoutParams as ConstraintLayout.LayoutParams)
        layoutParams.topMargin = margin + (padding?.top ?: 0)
        binding.frameClip.layoutParams = layoutParams
        // keep the capture button above the bottom inset
        layoutParams = (binding.ivCapture.layoutParams as ConstraintLayout.LayoutParams)
        layoutParams.bottomMargin = extraMargin + (padding?.bottom ?: 0)
        binding.ivCapture.layoutParams = layoutParams
    }

    /**
     * Looks up each child in turn. missingId always holds the id of the lookup in progress, so the
     * thrown NullPointerException names the first child that is absent. A child of another type
     * fails the cast with ClassCastException instead.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.cosmetic_camera_fragment, container, false)
        var missingId = 2131362270
        val ivGuide = ViewBindings.findChildViewById<View>(view, 2131362270) as AppCompatImageView?
        if (ivGuide != null) {
            missingId = 2131362321
            val frameClip = ViewBindings.findChildViewById<View>(view, 2131362321) as FrameLayout?
            if (frameClip != null) {
                missingId = 2131362750
                val ivClose = ViewBindings.findChildViewById<View>(view, 2131362750) as AppCompatImageView?
                if (ivClose != null) {
                    missingId = 2131363053
                    val tvHint = ViewBindings.findChildViewById<View>(view, 2131363053) as TextView?
                    if (tvHint != null) {
                        missingId = 2131363295
                        val ivPreviousPart = ViewBindings.findChildViewById<View>(view, 2131363295) as RoundedImageView?
                        if (ivPreviousPart != null) {
                            missingId = 2131363296
                            val ivCapture = ViewBindings.findChildViewById<View>(view, 2131363296) as AppCompatImageView?
                            if (ivCapture != null) {
                                // The root is cast to ConstraintLayout and passed to
                                // DetailFragment in two positions.
                                val rootLayout = view as ConstraintLayout
                                val previewView = ViewBindings.findChildViewById<View>(view, 2131363891) as PreviewView?
                                if (previewView != null) {
                                    binding = DetailFragment(rootLayout, ivGuide, frameClip, ivClose, tvHint,
                                        ivPreviousPart, ivCapture, rootLayout, previewView)
                                    return rootLayout
                                }
                                // This line is reached only when previewView is null, so its id
                                // becomes the one named in the exception.
                                missingId = 2131363891
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(NetUtils.decodeString("", "") + resourceName)
    }

    /**
     * Drops the provider and use case references; the camera and selector fields keep their
     * values.
     */
    override fun onDestroy() {
        cameraProvider = null
        previewUseCase = null
        imageCapture = null
        super.onDestroy()
    }

    /**
     * Unbinding is tied to the same permission flag that gates binding; the safe call makes it a
     * no-op until a provider has been stored.
     */
    override fun onPause() {
        super.onPause()
        if (hasCameraPermission) {
            cameraProvider?.unbindAll()
        }
    }

    /**
     * The bind task is posted before the isFragmentAlive check, so it is queued even when the
     * early return skips logging. The event payload is built only when the host is
     * CosmeticInputActivity; otherwise the event is logged with null.
     */
    override fun onResume() {
        super.onResume()

        if (hasCameraPermission) {
            binding.previewView.post(TaskRunnable2(this, 5))
        }

        if (AudioFileUtil.isFragmentAlive(this, true)) {
            return
        }
        val hostActivity = activity
        val extraData = if (hostActivity is CosmeticInputActivity) {
            hostActivity.buildPayload(getViewModel().getInputType(), false)
        } else {
            null
        }
        val tag = NetUtils.decodeString("", "")
        EventLogger.logEvent(requireContext(), tag, extraData)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun setupViews() {
    }

    /**
     * Reads the lateinit binding, so calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override fun getContentView(): View {
        return binding.rootLayout
    }

    /**
     * The first call creates or fetches the activity-scoped view model through the lazy; later
     * calls return that same instance.
     */
    fun getViewModel(): CosmeticInputViewModel {
        return viewModel.value
    }

    /**
     * Picks the lens and subscribes to the provider LiveData. Storing the provider and posting the
     * bind task happen later, in CameraBindObserver, when the LiveData delivers a value.
     */
    fun bindCamera() {
        if (AudioFileUtil.isFragmentAlive(this, true)) {
            return
        }

        val set = LinkedHashSet<LensFacingCameraFilter>()
        val lensFacing: Int = this.lensFacing
        Preconditions.checkArgument(
            lensFacing != -1,
            "The specified lens facing is invalid.")
        set.add(LensFacingCameraFilter(lensFacing))
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // get camera provider
        val cameraProviderViewModel: CameraProviderViewModel =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))
                .get(CameraProviderViewModel::class.java)
        // CameraProviderViewModel is scoped to this fragment, unlike the input view model. The
        // fragment itself is the lifecycle owner for the observer.
        cameraProviderViewModel.getCameraProviderLiveData().observe(this, CameraBindObserver(this))
    }

    companion object {
        @JvmField
        val tag = NetUtils.decodeString("", "")

    }
}
