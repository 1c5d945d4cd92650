package courseui

import android.view.View

/** Takes the clicks on a covering view, so that they do not reach the views below it. */
class ConsumeClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
