/*
 * Binds the cosmetic_add layout. bind finds thirteen required views in a fixed order and passes
 * them to the constructor, and inflate creates the layout and ends in bind. The constructor takes
 * its root from backTv's parent rather than as an argument. A missing view is reported by its
 * resource name in a NullPointerException.
 */
package id

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import face.yoga.exercise.massage.skincare.R

/**
 * View binding of R.layout.cosmetic_add. Kotlin, since its caller passes named arguments.
 */
class CosmeticAddBinding(
    @JvmField val backTv: ImageView,
    @JvmField val noCosmeticBtn: TextView,
    @JvmField val oilCosmeticCl: LinearLayout,
    @JvmField val noCosmeticCl: AppCompatImageView,
    @JvmField val faceOilTv: TextView,
    @JvmField val ingredientTv: TextView,
    @JvmField val faceOilLvIv: AppCompatImageView,
    @JvmField val ingredientLvIv: AppCompatImageView,
    @JvmField val oilControlCl: LinearLayout,
    @JvmField val editHintTv: LinearLayout,
    @JvmField val lineView1: View,
    @JvmField val lineView2: View,
    @JvmField val cosmeticNameTv: TextView
) : ViewBinding {
    /**
     * Read once at construction from backTv's direct parent, so it equals the view given to bind
     * only when backTv sits directly under it; a parent that is absent or not a ConstraintLayout
     * makes the constructor throw.
     */
    private val rootView: ConstraintLayout = backTv.parent as ConstraintLayout

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CosmeticAddBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CosmeticAddBinding {
            // Inflated unattached, so inflate returns the layout root rather than the parent;
            // addView below attaches it when asked.
            val root = inflater.inflate(R.layout.cosmetic_add, parent, false)
            if (attachToParent) {
                // The !! turns a null parent with attachToParent true into a NullPointerException
                // before anything is added.
                parent!!.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): CosmeticAddBinding {
            // id is set before each lookup, so when one returns null the elvis return leaves the
            // block with id still naming the missing view, and later views are not looked up.
            var id = R.id.backTv
            // return@missingId exits only this lambda and falls through to the error below, while
            // the plain return inside it returns from bind.
            run missingId@{
                val backTv = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@missingId
                id = R.id.noCosmeticBtn
                val noCosmeticBtn = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@missingId
                id = R.id.oilCosmeticCl
                val oilCosmeticCl = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@missingId
                id = R.id.noCosmeticCl
                // The type argument sets the expected class, so a layout view of another class at
                // this id fails with ClassCastException rather than the missing-view error.
                val noCosmeticCl = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@missingId
                id = R.id.faceOilTv
                val faceOilTv = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@missingId
                id = R.id.ingredientTv
                val ingredientTv = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@missingId
                id = R.id.faceOilLvIv
                val faceOilLvIv = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@missingId
                id = R.id.ingredientLvIv
                val ingredientLvIv = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@missingId
                id = R.id.oilControlCl
                val oilControlCl = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@missingId
                id = R.id.editHintTv
                val editHintTv = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@missingId
                id = R.id.lineView1
                val lineView1 = ViewBindings.findChildViewById<View>(rootView, id) ?: return@missingId
                id = R.id.lineView2
                val lineView2 = ViewBindings.findChildViewById<View>(rootView, id) ?: return@missingId
                id = R.id.cosmeticNameTv
                val cosmeticNameTv = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@missingId
                // rootView is not passed on; getRoot later answers with backTv's parent.
                return CosmeticAddBinding(
                    backTv, noCosmeticBtn, oilCosmeticCl, noCosmeticCl, faceOilTv, ingredientTv,
                    faceOilLvIv, ingredientLvIv, oilControlCl, editHintTv, lineView1, lineView2,
                    cosmeticNameTv
                )
            }
            // A missing cosmeticNameTv, for example, gives a message ending
            // package:id/cosmeticNameTv.
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }
}
