/*
 * Builds a clickable, underlined, link-coloured text span whose click opens a URL chosen by the
 * owner's mode through an intent. onClick returns early if the owner has no activity, starts the
 * intent only when some activity resolves it, and swallows any exception from starting it.
 */
package app.guide.pages

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R

class LinkSpan(private val context: Context, private val owner: OnboardingFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = owner.activity ?: return
        val url = if (owner.mode == 0) NetUtils.decodeString("", "") else NetUtils.decodeString("", "")
        val intent = Intent(NetUtils.decodeString("", ""), Uri.parse(url))
        try {
            if (intent.resolveActivity(context.packageManager) != null) {
                owner.startActivity(intent)
            }
        } catch (ignored: Exception) {
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The colour is resolved from the context given at construction, not from the owner
        // fragment.
        ds.setColor(ContextCompat.getColor(this.context, R.color.link_color))
        ds.isUnderlineText = true
    }
}
