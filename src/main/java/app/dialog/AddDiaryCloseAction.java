/*
 * Handles the close button of the add-diary dialog in two steps, keyed on the dialog's selectedTab
 * counter that AddDiaryPageChangeListener keeps. On the first page it moves the pager forward
 * instead of closing. Once past it, it shows the main screen's mask, writes two boolean settings
 * as false and dismisses the dialog.
 */
package app.dialog;

import androidx.viewpager2.widget.ViewPager2;

import app.massage.ui.MaskShower;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.dialog.AddDiaryDialog;

public final class AddDiaryCloseAction extends app.core.ThrottledClickListener {
    public final AddDiaryDialog dialog;

    public AddDiaryCloseAction(AddDiaryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick() {
         AddDiaryDialog dialog = this.dialog;
         // With selectedTab at 0 the dialog stays open; only the pager moves, with smooth
         // scrolling, to item 2.
         if (dialog.selectedTab == 0) {
              ViewPager2 pager = dialog.viewPager;
              if (pager != null) {
                   pager.setCurrentItem(2, true);
              }
         } else {
              MainActivity.DialogReceiver l = dialog.listener;
              if (l != null) {
                   // the listener belongs to MainActivity; update that activity directly
                   MainActivity activity = l.activity;
                   MaskShower controller = activity.toolbarController;
                   if (controller != null) {
                        controller.showMask();
                   }
                   // Both settings are written false through putBooleanAndNotify, under keys
                   // decoded at call time.
                   app.log2.SettingsPrefs.putBooleanAndNotify(activity,
                           NetUtils.decodeString("", ""),
                           false);
                   app.log2.SettingsPrefs.putBooleanAndNotify(activity,
                           NetUtils.decodeString("", ""),
                           false);
              }
              // Dismissal happens even when no listener is attached.
              dialog.dismiss();
         }
    }
}
