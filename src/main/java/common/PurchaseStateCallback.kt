package common

import androidx.lifecycle.Observer
import app.anim.BasePlanFragment

/** Goes on from the plan page once the purchase state turns to purchased. */
class PurchaseStateCallback(private val target: Any, private val kind: Int) : Observer<Boolean> {

    private var handled = false

    override fun onChanged(value: Boolean) {
        if (value && !handled) {
            handled = true
            (target as BasePlanFragment).handleResultNavigation(kind)
        }
    }
}
