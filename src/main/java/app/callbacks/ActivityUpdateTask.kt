/*
 * A Runnable that carries a mode, a target and a payload, and on run performs one of four actions
 * keyed by mode. Mode 0 takes a list of action ids, posted by ActivityTaskSupplier, and updates an
 * action-info screen: each known id sets its icons' selected state and adds a localized name to a
 * title built in a StringBuilder. Mode 1 attaches a scroll listener to a workout page's scroll
 * view. Mode 2 asks AWSMobileClient for the current user state with the payload as callback, and
 * any other mode hands the payload to a static call on the target's class. Target and payload must
 * match the types each mode casts to.
 */
package app.callbacks

import android.view.View
import androidx.core.widget.NestedScrollView
import app.core.ViewVisibility
import app.events.TextHelper
import app.guide.SelectionFilter
import app.guide.WorkoutPageController
import app.strings.NetUtils
import app.ui4.LayoutCallback
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.E1_2
import ads.view.StringReverser
import face.yoga.exercise.massage.skincare.activity.ActionInfoActivity
import java.util.Arrays

class ActivityUpdateTask(
    @JvmField val mode: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val activity: ActionInfoActivity = target as ActionInfoActivity
                // A null or empty list returns at once, leaving every icon and the title as they
                // were rather than clearing them.
                @Suppress("UNCHECKED_CAST")
                val actionIdList: List<Int>? = payload as List<Int>?
                if (actionIdList != null && !actionIdList.isEmpty()) {
                    // Highlight each targeted area and collect its name
                    val ctx_sb = StringBuilder()
                    // Each check both sets and clears, so icons left selected by an earlier run
                    // are reset when their id is absent. Some ids drive two icons; for example, id
                    // 6 selects both iconZ and actionIconA. The ids are checked in a fixed order,
                    // 0, 1, 6, 7, 2, 8, 9, 3, 10, 4, 5, 11, so names appear in the title in that
                    // order whatever the order of the list.
                    if (actionIdList.contains(0)) {
                        activity.actionIconD?.isSelected = true
                        val str = activity.getString(2132017612)
                        // The area's string resource is added to ctx_sb through
                        // DauTracker.appendEncoded, then followed by whatever
                        // NetUtils.decodeString returns.
                        DauTracker.appendEncoded("", "", str, str, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.actionIconD?.isSelected = false
                    }
                    if (actionIdList.contains(1)) {
                        activity.actionIconE?.isSelected = true
                        val str2 = activity.getString(2132018275)
                        DauTracker.appendEncoded("", "", str2, str2, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.actionIconE?.isSelected = false
                    }
                    if (actionIdList.contains(6)) {
                        activity.iconZ?.isSelected = true
                        activity.actionIconA?.isSelected = true
                        val str3 = activity.getString(2132018274)
                        DauTracker.appendEncoded("", "", str3, str3, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.iconZ?.isSelected = false
                        activity.actionIconA?.isSelected = false
                    }
                    if (actionIdList.contains(7)) {
                        activity.actionIconB?.isSelected = true
                        activity.actionIconC?.isSelected = true
                        val str4 = activity.getString(2132017539)
                        DauTracker.appendEncoded("", "", str4, str4, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.actionIconB?.isSelected = false
                        activity.actionIconC?.isSelected = false
                    }
                    if (actionIdList.contains(2)) {
                        activity.actionIconJ?.isSelected = true
                        val str5 = activity.getString(2132018147)
                        DauTracker.appendEncoded("", "", str5, str5, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.actionIconJ?.isSelected = false
                    }
                    if (actionIdList.contains(8)) {
                        activity.iconW?.isSelected = true
                        activity.iconX?.isSelected = true
                        val str6 = activity.getString(2132017332)
                        DauTracker.appendEncoded("", "", str6, str6, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.iconW?.isSelected = false
                        activity.iconX?.isSelected = false
                    }
                    if (actionIdList.contains(9)) {
                        activity.actionIconM?.isSelected = true
                        activity.actionIconN?.isSelected = true
                        val str7 = activity.getString(2132018279)
                        DauTracker.appendEncoded("", "", str7, str7, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.actionIconM?.isSelected = false
                        activity.actionIconN?.isSelected = false
                    }
                    if (actionIdList.contains(3)) {
                        activity.actionIconF?.isSelected = true
                        val str8 = activity.getString(2132017914)
                        DauTracker.appendEncoded("", "", str8, str8, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.actionIconF?.isSelected = false
                    }
                    if (actionIdList.contains(10)) {
                        activity.actionIconG?.isSelected = true
                        activity.actionIconH?.isSelected = true
                        val str9 = activity.getString(2132017967)
                        DauTracker.appendEncoded("", "", str9, str9, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.actionIconG?.isSelected = false
                        activity.actionIconH?.isSelected = false
                    }
                    if (actionIdList.contains(4)) {
                        activity.iconY?.isSelected = true
                        val str10 = activity.getString(2132017333)
                        DauTracker.appendEncoded("", "", str10, str10, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.iconY?.isSelected = false
                    }
                    if (actionIdList.contains(5)) {
                        activity.actionIconI?.isSelected = true
                        val str11 = activity.getString(2132018113)
                        DauTracker.appendEncoded("", "", str11, str11, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.actionIconI?.isSelected = false
                    }
                    if (actionIdList.contains(11)) {
                        activity.actionIconK?.isSelected = true
                        activity.actionIconL?.isSelected = true
                        val str12 = activity.getString(2132017860)
                        DauTracker.appendEncoded("", "", str12, str12, ctx_sb)
                        ctx_sb.append(NetUtils.decodeString("", ""))
                    } else {
                        activity.actionIconK?.isSelected = false
                        activity.actionIconL?.isSelected = false
                    }
                    // Non-empty text is passed through StringReverser.truncate with arguments 1
                    // and 0 before it is displayed.
                    var text: String = ctx_sb.toString()
                    if (!TextHelper.isEmptyText("", "", text, text)) {
                        text = StringReverser.truncate(
                            1,
                            0,
                            text
                        )
                    }
                    // If no id matched, ctx_sb is still empty and that text is still assigned to
                    // the title.
                    activity.titleText?.text = text
                    return
                }
                return
            }
            1 -> {
                val controller: WorkoutPageController = target as WorkoutPageController
                // Once the controller is destroyed, or while it has no scroll view, the run does
                // nothing.
                if (!controller.destroyed) {
                    val nestedScrollView: NestedScrollView? = controller.scrollView
                    if (nestedScrollView != null) {
                        // The payload must be an Array<View>; Arrays.copyOf hands the listener its
                        // own copy of the array.
                        val views = payload as Array<View>
                        // LayoutCallback and SelectionFilter are wrapped as lambdas of the shapes
                        // attachScrollListener takes: a (View, Int, Int) callback returning Unit,
                        // and an (Int, Int, Boolean, Boolean) predicate whose result is cast to
                        // Boolean.
                        ViewVisibility.attachScrollListener(
                            nestedScrollView,
                            Arrays.copyOf(views, views.size),
                            LayoutCallback(
                                controller,
                                1
                            ).let { cb -> { v: View, x: Int, y: Int -> cb.invoke(v, x, y); Unit } },
                            SelectionFilter(
                                controller
                            ).let { f -> { a: Int, b: Int, c: Boolean, d: Boolean -> f.f(a, b, c, d) as Boolean } }
                        )
                        return
                    }
                    return
                }
                return
            }
            2 -> {
                // The payload must be a Callback for UserStateDetails, and AWSMobileClient reports
                // the user state to it.
                @Suppress("UNCHECKED_CAST")
                (target as AWSMobileClient).currentUserState(payload as Callback<com.amazonaws.mobile.client.UserStateDetails>)
                return
            }
            else -> {
                // Both casts must hold: the target must be an E1_2 and the payload an InMobiAudio.
                E1_2.a(
                    target as E1_2,
                    payload as InMobiAudio
                )
                return
            }
        }
    }
}
