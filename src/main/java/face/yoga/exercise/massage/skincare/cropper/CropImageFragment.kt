/*
 * Crop screen for one image. The image's Uri and CropOptions come from the arguments, and the
 * activity-scoped view model's cropType chooses the title, the preview colour, the tip's
 * visibility and which wheel dialog the hint opens. The done button starts an asynchronous PNG
 * crop, and onCropImageComplete stores the result path in the repository field for cropType 3, 5
 * or 8, then calls finishCrop. The CropImageView listeners are attached in onStart and removed in
 * onStop, so callbacks reach this fragment only while it is started. binding is set in
 * onCreateView and read by every later method.
 */
package face.yoga.exercise.massage.skincare.cropper

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import app.core.EventLogger
import base.BaseFragment
import com.makeramen.roundedimageview.RoundedImageView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import id.CropLayoutBinding
import androidx.core.graphics.Insets as Insets2
import app.views.ViewFinder
import app.strings.NetUtils
import app.util3.AppUtils
import app.audio2.AudioFileUtil
import app.transfer.CosmeticInputViewModel

class CropImageFragment : BaseFragment(), CropImageView.OnSetImageUriCompleteListener,
    CropImageView.OnCropImageCompleteListener {

    /**
     * Shared with the host activity and any other fragment of it that uses activityViewModels, so
     * cropType and imageRepository are common state.
     */
    val viewModel: CosmeticInputViewModel by activityViewModels()

    lateinit var binding: CropLayoutBinding

    private var imageUri: Uri? = null
    /**
     * Stays null until onViewReady, which falls back to a default CropOptions;
     * onSetImageUriComplete dereferences it with !!.
     */
    var cropOptions: CropOptions? = null

    companion object {
        const val DEFAULT_MODE = 0

        init {
            NetUtils.decodeString("", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.crop_layout, container, false)
        //逐个查找必需的控件, 缺少时以该控件的资源名报错
        var missingId = R.id.title_text
        // The do-while(false) runs once. Each lookup first stores its id in missingId, so a
        // labelled break leaves the id of the first missing view; success returns from inside the
        // loop. The two rounded images and top_layout are only checked for presence, and the root
        // layout is passed to the binding twice.
        findViews@ do {
            val titleText = ViewFinder.findChildView(view, missingId) as TextView? ?: break@findViews
            missingId = R.id.back_button
            val backButton = ViewFinder.findChildView(view, missingId) as ImageView? ?: break@findViews
            missingId = R.id.close_button
            val closeButton = ViewFinder.findChildView(view, missingId) as ImageView? ?: break@findViews
            missingId = R.id.hint_text
            val hintText = ViewFinder.findChildView(view, missingId) as TextView? ?: break@findViews
            missingId = R.id.bottom_container
            val bottomContainer = ViewFinder.findChildView(view, missingId) as ConstraintLayout? ?: break@findViews
            missingId = R.id.done_button
            val doneButton = ViewFinder.findChildView(view, missingId) as AppCompatImageView? ?: break@findViews
            missingId = R.id.rounded_image_1
            ViewFinder.findChildView(view, missingId) as RoundedImageView? ?: break@findViews
            missingId = R.id.rounded_image_2
            ViewFinder.findChildView(view, missingId) as RoundedImageView? ?: break@findViews
            missingId = R.id.preview_image
            val previewImage = ViewFinder.findChildView(view, missingId) as RoundedImageView? ?: break@findViews
            missingId = R.id.tip_text
            val tipText = ViewFinder.findChildView(view, missingId) as TextView? ?: break@findViews
            missingId = R.id.crop_image_view
            val cropImageView = ViewFinder.findChildView(view, missingId) as CropImageView? ?: break@findViews
            val rootLayout = view as ConstraintLayout
            missingId = R.id.top_layout
            ViewFinder.findChildView(view, missingId) as ConstraintLayout? ?: break@findViews
            binding = CropLayoutBinding(
                rootLayout,
                titleText,
                backButton,
                closeButton,
                hintText,
                bottomContainer,
                doneButton,
                previewImage,
                tipText,
                cropImageView,
                rootLayout
            )
            return rootLayout
        } while (false)
        // getResourceName turns the id into its package:type/entry name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(NetUtils.decodeString("", "") + resourceName)
    }

    override fun onViewReady() {
        arguments?.let {
            imageUri = it.getParcelable(NetUtils.decodeString("", ""))
            cropOptions = it.getParcelable(NetUtils.decodeString("", ""))
        }
        //默认
        if (cropOptions == null) {
            cropOptions = CropOptions()
        }

        // The tip is hidden only for cropType 3, which is also the only type titled as face.
        binding.tipText.isVisible = viewModel.cropType != 3

        if (viewModel.cropType == 3) {
            binding.titleText.text = resources.getString(R.string.face)
            binding.previewImage.setImageResource(R.color.preview_face)
        } else {
            binding.titleText.text = resources.getString(R.string.neck)
            binding.previewImage.setImageResource(R.color.preview_neck)
        }

        // Loading is asynchronous. Completion is reported through onSetImageUriComplete, and only
        // while the listener from onStart is attached.
        binding.cropImageView.setImageUriAsync(imageUri)

        binding.doneButton.setOnClickListener {
            // The result arrives in onCropImageComplete rather than being returned here.
            binding.cropImageView.croppedImageAsync(saveCompressFormat = Bitmap.CompressFormat.PNG)
        }

        binding.backButton.setOnClickListener {
            // Back ends the crop step through the view model, while close finishes the whole
            // activity.
            viewModel.finishCrop()
        }

        binding.closeButton.setOnClickListener {
            requireActivity().finish()
        }

        binding.hintText.setOnClickListener {
            // Only cropTypes 3, 5 and 8 open a dialog; any other type ignores the tap.
            when (viewModel.cropType) {
                3 -> {
                    WheelImageFragmentFactory.createFragment(isCropFace = true)
                        .show(childFragmentManager, "pointPosition")
                }
                5, 8 -> {
                    WheelImageFragmentFactory.createFragment(isCropFace = false)
                        .show(childFragmentManager, "pointPosition")
                }
            }
        }
    }

    override fun getContentView(): View = binding.rootLayout

    override fun getLayoutId(): Int = R.layout.crop_layout

    /**
     * Only the top inset goes to the root. The bottom container is set to common_margin plus the
     * bottom inset each time rather than added to its current padding, so repeated calls don't add
     * up: a 16px margin and a 48px inset give 64px.
     */
    override fun applyPadding(root: View?, insets: Insets2?) {
        if (insets == null) {
            return
        }
        //设置状态栏padding
        if (root != null) {
            root.setPadding(
                root.paddingLeft,
                insets.top,
                root.paddingRight,
                root.paddingBottom,
            )
        }

        //底部容器加上底部 inset 间距
        val dpCount = resources.getDimensionPixelSize(R.dimen.common_margin)
        binding.bottomContainer.setPadding(
            binding.bottomContainer.paddingLeft,
            binding.bottomContainer.paddingTop,
            binding.bottomContainer.paddingRight,
            dpCount + insets.bottom
        )
    }

    override fun onResume() {
        super.onResume()
        // Logging is skipped whenever AudioFileUtil.isFragmentAlive returns true for this
        // fragment.
        if (AudioFileUtil.isFragmentAlive(this, true)) {
            return
        }
        //上报事件, 附带当前裁剪类型的信息
        val payload = (activity as? CosmeticInputActivity)?.buildPayload(
            viewModel.cropType,
            false
        )
        EventLogger.logEvent(requireContext(), NetUtils.decodeString("", ""), payload)
    }

    override fun onStart() {
        super.onStart()
        binding.cropImageView.setOnSetImageUriCompleteListener(this)
        binding.cropImageView.setOnCropImageCompleteListener(this)
    }

    override fun onStop() {
        super.onStop()
        binding.cropImageView.setOnSetImageUriCompleteListener(null)
        binding.cropImageView.setOnCropImageCompleteListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun setupViews() {

    }

    /**
     * On error nothing is restored. The saved rect is applied only when present, and the rotation
     * only when it is zero or more.
     */
    override fun onSetImageUriComplete(error: Exception?) {
        if (error == null) {
            if (cropOptions!!.cropRect != null) {
                binding.cropImageView.setCropRect(cropOptions!!.cropRect)
            }
            if (cropOptions!!.rotatedDegrees > -1) {
                binding.cropImageView.setRotatedDegrees(cropOptions!!.rotatedDegrees)
            }
        }
    }

    /**
     * A null result uri stores null. CropTypes other than 3, 5 and 8 store nothing, but every
     * result still calls finishCrop.
     */
    override fun onCropImageComplete(result: CropImageView.CropResult) {
        when (viewModel.cropType) {
            3 -> {
                viewModel.imageRepository.frontImageCropped = result.uri?.path
            }
            5 -> {
                viewModel.imageRepository.backImagePart1Cropped = result.uri?.path
            }
            8 -> {
                viewModel.imageRepository.backImagePart2Cropped = result.uri?.path
            }
        }

        //Finish cropping
        viewModel.finishCrop()
    }
}
