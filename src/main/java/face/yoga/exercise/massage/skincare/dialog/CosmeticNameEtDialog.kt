/*
 * Shows a full-screen dialog for typing a name, with a close button, a clear button, a tappable
 * divider that confirms, and an optional footer that puts a coin icon before a string. The
 * companion builder inflates the layout, wires every listener and only then loads the initial
 * text. onStart attaches a keyboard observer that resizes a spacer view and toggles the cursor,
 * and onStop detaches it, so the two calls must stay paired.
 */
package face.yoga.exercise.massage.skincare.dialog

import app.core.KeyboardObserver
import app.callbacks.ClickActionHandler
import app.tasks2.DelayedRunnable
import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.CosmeticDialogCloseClickListener
import app.dialog.CosmeticNameFocusListener
import app.dialog.NameInputWatcher
import androidx.core.content.ContextCompat
import face.yoga.exercise.massage.skincare.R

class CosmeticNameEtDialog(
    val hideCounter: Boolean,
    @JvmField val activity: Activity,
    val initialText: String?
) : LifecycleDialog(activity, R.style.Base_MaterialCosmeticAlertDialog_FullScreen) {

    /**
     * Assigned once by showDialog, and null if the layout has no et_input view; every use goes
     * through ?. for that reason.
     */
    var editText: EditText? = null
    /**
     * Last keyboard height handled. Because it starts at 0, a first report of height 0 changes
     * nothing, so the spacer keeps its layout height until a real height arrives.
     */
    var keyboardHeight = 0

    override fun getContentView(): View? = findViewById<View>(R.id.nsv)

    companion object {
        fun showDialog(hideCounter: Boolean, activity: Activity, initialText: String?): CosmeticNameEtDialog {
            return CosmeticNameEtDialog(hideCounter, activity, initialText).apply {
                setCancelable(true)
                // The content view must be set before the findViewById calls below, or they all
                // return null.
                setContentView(R.layout.dialog_input_et)

                editText = findViewById(R.id.et_input)
                val iv_input_close = findViewById<View>(R.id.iv_input_close)
                val iv_input_clear = findViewById<ImageView>(R.id.iv_input_clear)
                val view_divider = findViewById<TextView>(R.id.view_divider)
                val tv_footer = findViewById<TextView>(R.id.tv_input_count)

                val infoStr = activity.getString(R.string.A0539)

                tv_footer?.let {
                    val textSize = it.textSize.toInt()
                    val ivCoin = ContextCompat.getDrawable(activity, R.drawable.ic_coin)
                    val spanStr = SpannableStringBuilder()
                    ivCoin?.let {
                        spanStr.append(" ")
                        // The icon is a square as tall as the footer text: for example, 42 px text
                        // gives a 42 by 42 drawable. It is drawn over the single leading space.
                        it.setBounds(0, 0, textSize, textSize)
                        spanStr.setSpan(ImageSpan(it, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // If the drawable is missing, the footer is just the string after a space.
                    spanStr.append(" $infoStr")
                    tv_footer.text = spanStr
                }
                // Hiding only changes visibility, so the footer text is still built either way.
                tv_footer?.visibility = if(hideCounter) View.GONE else View.VISIBLE

                iv_input_close?.setOnClickListener(CosmeticDialogCloseClickListener(this))
                iv_input_clear?.setOnClickListener(ClickActionHandler(this, 1))
                editText?.addTextChangedListener(NameInputWatcher(iv_input_clear, view_divider, this))
                editText?.onFocusChangeListener = CosmeticNameFocusListener(this)
                view_divider?.setOnClickListener(NameInputConfirmListener(this))

                // Set last so the text watcher added above already reacts to the initial text.
                editText?.setText(initialText)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        configureWindow()
        window?.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            decorView?.let {
                KeyboardObserver.attach(it, object : KeyboardObserver.KeyboardChangeCallback {
                    override fun onKeyboardChanged(keyboardHeight: Int, navBarHeight: Int, keyboardVisible: Boolean) {
                        // Acts only when the height changes, so repeated reports of the same
                        // height do not lay the view out again.
                        if (this@CosmeticNameEtDialog.keyboardHeight != keyboardHeight) {
                            this@CosmeticNameEtDialog.keyboardHeight = keyboardHeight
                            val contentView = findViewById<View>(2131364307)
                            // Grow the spacer so the input stays above the keyboard
                            val height = if (keyboardVisible && keyboardHeight > 0) {
                                // For example, a 900 px keyboard with _50sdp at 60 px gives a 960
                                // px spacer. A hidden keyboard, or a height of 0, falls back to
                                // _110sdp.
                                keyboardHeight + activity.resources.getDimension(R.dimen._50sdp).toInt()
                            } else {
                                activity.resources.getDimension(R.dimen._110sdp).toInt()
                            }
                            contentView?.run {
                                // The cast requires the spacer's parent to be a LinearLayout; any
                                // other parent throws here.
                                val contentLayoutParams = layoutParams as LinearLayout.LayoutParams
                                contentLayoutParams.height = height
                                layoutParams = contentLayoutParams
                            }
                            // The cursor shows only while the keyboard is up.
                            editText?.isCursorVisible = keyboardVisible
                        }
                    }
                })
            }
        }
        editText?.post(DelayedRunnable(this@CosmeticNameEtDialog, 3))
    }

    override fun onStop() {
        window?.run {
            decorView?.let {
                // Undoes the attach made in onStart, so the observer does not keep resizing a
                // stopped dialog.
                KeyboardObserver.detach(it)
            }
        }
        super.onStop()
    }
}
