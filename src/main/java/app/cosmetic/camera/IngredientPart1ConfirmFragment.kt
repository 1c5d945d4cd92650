/*
 * Shows the cropped first-part photo of a product's ingredient list and offers three actions:
 * retake it with the camera, pick one from the gallery, or confirm and move on. setupViews wires
 * each button to a private method that hands the work to CosmeticInputActivity, and each of those
 * methods is guarded by isFragmentAlive(true). binding is lateinit and is set only in
 * onCreateView, which builds it by hand. setupViews clears the part-two image fields in the shared
 * activity view model, and onResume logs an event with a payload built from that model.
 */
package app.cosmetic.camera

import app.core.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import app.transfer.CosmeticInputViewModel
import app.audio2.isFragmentAlive
import base.BaseFragment
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import id.IngredientPart1ConfirmBinding
import androidx.core.graphics.Insets
import androidx.viewbinding.ViewBindings
import text.TextJoiner

class IngredientPart1ConfirmFragment : BaseFragment() {
    lateinit var binding: IngredientPart1ConfirmBinding
    private val viewModel: CosmeticInputViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.ingredient_part1_confirm
    override fun getContentView(): View = binding.rootLayout
    /**
     * Does nothing when no insets are given. Otherwise the top inset pads topView and the bottom
     * inset pads contentView.
     */
    override fun applyPadding(topView: View?, value: Insets?) {
        value ?: return
        topView?.apply {
            updatePadding(top = value.top)
        }
        binding.contentView.updatePadding(bottom = value.bottom)
    }

    override fun setupViews() {
        viewModel.currentProduct.backImagePart2Url = null
        viewModel.currentProduct.backImagePart2Cropped = null
        Glide.with(binding.image)
            .load(viewModel.currentProduct.backImagePart1Cropped)
            .into(binding.image)
        binding.firstButton.setOnClickListener {
            // tryDispatchRunnableByPermission gives a nullable result, and takePhoto runs directly
            // only when that result is false. If the activity is not a CosmeticInputActivity, the
            // comparison is false and the click does nothing.
            if ((activity as? CosmeticInputActivity)?.tryDispatchRunnableByPermission(REQUEST_PERMISSION_CODE_CAMERA) { takePhoto() } == false)
                takePhoto()
        }
        binding.secondButton.setOnClickListener { pickPhoto() }
        binding.thirdButton.setOnClickListener { confirm() }
        val instruction = getString(R.string.ingredients_photo_instruction)
        binding.actionText.text = TextJoiner.join("", "", instruction, instruction)
        binding.actionText.setOnClickListener {
            // The text reacts to clicks only while its tag equals ClickActionTextView.ACTION_TAG.
            if (binding.actionText.tag == ClickActionTextView.ACTION_TAG)
                processTakePhoto()
        }
    }

    override fun onViewReady() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ingredient_part1_confirm, container, false)
        // Binds the layout by hand; missingId holds the id that is looked up at the moment
        var missingId = 2131361962
        // Each step sets missingId before its lookup, so a failed lookup leaves missingId holding
        // the id of the absent view. The block returns from onCreateView only when every lookup
        // succeeds; otherwise it falls through to the throw below.
        run {
            if (ViewBindings.findChildViewById<TextView>(view, 2131361962) == null) return@run
            missingId = 2131361964
            val actionText = ViewBindings.findChildViewById<TextView>(view, 2131361964) ?: return@run
            missingId = 2131362021
            val firstButton = ViewBindings.findChildViewById<ImageView>(view, 2131362021) ?: return@run
            missingId = 2131362270
            val secondButton = ViewBindings.findChildViewById<ImageView>(view, 2131362270) ?: return@run
            missingId = 2131362321
            val contentView = ViewBindings.findChildViewById<LinearLayout>(view, 2131362321) ?: return@run
            missingId = 2131362345
            // These views must exist, but they are not kept in the binding.
            if (ViewBindings.findChildViewById<RoundedImageView>(view, 2131362345) == null) return@run
            missingId = 2131362346
            if (ViewBindings.findChildViewById<RoundedImageView>(view, 2131362346) == null) return@run
            missingId = 2131362347
            if (ViewBindings.findChildViewById<RoundedImageView>(view, 2131362347) == null) return@run
            missingId = 2131363042
            val image = ViewBindings.findChildViewById<ImageView>(view, 2131363042) ?: return@run
            // The inflated root must be a ConstraintLayout, or this cast throws. The same view is
            // passed to the binding twice.
            val rootLayout = view as ConstraintLayout
            missingId = 2131364633
            if (ViewBindings.findChildViewById<TextView>(view, 2131364633) == null) return@run
            missingId = 2131364654
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364654) == null) return@run
            missingId = 2131365121
            val thirdButton = ViewBindings.findChildViewById<TextView>(view, 2131365121) ?: return@run
            binding = IngredientPart1ConfirmBinding(
                rootLayout, actionText, firstButton, secondButton, contentView, image,
                rootLayout, thirdButton
            )
            return rootLayout
        }
        // This point is reached only after a lookup failed, and the resource name of that id goes
        // into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(J.a_2.c("", "") + resourceName)
    }

    /**
     * Clears the activity's extra data, then starts the camera with INGREDIENT_PART2_CONFIRM as
     * the target page. pickPhoto does the same for the gallery.
     */
    private fun takePhoto() {
        if (isFragmentAlive(true)) return
        (activity as? CosmeticInputActivity)?.apply {
            clearExtraData()
            startTakePhoto(BaseFragmentInfo.INGREDIENT_PART2_CONFIRM)
        }
    }

    private fun pickPhoto() {
        if (isFragmentAlive(true)) return
        (activity as? CosmeticInputActivity)?.apply {
            clearExtraData()
            startPickPhoto(BaseFragmentInfo.INGREDIENT_PART2_CONFIRM)
        }
    }

    private fun confirm() {
        if (isFragmentAlive(true)) return
        (activity as? CosmeticInputActivity)?.nextPage()
    }

    /**
     * Runs on every resume that passes the guard. It builds a payload from
     * viewModel.getAppContextOOS() with false as the flag and logs it through EventLogger.
     */
    override fun onResume() {
        super.onResume()
        if (isFragmentAlive(true))
            return
        val activity = activity as? CosmeticInputActivity
        val postBody = activity?.buildPayload(viewModel.getAppContextOOS(), false)
        EventLogger.payload(requireContext(), J.a_2.c("", ""), postBody)
    }
}
