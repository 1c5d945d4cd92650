/*
 * A feedback panel built on ConstraintLayout that looks up its child views once inflation finishes
 * and is then set up through setupFeedback. setupFeedback hides the four option views, shows the
 * input, submit view and input container, and picks the title, hint, button text and title margins
 * by whether mode equals 111. It then attaches the text watcher, the touch listener, the close and
 * submit click handlers and a keyboard watcher, each built around this view, and asks for the soft
 * keyboard. onFinishInflate must run before setupFeedback, because every child reference stays
 * null until then and the safe calls would skip that work.
 */
package face.yoga.exercise.massage.skincare.views

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.runnables.FeedBackCallbacks
import app.callbacks.ClickHandler3 as ClickAction
import face.yoga.exercise.massage.skincare.R
import fonts.FontLoader
import app.events.CaptureHelper as AdMobHelper
import app.core.SoftKeyboardWatcher
import listeners.ActionHost
import app.carousel.animation.FeedbackTextWatcher
import app.carousel.animation.ParentTouchInterceptor
import app.strings.NetUtils

class FeedBackView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {	
    private var optionOne: View? = null	
    private var optionTwo: View? = null	
    private var optionThree: View? = null	
    private var optionFour: View? = null	
    var inputField: EditText? = null	
    var submitView: TextView? = null	
    var inputContainer: View? = null	
    private var titleView: TextView? = null	
    private var closeButton: View? = null	
    var scrollView: MyNestedScrollView? = null	
    var footerView: View? = null
    var canSubmit = false	
    /**
     * One shared instance, so setupFeedback can remove and re-add the same watcher.
     */
    private val textWatcher = FeedbackTextWatcher(this, 0)
    var callBack: FeedBackCallback? = null	
    var needClose: Boolean = false

    companion object {	
        const val defaultMode = 0
    }	
    interface FeedBackCallback {	
        fun onSubmit(text: String)
        fun onCancel()
    }

    override fun onFinishInflate() {	
        super.onFinishInflate()	
        optionOne = findViewById(R.id.option1)	
        optionTwo = findViewById(R.id.option2)	
        optionThree = findViewById(R.id.option3)	
        optionFour = findViewById(R.id.option4)	
        inputField = findViewById(R.id.feedback_input)	
        submitView = findViewById(R.id.feedback_submit)	
        inputContainer = findViewById(R.id.feedback_input_container)
        titleView = findViewById(R.id.title)	
        closeButton = findViewById(R.id.feedback_close)	
        scrollView = findViewById(R.id.sc_view)	
        footerView = findViewById(R.id.view_footer)	
    }

    /**
     * Returning true consumes every touch that reaches this layout, so touches do not fall through
     * to views behind it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {	
        return true	
    }

    fun hideKeyboard() {
        try {
            val activity = context as Activity
            // If context is not an Activity the cast throws, the catch swallows it, and the
            // keyboard is left as it is.
            val imm = context?.getSystemService(NetUtils.decodeString("", "")) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.window?.peekDecorView()?.windowToken, 0)
        } catch (e: Exception) {}
    }

    fun setupFeedback(mode: Int, text: String?) {
        // True only for mode 111 with non-empty text; mode 111 with "" gives false, and mode 0
        // with "hi" also gives false.
        canSubmit = (mode == 111) && !TextUtils.isEmpty(text)
        optionOne?.visibility = View.GONE
        optionTwo?.visibility = View.GONE
        optionThree?.visibility = View.GONE
        optionFour?.visibility = View.GONE
        inputField?.visibility = View.VISIBLE
        submitView?.visibility = View.VISIBLE
        inputContainer?.visibility = View.VISIBLE

        // Set title
        titleView?.let { tv ->
            val title = context.getString(if (mode == 111) R.string.leave_feedback_text else R.string.fix_face_results_guide)
            AdMobHelper.setFormattedText("", "", title, title, tv)
        }
        // Set title font
        titleView?.typeface = FontLoader.load(R.font.poppins_semi_bold, context)

        // Adjust title layout and texts for the mode
        try {
            // If this cast throws, the catch skips everything after it in the try block, including
            // listener setup and showing the keyboard.
            val mTitleParams = titleView?.layoutParams as ConstraintLayout.LayoutParams
            if (mode == 111) {
                inputField?.setHint(R.string.write_here)
                submitView?.setText(R.string.ale_invite_btn)
                // goneTopMargin takes effect when the title's top-constrained view is GONE; mode
                // 111 uses angle_38 there and no normal top margin.
                mTitleParams.goneTopMargin = context.resources.getDimension(R.dimen.angle_38).toInt()
                mTitleParams.topMargin = 0
            } else {
                submitView?.setText(R.string.reminder_negative)
                mTitleParams.goneTopMargin = context.resources.getDimension(R.dimen.angle_80).toInt()
                mTitleParams.topMargin = context.resources.getDimension(R.dimen.angle_38).toInt()
            }
            titleView?.layoutParams = mTitleParams

            // Input events handling
            inputField?.let {
                // Removing first keeps repeated setupFeedback calls from attaching the watcher
                // more than once.
                it.removeTextChangedListener(textWatcher)
                it.addTextChangedListener(textWatcher)

                it.setOnTouchListener(ParentTouchInterceptor())

                it.requestFocus()

                if (!TextUtils.isEmpty(text)) {
                    it.setText(text)
                    // Puts the cursor after the prefilled text, so "abc" gives selection 3; the !!
                    // holds because of the emptiness check above.
                    it.setSelection(text!!.length)
                } else {
                    // Clears any text left over from an earlier setup.
                    it.setText("")
                }
            }

            val imm = context?.getSystemService(NetUtils.decodeString("", "")) as InputMethodManager
            // Called after requestFocus so the input already has focus when the keyboard is asked
            // for.
            imm.showSoftInput(inputField, 0)
            requestLayout()
        } catch (e: Exception) {}

        closeButton?.setOnClickListener(ActionHost(this, 0))

        submitView?.setOnClickListener(ClickAction(this, 2))

        // A new watcher on scrollView is created on every setupFeedback call.
        SoftKeyboardWatcher(scrollView).listener = FeedBackCallbacks(this)
    }

    /**
     * The public var callBack already generates setCallBack with this signature, so the JVM name
     * is changed to avoid the clash.
     */
    @JvmName("setCallBackListener")
    fun setCallBack(callBack: FeedBackCallback?) {
        this.callBack = callBack
    }

    /**
     * Null until inflation binds the input field.
     */
    fun getText(): String? = inputField?.text?.toString()

}
