/*
 * Forwards a click to the adapter's listener along with the BreathingVo and position captured when
 * the listener was created.
 */
package app.cosmetics.list

import android.view.View
import app.model2.BreathingVo

class ItemClickListener2(val resultListAdapter: ResultListAdapter, val breathingVo: BreathingVo, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null view throws at the !! before the adapter's listener is called.
        resultListAdapter.listener.invoke(view!!, breathingVo, position)
    }

}
