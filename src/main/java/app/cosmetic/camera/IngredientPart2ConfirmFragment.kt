/*
 * Confirmation screen for the two cropped photos of a product's ingredient list. The photos are
 * read from a view model shared with the host activity. setupViews gives the retake and done
 * buttons their texts and click dispatchers. When both crops are present, it lays them out in a
 * coroutine tied to the view's lifecycle.
 */
package app.cosmetic.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActionDispatchClickListener
import app.transfer.CosmeticInputViewModel
import app.ui.exercise.DispatchingClickListener
import base.BaseFragment
import face.yoga.exercise.massage.skincare.R
import id.IngredientPart2ConfirmBinding
import kotlinx.coroutines.launch

/** Shows both photographed parts of the ingredient list to confirm or take again. */
class IngredientPart2ConfirmFragment : BaseFragment() {
    lateinit var binding: IngredientPart2ConfirmBinding
    /**
     * activityViewModels returns the activity's own instance, so values set by other fragments of
     * the same activity are read here.
     */
    private val model: CosmeticInputViewModel by activityViewModels()

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the getViewModel
     * function below; both return the same model.
     */
    @get:JvmName("viewModelValue")
    val viewModel: CosmeticInputViewModel
        get() = model

    fun getViewModel(): CosmeticInputViewModel = model

    override fun getLayoutId(): Int = R.layout.ingredient_part2_confirm
    override fun getContentView(): View = binding.rootLayout
    override fun applyPadding(topView: View?, value: Insets?) {
        // Null insets leave all padding as it is.
        value ?: return
        topView?.updatePadding(top = value.top)
        binding.contentView.updatePadding(bottom = value.bottom)
    }

    override fun setupViews() {
        binding.retakeButton.setText(R.string.retake_photo)
        binding.confirmButton.setText(R.string.done)
        binding.retakeButton.setOnClickListener(ActionDispatchClickListener(this, 2))
        binding.confirmButton.setOnClickListener(DispatchingClickListener(this, 2))
        val first = model.currentProduct.backImagePart1Cropped
        val second = model.currentProduct.backImagePart2Cropped
        // If either crop is null, the images are not laid out.
        if (first != null && second != null) {
            // The view's lifecycle scope cancels this work when the view is destroyed, so it does
            // not outlive the binding.
            viewLifecycleOwner.lifecycleScope.launch { ImageLayoutLambda(this@IngredientPart2ConfirmFragment, first, second).invoke() }
        }
    }

    override fun onViewReady() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ingredient_part2_confirm, container, false)
        // binding must be assigned here before getContentView, applyPadding or setupViews read it,
        // since reading an unset lateinit throws.
        binding = IngredientPart2ConfirmBinding.bind(view)
        return binding.rootLayout
    }
}
