package listeners

import android.view.View
import com.google.android.ui.DisSearchActivity

/** The search icon of the search screen leaves it, as the back button does. */
class BackClickListener(private val activity: DisSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finishSearch()
    }
}
