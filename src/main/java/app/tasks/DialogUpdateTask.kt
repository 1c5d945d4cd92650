/*
 * Runs one of five deferred actions chosen by kind, casting target and extra to the types that
 * action needs, so a wrong type throws ClassCastException when run is called. Kinds 0, 1 and 3
 * pass their arguments straight on to other code, and any other kind, negatives included, goes to
 * the we_2 branch. Kind 2 does the main work: it reads a list of integer part codes, builds the
 * subtitle of an ActionInfoDialog from the matching labels and shows or hides the dialog's
 * highlight views to match.
 */
package app.tasks

import android.content.Context
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.camera.core.impl.e0_2
import app.events.TextHelper
import app.load.LoadTask
import app.strings.NetUtils
import app.text.TextFormatter
import ads.view.StringReverser
import com.inmobi.media.S0_2
import com.inmobi.media.we_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog

/**
 * Both target and extra are cast only inside the branch that kind selects, so the constructor
 * accepts any combination.
 */
class DialogUpdateTask(
    val kind: Int,
    val target: Any,
    val extra: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val state = target as ObservedState
                (extra as e0_2.a_2).b(state)
            }
            1 -> {
                val _context = target as LoadTask.Handle
                // extra may be null and is forwarded as-is as the exception to report.
                _context.callback.outer.errorReporter.report(extra as Exception?)
            }
            2 -> { // ActionInfoDialog tags
                val dialog = target as ActionInfoDialog
                val actions = extra as List<Any>?
                if (actions == null || actions.isEmpty()) return

                // Each flag records whether one integer code is in the list. The codes are boxed
                // Ints, so only Integer entries match, and a duplicated code changes nothing.
                val containExercise = actions.contains(0)
                val containObeli = actions.contains(1)
                val containShoulder = actions.contains(6)
                val containChest = actions.contains(7)
                val containBelly = actions.contains(2)
                val containSide = actions.contains(8)
                val containWaist = actions.contains(9)
                val containLegs = actions.contains(3)
                val containFeet = actions.contains(10)
                val containWarmItem = actions.contains(4)
                val containCoolItem = actions.contains(5)
                val containFaceItem = actions.contains(11)
                // True only when all twelve codes 0 through 11 are present. In that case every
                // highlight below is cleared, even though every label is still added to the text.
                val isAll = containExercise && containObeli && containShoulder && containChest &&
                    containBelly && containSide && containWaist && containLegs &&
                    containFeet && containWarmItem && containCoolItem && containFaceItem

                // Labels are appended in this fixed order, from whole body to face building,
                // whatever order the codes have in the list. Each label goes through
                // TextFormatter.format and is followed by the result of NetUtils.decodeString.
                // Example: [6, 0] gives the whole_body label first, then the arms label.
                val sb = StringBuilder()
                if (containExercise) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.whole_body)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containObeli) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.double_chin)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containShoulder) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.arms)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containChest) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.chest_1)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containBelly) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.abs)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containSide) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.side_body)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containWaist) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.waist)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containLegs) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.leg_1)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containFeet) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.feet)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containWarmItem) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.face_massage)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containCoolItem) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.shoulder_massage)))
                    sb.append(NetUtils.decodeString("", ""))
                }
                if (containFaceItem) {
                    sb.append(TextFormatter.format(dialog.getStringById(R.string.face_building)))
                    sb.append(NetUtils.decodeString("", ""))
                }

                // Highlight only the selected parts; none when every part is included
                dialog.iconC?.visibility = if (!isAll && containExercise) VISIBLE else INVISIBLE
                dialog.iconD?.visibility = if (!isAll && containObeli) VISIBLE else INVISIBLE

                // Shoulder (code 6) drives favoriteIcon and muscleIconX together, and the chest,
                // side, waist and feet branches below pair their views the same way. Example: with
                // [0, 6], only iconC, favoriteIcon and muscleIconX end up visible.
                if (isAll || !containShoulder) {
                    dialog.favoriteIcon?.visibility = INVISIBLE
                    dialog.muscleIconX?.visibility = INVISIBLE
                } else {
                    dialog.favoriteIcon?.visibility = VISIBLE
                    dialog.muscleIconX?.visibility = VISIBLE
                }

                if (isAll || !containChest) {
                    dialog.iconA?.visibility = INVISIBLE
                    dialog.iconB?.visibility = INVISIBLE
                } else {
                    dialog.iconA?.visibility = VISIBLE
                    dialog.iconB?.visibility = VISIBLE
                }
                dialog.iconI?.visibility = if (!isAll && containBelly) VISIBLE else INVISIBLE

                if (isAll || !containSide) {
                    dialog.prevIcon?.visibility = INVISIBLE
                    dialog.nextIcon?.visibility = INVISIBLE
                } else {
                    dialog.prevIcon?.visibility = VISIBLE
                    dialog.nextIcon?.visibility = VISIBLE
                }

                if (isAll || !containWaist) {
                    dialog.muscleIconY?.visibility = INVISIBLE
                    dialog.muscleIconZ?.visibility = INVISIBLE
                } else {
                    dialog.muscleIconY?.visibility = VISIBLE
                    dialog.muscleIconZ?.visibility = VISIBLE
                }
                dialog.iconE?.visibility = if (!isAll && containLegs) VISIBLE else INVISIBLE

                if (isAll || !containFeet) {
                    dialog.iconF?.visibility = INVISIBLE
                    dialog.iconG?.visibility = INVISIBLE
                } else {
                    dialog.iconF?.visibility = VISIBLE
                    dialog.iconG?.visibility = VISIBLE
                }
                dialog.shareIcon?.visibility = if (!isAll && containWarmItem) VISIBLE else INVISIBLE
                dialog.iconH?.visibility = if (!isAll && containCoolItem) VISIBLE else INVISIBLE

                // Face building (code 11) sets the selected state of iconJ and iconK instead of
                // their visibility, so those views keep whatever visibility they already had.
                if (isAll || !containFaceItem) {
                    dialog.iconJ?.isSelected = false
                    dialog.iconK?.isSelected = false
                } else {
                    dialog.iconJ?.isSelected = true
                    dialog.iconK?.isSelected = true
                }

                // The text goes through StringReverser.shift only when TextHelper.isEmptyText
                // returns false for it. Otherwise it is shown unchanged.
                var tagText = sb.toString()
                if (!TextHelper.isEmptyText("", "", tagText, tagText)) {
                    tagText = StringReverser.shift(2, 0, tagText)
                }
                // If subtitleText is null, the text is built but never shown.
                dialog.subtitleText?.text = tagText
            }
            3 -> {
                S0_2.a(target as Context, extra as S0_2?)
            }
            else -> {
                // Every kind not matched above reaches this branch, and the map may be null.
                we_2.b(target as we_2, extra as Map<*, *>?)
            }
        }
    }
}
