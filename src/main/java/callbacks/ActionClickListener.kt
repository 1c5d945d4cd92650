package callbacks

import android.view.View
import app.anim.WelcomeFragment

/** Close button of the welcome offer. */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        (target as WelcomeFragment).finishWithResult()
    }
}
