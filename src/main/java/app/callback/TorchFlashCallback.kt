/*
 * A single target serves two unrelated roles, and the constructor used decides which one works.
 * Built from camera quirks, shouldUseFlashModeTorch reports whether 3A updates need torch mode and
 * logs the decision. Built from a SimpleListActivity, onItemSelected updates the items' selected
 * flags and refreshes the adapter. The second-to-last item acts as an exclusive choice.
 */
package app.callback

import android.os.Build
import android.view.View
import app.item.ItemClickListener
import androidx.camera.core.impl.Quirks as EmptyMarker
import androidx.camera.core.Logger as CameraLogger
import app.model2.TitledOption
import app.model2.TitledOptionWithFlag
import app.ui.exercise.SimpleListActivity
import app.util.Lists
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk

class TorchFlashCallback (@JvmField val target: Any?): ItemClickListener {
    /**
     * quirks.get gives null when the device lacks this quirk, and shouldUseFlashModeTorch then
     * returns false.
     */
    constructor(quirks: EmptyMarker) : this(
        quirks.get(TorchFlashRequiredFor3aUpdateQuirk::class.java)

    )

    constructor(mainActivity: SimpleListActivity) : this(
        target = mainActivity
    )

    fun shouldUseFlashModeTorch(): Boolean {

         var useFlashModeTorch = false
        val t13aRequired = target as TorchFlashRequiredFor3aUpdateQuirk?
        if (t13aRequired != null) {
            // The quirk itself knows whether the external-flash AE mode is missing and the torch is needed
            if (t13aRequired.isFlashModeTorchRequired) {
                useFlashModeTorch = true
            }
        }
        CameraLogger.d(
            "UseFlashModeTorchFor3aUpdate",
            "shouldUseFlashModeTorch: $useFlashModeTorch"
        )
        return useFlashModeTorch

    }

    /**
     * Checking the second-to-last item clears every item and selects only that one. For any other
     * change, the item that Lists.item gives for 2 is cleared, and the picked item takes newItem's
     * flag. With five items, checking item 3 leaves only 3 selected, while choosing item 1 clears
     * the Lists.item result for 2 and sets item 1.
     */
    override fun onItemSelected(item: Int, option: Any) {
        val newItem = option as TitledOptionWithFlag
        val mainActivity = target as SimpleListActivity
        // For example, a size of 5 gives 3; with fewer than two items this is negative and matches
        // no position.
        val lastPos = mainActivity.items.size-2
        if (item == lastPos && newItem.selected) {
            mainActivity.items.forEach {
                (it as TitledOption).selected = false
            }
            (mainActivity.items[item] as TitledOption).selected = true
        } else {
            (Lists.item(mainActivity.items, 2) as TitledOption).selected = false
            (mainActivity.items[item] as TitledOption).selected = newItem.selected
        }
        // A null adapter means the refresh is skipped, though the flags are still changed.
        mainActivity.adapter?.notifyDataSetChanged()
    }

    /**
     * Clicks are ignored, and selection changes arrive only through onItemSelected.
     */
    override fun onItemClick(view: View, position: Int, item: Any) {

    }


}
