package app.cosmetics.list

import android.content.DialogInterface
import app.callbacks.ContextBoundFactory
import app.log2.SettingsPrefs
import face.yoga.exercise.massage.skincare.activity.DebugAdsActivity

/**
 * Ticks of the debug ads screen's multiple-choice dialog: marks the option, stores the chosen
 * values under the item's title and rebuilds the screen's list.
 */
class FavoriteRemoveEvent(
    val selected: BooleanArray,
    val values: Array<String>,
    val tag: String,
    val activity: DebugAdsActivity,
    val listener: ContextBoundFactory
) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        selected[which] = isChecked
        val builder = StringBuilder()
        for (i in values.indices) {
            if (selected[i]) {
                builder.append(values[i]).append(',')
            }
        }
        if (builder.isNotEmpty() && builder[builder.length - 1] == ',') {
            builder.deleteCharAt(builder.length - 1)
        }
        SettingsPrefs.putString(activity, tag, builder.toString())
        activity.buildItemList()
    }
}
