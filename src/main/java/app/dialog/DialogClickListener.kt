/*
 * Dispatches throttled clicks by type code. Code 0 dismisses a scoring dialog, 1 toggles the first
 * repeat day of a reminder dialog, and 2 builds and shows a menu popup for a scan fragment. Any
 * other code passes the plan fragment's layout mode to its subscription handler and logs an event.
 * The popup path stores the PopupWindow in the fragment's menuPopup field and wires its two
 * buttons to ClickActionListener and ClickHandler with code 2. It then restores the window through
 * RestoreWindowAlphaListener when the popup is dismissed.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.analytics.AdConfig2
import app.anim.BasePlanFragment
import app.core.ThrottledViewClick
import app.locale.LanguageManager
import app.plan.ui.RestoreWindowAlphaListener
import app.plan.ui.ScanFragment
import app.strings.NetUtils
import app.context.AppContextHolder
import app.core.EventLogger
import app.ui4.ClickActionListener
import app.ui4.ClickHandler
import face.yoga.exercise.massage.skincare.dialog.CosmeticScoringDialog
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog

/**
 * The listener must match the class its type code expects, or the cast throws ClassCastException.
 */
class DialogClickListener(val listener: View.OnCreateContextMenuListener, val type: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        when (this.type) {
            0 -> {
                val dialog = this.listener as CosmeticScoringDialog
                dialog.dismiss()
            }
            1 -> {
                val dialog = this.listener as ReminderDialog
                val icon = dialog.dayIcon0
                val label = dialog.dayLabel0
                // Index 0 goes with dayIcon0 and dayLabel0; ScoringClickListener and
                // TakeGuideClickListener do the same for days 1 and 2.
                ReminderDialog.toggleRepeatDay(dialog, 0, icon, label)
            }
            2 -> {
                // Shows the menu popup anchored to the back button and dims the window while it is open.
                val fragment = this.listener as ScanFragment
                val backButton = fragment.backButton
                // Nothing is built or shown when isDetachedOrFinishing returns true, so the window
                // is not dimmed either.
                if (!fragment.isDetachedOrFinishing()) {
                    // Inflating with a null parent drops the layout root's own layout params, so
                    // the popup's size comes from the explicit width and height set below.
                    val root = LayoutInflater.from(fragment.context).inflate(2131558606, null)
                    val cancel = root.findViewById<View>(2131363767)
                    val clickAction = ClickActionListener(fragment, 2)
                    cancel.setOnClickListener(clickAction)
                    val confirm = root.findViewById<View>(2131364618)
                    val clickHandler = ClickHandler(fragment, 2)
                    confirm.setOnClickListener(clickHandler)
                    // Each click makes a new PopupWindow and overwrites the fragment's earlier
                    // reference.
                    fragment.menuPopup = PopupWindow(root)
                    // Throws NullPointerException when the fragment has no activity, even though
                    // the detach check passed.
                    val activity = fragment.activity!!
                    val window = fragment.menuPopup!!
                    val contentView = window.contentView
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val adEnabled = AdConfig2.isAdEnabled()
                        if (adEnabled) {
                            val flags = contentView.getSystemUiVisibility()
                            // Extra system UI flags are ORed into the popup content's existing
                            // flags, but only while ads are enabled and the activity is neither
                            // finishing nor destroyed.
                            val combined = flags or 4098
                            contentView.setSystemUiVisibility(combined)
                        }
                    }
                    val activity2 = fragment.activity!!
                    val window2 = activity2.getWindow()
                    val params = window2.getAttributes()
                    // An alpha of 0.5 dims the whole activity window behind the popup; it takes
                    // effect only once the attributes are set back.
                    params.alpha = 0.5f
                    val activity3 = fragment.activity!!
                    val window3 = activity3.getWindow()
                    window3.setAttributes(params)
                    // -2 is the platform's WRAP_CONTENT value, so the popup sizes to its content
                    // in both directions.
                    fragment.menuPopup?.setWidth(-2)
                    fragment.menuPopup?.setHeight(-2)
                    // A focusable popup receives key events such as back while it is showing.
                    fragment.menuPopup?.setFocusable(true)
                    fragment.menuPopup?.setOutsideTouchable(false)
                    val location = IntArray(2)
                    backButton?.getLocationInWindow(location)
                    val defaultWidth = fragment.getResources().getDimensionPixelOffset(2131165762)
                    // A spec value of 0 means unspecified, so the measured width is the content's
                    // natural width.
                    root.measure(0, 0)
                    val measuredWidth = root.getMeasuredWidth()
                    // The menu width is the larger of the natural width and the dimension
                    // resource; for example, natural 300 px and resource 360 px give 360.
                    val menuWidth = if (measuredWidth >= defaultWidth) measuredWidth else defaultWidth
                    // Throws if backButton is null, unlike the safe call just above.
                    val buttonWidth = backButton!!.getWidth()
                    val diff = menuWidth - buttonWidth
                    // Shifts the drop-down left so its right edge lines up with the back button's;
                    // a 360 px menu and a 120 px button give an offset of -240.
                    var xOff = -diff
                    val rtlXOff = -fragment.getResources().getDimensionPixelOffset(2131165857)
                    val context = fragment.context!!
                    val isRtl = LanguageManager.isRtlLanguage(context)
                    // In right-to-left languages this alignment is replaced by the negated
                    // dimension resource.
                    if (isRtl) {
                        xOff = rtlXOff
                    }
                    val popup1 = fragment.menuPopup
                    // The vertical gap below the anchor comes from another dimension resource.
                    popup1?.showAsDropDown(backButton, xOff, fragment.getResources().getDimensionPixelOffset(2131165784))
                    fragment.menuPopup?.setOnDismissListener(RestoreWindowAlphaListener(fragment))
                }
            }
            else -> {
                val fragment = this.listener as BasePlanFragment
                val mode = fragment.layoutMode
                fragment.handleSubscriptionClick(mode)
                val supportsPlan = fragment.supportsPlanActions()
                if (supportsPlan) {
                    fragment.trackScreenView()
                    val planType = fragment.planType
                    // A null planType counts as not 38.
                    val is38 = planType != null && planType == 38
                    if (is38) {
                        val ctx = fragment.context
                        val key = NetUtils.decodeString("", "")
                        val name = fragment.buildStartEventName(true)
                        // Plan type 38 logs with the start-event name and the fragment's own
                        // context; other types use buildEventName with the application context.
                        EventLogger.logEvent(ctx, key, name)
                    } else {
                        val global = AppContextHolder.getAppContext()
                        val key = NetUtils.decodeString("", "")
                        val name = fragment.buildEventName(true)
                        EventLogger.logEvent(global, key, name)
                    }
                }
            }
        }
    }
}
