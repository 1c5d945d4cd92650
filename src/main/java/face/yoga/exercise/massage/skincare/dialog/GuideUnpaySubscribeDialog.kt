/*
 * Shows a full-screen subscription prompt with a subscribe button and a close button, built by the
 * companion's create method. create inflates the layout and checks that every expected view is
 * present, throwing with the resource name of the first one missing. The binding keeps only the
 * root and the two buttons. The listener passed to create is stored on the dialog, while each
 * button handler receives the dialog itself; onStart applies the full-screen layout with an 80%
 * dim.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.GuideClickListener
import databinding.GuideUnpaySubscribeBinding
import app.util3.AppUtils
import androidx.viewbinding.ViewBindings

/**
 * Constructing the dialog directly leaves binding null and no content set; create does both.
 */
class GuideUnpaySubscribeDialog(
    context: Activity,
    @JvmField val listener: SubscribeListener?
) : LifecycleDialog(context, 2132082988) {

    /**
     * Null until create binds the layout; create throws rather than return a dialog without it.
     */
    @JvmField
    var binding: GuideUnpaySubscribeBinding? = null

    interface SubscribeListener {
        fun onSubscribe()
    }

    /**
     * Returns the whole root, so the base dialog's insets listener applies to the full layout.
     */
    override fun getContentView(): View? {
        return binding?.root
    }

    public override fun onStart() {
        super.onStart()
        // 80% dim, which the base method replaces with zero on Android 14.
        applyWindowLayout(dimAmount = 0.8f)
    }

    companion object Factory {
        const val NO_FLAGS = 0

        /**
         * Binding has to succeed before the listeners are attached, because both are attached
         * through the binding.
         */
        fun create(context: Activity, listener: SubscribeListener?): GuideUnpaySubscribeDialog {
            return GuideUnpaySubscribeDialog(context, listener).apply {
                setCancelable(true)

                val view = layoutInflater.inflate(2131558592, null, false)
                // Bind the inflated layout; a missing view fails with its resource name
                var missingId = 2131362069
                // The Space views and the two text views are looked up only to confirm they exist;
                // none is kept.
                if (ViewBindings.findChildViewById<Space>(view, 2131362069) != null) {
                    missingId = 2131362167
                    if (ViewBindings.findChildViewById<Space>(view, 2131362167) != null) {
                        // The root has to be a ConstraintLayout, or the cast throws.
                        val layout = view as ConstraintLayout
                        missingId = 2131362797
                        val subscribeButton = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362797)
                        if (subscribeButton != null) {
                            missingId = 2131363126
                            if (ViewBindings.findChildViewById<ImageView>(view, 2131363126) != null) {
                                missingId = 2131363147
                                val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131363147)
                                if (closeButton != null) {
                                    missingId = 2131364327
                                    if (ViewBindings.findChildViewById<Space>(view, 2131364327) != null) {
                                        missingId = 2131364368
                                        if (ViewBindings.findChildViewById<Space>(view, 2131364368) != null) {
                                            missingId = 2131364380
                                            if (ViewBindings.findChildViewById<Space>(view, 2131364380) != null) {
                                                missingId = 2131364665
                                                if (ViewBindings.findChildViewById<Space>(view, 2131364665) != null) {
                                                    missingId = 2131364795
                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364795) != null) {
                                                        missingId = 2131365037
                                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131365037) != null) {
                                                            // The root is passed for both of the binding's first
                                                            // two parameters.
                                                            binding = GuideUnpaySubscribeBinding(
                                                                layout,
                                                                layout,
                                                                subscribeButton,
                                                                closeButton
                                                            )
                                                            setContentView(layout)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (binding == null) {
                    // For example, if the close button is absent, missingId still holds the close
                    // button's id and the message ends with its resource name.
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException(AppUtils.decodeString("", "") + resourceName)
                }

                binding?.subscribeButton?.setOnClickListener(GuideUnpaySubscribeClickListener(this))
                // The close handler is a GuideClickListener given the code 5, unlike the subscribe
                // handler, which gets only the dialog.
                binding?.closeButton?.setOnClickListener(GuideClickListener(this, 5))
            }
        }
    }
}
