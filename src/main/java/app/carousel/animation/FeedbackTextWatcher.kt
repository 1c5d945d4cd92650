/*
 * A single TextWatcher serving two kinds of host, chosen by type. Type 0 treats view as a
 * FeedBackView and turns its submit button on or off from the text. Any other type treats view as
 * a CosmeticInputFragment and switches brandText between the demi-bold and regular Avenir fonts.
 * The before and during hooks hold empty when blocks, so all work happens after the text has
 * changed. The casts throw if view is not the type its branch expects.
 */
package app.carousel.animation

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.graphics.Typeface
import android.widget.TextView
import app.cosmetic.camera.CosmeticInputFragment
import app.text.StringSearch
import androidx.core.content.ContextCompat
import fonts.FontLoader
import app.context.AppContextHolder
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.FeedBackView

class FeedbackTextWatcher(
    private val view: Any, private val type: Int
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        when (type) {
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (type) {
            0 -> {
                if (null != editable) {
                    val feedBackView = view as FeedBackView
                    val btnSubmit: TextView? = feedBackView.submitView
                    if (null != btnSubmit) {
                        // Empty text, or text that StringSearch.hasInvalidChars flags, disables
                        // the button. This only happens while canSubmit is false; otherwise the
                        // button is left as it was.
                        if (TextUtils.isEmpty(editable) || StringSearch.hasInvalidChars(editable)) {
                            if (!feedBackView.canSubmit) {
                                if (null != feedBackView.context) {
                                    btnSubmit.isEnabled = false
                                    btnSubmit.setTextColor(
                                        ContextCompat.getColor(
                                            feedBackView.context, R.color.teal_200
                                        )
                                    )
                                    btnSubmit.setBackgroundResource(R.drawable.btn_round_gy)
                                }
                            }
                        } else {
                            // Any other text enables the button and switches it to the
                            // inactive_color text and btn_round_nor background.
                            if (null != feedBackView.context) {
                                btnSubmit.isEnabled = true
                                btnSubmit.setTextColor(
                                    ContextCompat.getColor(
                                        feedBackView.context, R.color.inactive_color
                                    )
                                )
                                btnSubmit.setBackgroundResource(R.drawable.btn_round_nor)
                            }
                        }
                    }
                }
            }

            else -> if (null != editable && editable.length != 0) {
                // FontLoader may return null, and that null is passed to setTypeface unchanged.
                val typeface: Typeface? =
                    FontLoader.load(R.font.avenir_next_demi_bold, AppContextHolder.getAppContext())
                (view as CosmeticInputFragment).binding.brandText.setTypeface(typeface)
            } else {
                val typeface: Typeface? =
                    FontLoader.load(R.font.avenir_next, AppContextHolder.getAppContext())
                (view as CosmeticInputFragment).binding.brandText.setTypeface(typeface)
            }
        }
    }
}
