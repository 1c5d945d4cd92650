/*
 * Full-screen feedback dialog where the user picks one of three options and then types text.
 * updateSelection keeps selection and the three option views in step, and reveals the input area
 * the first time a choice is made. While started, a keyboard observer shows the hint only when the
 * keyboard is hidden, sizes a spacer to the keyboard and scrolls the content above it; onStop
 * removes that observer. dismiss hides the keyboard and posts a task instead of closing at once,
 * while dismissDialog reaches the base dismiss directly.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.callbacks.DelayedActionTask
import app.core.KeyboardHelper
import app.core.KeyboardObserver
import app.databinding.FeedbackCosmeticBinding
import face.yoga.exercise.massage.skincare.R

class FeedbackCosmeticDialog(val host: FragmentActivity) : LifecycleDialog(host, R.style.Base_MaterialCosmeticAlertDialog_FullScreen) {
    /**
     * Null until assigned from outside. Every use goes through ?., so an unbound dialog ignores
     * both selections and keyboard events.
     */
    var binding: FeedbackCosmeticBinding? = null
    /**
     * -1 means nothing is chosen yet; otherwise it holds the key last passed to updateSelection.
     */
    var selection = -1
    /**
     * Last keyboard height handled. Because it starts at 0, a first report of a hidden keyboard is
     * ignored.
     */
    var keyboardState = 0

    companion object {
        @JvmStatic
        fun updateSelection(dialog: FeedbackCosmeticDialog, key: Int) {
            // Choosing the option that is already selected does nothing.
            if (dialog.selection != key) {
                dialog.binding?.let { binding ->
                    // First choice reveals the input area
                    if (dialog.selection == -1) {
                        binding.layoutHint.visibility = View.GONE
                        binding.layoutInput.visibility = View.VISIBLE
                        binding.etContent.requestFocus()
                    }
                    // The key is stored even when it is not 0, 1 or 2; such keys leave the option
                    // views unchanged.
                    dialog.selection = key

                    with(dialog.host) {
                        when(key) {
                            // Each branch selects exactly one option and paints its label white,
                            // with the other two labels grey.
                            0 -> {
                                binding.run {
                                    optionFirst.isSelected = true
                                    optionSecond.isSelected = false
                                    optionThird.isSelected = false

                                    tvOptionFirst.setTextColor(getColor(R.color.white))
                                    tvOptionSecond.setTextColor(getColor(R.color.color_666666))
                                    tvOptionThird.setTextColor(getColor(R.color.color_666666))
                                }
                            }
                            1 -> {
                                binding.run {
                                    optionFirst.isSelected = false
                                    optionSecond.isSelected = true
                                    optionThird.isSelected = false

                                    tvOptionFirst.setTextColor(getColor(R.color.color_666666))
                                    tvOptionSecond.setTextColor(getColor(R.color.white))
                                    tvOptionThird.setTextColor(getColor(R.color.color_666666))
                                }
                            }
                            2 -> {
                                binding.run {
                                    optionFirst.isSelected = false
                                    optionSecond.isSelected = false
                                    optionThird.isSelected = true

                                    tvOptionFirst.setTextColor(getColor(R.color.color_666666))
                                    tvOptionSecond.setTextColor(getColor(R.color.color_666666))
                                    tvOptionThird.setTextColor(getColor(R.color.white))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun dismiss() {
        binding?.run {
            // The keyboard is hidden first, whether or not a close is posted afterwards.
            KeyboardHelper.hideKeyboard(etContent)
        }
        // When the host is finishing or destroyed, nothing is posted, and this override never
        // calls super.dismiss itself.
        if (!host.isFinishing && !host.isDestroyed) {
            binding?.rootLayout?.post(DelayedActionTask(this, 2))
        }
    }

    override fun getContentView(): View? = findViewById<View>(R.id.dialog_grey_root)

    /**
     * Reaches the base dismiss, which the override above does not call.
     */
    fun dismissDialog() {
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        configureWindow()
        window?.run {
            decorView?.let {
                KeyboardObserver.attach(it, object : KeyboardObserver.KeyboardChangeCallback {
                    override fun onKeyboardChanged(keyboardHeight: Int, navBarHeight: Int, keyboardVisible: Boolean) {
                        // Only a new height is handled; repeated reports of the same height are
                        // skipped.
                        if (this@FeedbackCosmeticDialog.keyboardState != keyboardHeight) {
                            this@FeedbackCosmeticDialog.keyboardState = keyboardHeight

                            binding?.run {
                                layoutHint.visibility = if (keyboardVisible.not()) View.VISIBLE else View.GONE
                            }
                            binding?.run {
                                this.etContent.isCursorVisible = keyboardVisible
                            }
                            if (keyboardVisible) {
                                // Spacer height: for example, an 800 px keyboard and a 120 px nav
                                // bar give 800 - 60 = 740 px.
                                val height = keyboardHeight - navBarHeight / 2
                                binding?.run {
                                    keyboardSpace.run {
                                        // The cast requires the spacer to sit in a
                                        // ConstraintLayout.
                                        val contentLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                                        contentLayoutParams.height = height
                                        layoutParams = contentLayoutParams
                                    }
                                }
                                binding?.run {
                                    // Scrolls by the difference from the current offset over 250
                                    // ms, so it ends at x 0 and y equal to the spacer height, for
                                    // example 740.
                                    scrollView.smoothScrollBy(0 - scrollView.scrollX, height - scrollView.scrollY, 250)
                                }
                            } else {
                                binding?.run {
                                    keyboardSpace.run {
                                        val contentLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                                        // The spacer collapses to zero while the keyboard is
                                        // hidden.
                                        contentLayoutParams.height = 0
                                        layoutParams = contentLayoutParams
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onStop() {
        window?.run {
            decorView?.let {
                // Undoes the attach made in onStart.
                KeyboardObserver.detach(it)
            }
        }
        super.onStop()
    }
}
