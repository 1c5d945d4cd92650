/*
 * Builds and shows a menu of ad choice options and handles clicks on it. showMenu turns each
 * configured option into a menu item, keeps an item-to-option map, appends a close item and opens
 * a dialog. onActionClick resolves a clicked item back to its option through that map and the
 * weakly held context, then fires a tracking URL, copies text or opens a link. dismissMenu closes
 * the dialog and resets the shared menu state.
 */
package com.my.target;

import actionmenu.AdItem;
import actionmenu.ClickListener;
import ads.view.DeferredTask;
import ads.ItemClickListener;
import ads.view.LayoutUtils;
import ads.view.OptionMenuHolder;
import ads.TaskRunner;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.widget.ImageButton;

import app.util.LinkUtils;
import logging.FeedbackLogger;
import app.workout.WorkoutHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AdChoicesOptionsController implements ClickListener {
    /**
     * Options in display order; showMenu does nothing when this list is empty.
     */
    public final List<AdChoicesConfig.Option> options;
    /**
     * Maps each menu item created by showMenu to its option; created lazily and set to null by
     * dismissMenu, so clicks after dismissal are only logged.
     */
    public HashMap<AdItem, AdChoicesConfig.Option> associatedOptions;
    /**
     * Stays non-null from a showMenu call with options until dismissMenu, even if the dialog fails
     * to open; isMenuShowing reads only this.
     */
    public OptionMenuHolder optionMenu;
    /**
     * Held weakly so the menu does not keep the context alive; a cleared reference makes clicks
     * log and return.
     */
    public WeakReference<Context> contextRef;
    /**
     * Called only for options with closeAfter set; null skips the callback.
     */
    public NativeAdCards.AdEventListener actionListener;

    public AdChoicesOptionsController(List<AdChoicesConfig.Option> options, WorkoutHelper task) {
        this.options = options;
    }

    /**
     * Type 1 is the close item appended by showMenu, so it only dismisses; any other item is
     * looked up in associatedOptions, and each missing context, map or mapped option logs and
     * returns without dismissing.
     */
    @Override
    public final void onActionClick(AdItem item) {
        if (item.type == 1) {
            dismissMenu();
        } else {
            if (contextRef == null) {
                FeedbackLogger.warn(null, "AdChoicesOptionsController: there is no context, can't process action click");
                return;
            }
            Context context = contextRef.get();
            if (context == null) {
                FeedbackLogger.warn(null, "AdChoicesOptionsController: there is no context, can't process action click");
                return;
            }

            if (associatedOptions == null) {
                FeedbackLogger.warn(null, "AdChoicesOptionsController: there are no associatedOptions, can't process action click");
                return;
            }
            AdChoicesConfig.Option link = associatedOptions.get(item);
            if (link == null) {
                FeedbackLogger.warn(null, "AdChoicesOptionsController: can't obtain option by menu action.");
                return;
            }

            // A non-empty tracking URL is submitted with the application context before the action
            // type is checked, so it fires for copy and link options alike.
            String trackingUrl = link.url;
            if (!TextUtils.isEmpty(trackingUrl) && !TextUtils.isEmpty(trackingUrl)) {
                Context appContext = context.getApplicationContext();
                TaskRunner.submit(new DeferredTask(0, trackingUrl, appContext));
            }
            // Copy options put copyText on the clipboard and dismiss without opening a link or
            // calling actionListener; a null copyText still dismisses.
            if (link.action.equals("copy")) {
                String copyText = link.copyText;
                if (copyText != null) {
                    ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("copied id", copyText);
                    cbm.setPrimaryClip(clipData);
                }
                dismissMenu();
                return;
            }
            // For other actions a non-empty link is opened with the original context, then
            // closeAfter decides whether actionListener is told.
            String linkUrl = link.link;
            if (!TextUtils.isEmpty(linkUrl)) {
                LinkUtils.openLink(linkUrl,null, null, null, context);
            }

            if (link.closeAfter && actionListener != null) {
                actionListener.onAction(context);
            }
            dismissMenu();
        }
    }

    /**
     * Each call creates a new menu holder and replaces contextRef, but existing associatedOptions
     * entries are kept, so calling twice without dismissMenu leaves the earlier items mapped too.
     */
    public final void showMenu(Context context) {
        List<AdChoicesConfig.Option> optionsList = this.options;
        if (optionsList.size() == 0) return;

        OptionMenuHolder menu = new OptionMenuHolder();
        optionMenu = menu;
        AdChoicesOptionsController controller = this;
        contextRef = new WeakReference<>(context);

        if (associatedOptions == null) {
            associatedOptions = new HashMap<>();
        }
        ArrayList<AdItem> actions = (ArrayList<AdItem>) menu.items;
        Iterator<AdChoicesConfig.Option> it = optionsList.iterator();
        while (it.hasNext()) {
            AdChoicesConfig.Option option = it.next();
            String title = option.action;
            // Configured options become type-0 rows labelled by their title.
            final AdItem value = new AdItem(option.title, 0);
            actions.add(value);
            associatedOptions.put(value, option);
        }

        // A blank type-1 item is appended last; onActionClick treats type 1 as close.
        actions.add(new AdItem("", 1));
        menu.listenerRef = new WeakReference<>(controller);

        if(actions.isEmpty()) {
            FeedbackLogger.warn(null, "AdChoicesOptionMenu: there are no actions, can't present.");
        } else {
            if (menu.listenerRef == null) {
                FeedbackLogger.warn(null, "AdChoicesOptionMenu: there is no listener, can't present");
            } else {
                // The fragment receives the holder's listener reference so item clicks come back
                // to onActionClick; the holder keeps the fragment weakly for dismissMenu.
                PlanGeneratingFragment fragment = new PlanGeneratingFragment(context, actions, (WeakReference) menu.listenerRef);
                menu.menuRef = new WeakReference<>(fragment);

                ArrayList<AdItem> items = fragment.items;

                // Opens only if some item besides a lone close item exists: with options A and B
                // the items are A, B, close, which passes; a list holding just the close item is
                // logged instead.
                if (items.size() != 0 && (items.size() != 1 || items.get(0).type != 1)) {

                    // The first item not of type 0, normally the appended close item, becomes the
                    // selected item and is rendered as an image button; the loop stops after it.
                    for (AdItem item : items) {
                        if (item.type == 0) continue;

                        fragment.selectedItem = item;
                        ItemClickListener listener = new ItemClickListener(fragment, item);
                        Context context1 = fragment.getContext();
                        ImageButton imageButton = new ImageButton(context1);
                        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
                        // Chevron coordinates are multiples of this one-unit pixel size on a
                        // 20-unit square: at 3 px per unit the bitmap is 60 by 60, the stroke 6
                        // px, and the path runs (3,21), (30,42), (57,21).
                        int sixPixels = LayoutUtils.toPixels(1, context1);
                        int bitmapSize = sixPixels * 20;
                        int strokeLineWidth = sixPixels * 2;
                        int topLeft = sixPixels;
                        int x3 = sixPixels * 7;
                        int x4 = sixPixels * 10;
                        int y = sixPixels * 14;
                        int y2 = sixPixels * 19;
                        Bitmap bitmapImage = Bitmap.createBitmap(bitmapSize, bitmapSize, conf);
                        Canvas canvas = new Canvas(bitmapImage);
                        Paint paint = new Paint();
                        paint.setStrokeWidth(strokeLineWidth);
                        paint.setAntiAlias(true);
                        paint.setColor(-5131855);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        paint.setStyle(Paint.Style.STROKE);
                        // downward chevron drawn on the close button
                        Path path = new Path();
                        path.setFillType(Path.FillType.EVEN_ODD);
                        path.moveTo(topLeft, x3);
                        path.lineTo(x4, y);
                        path.lineTo(y2, x3);
                        canvas.drawPath(path, paint);
                        imageButton.setImageBitmap(bitmapImage);
                        int colorRes = -1;
                        int activeColorRes = -3158065;
                        LayoutUtils.setStyle(imageButton, colorRes, activeColorRes);
                        imageButton.setOnClickListener(listener);
                        fragment.closeButton = imageButton;
                        fragment.addView(imageButton);
                        fragment.setOnClickListener(listener);
                        break;
                    }

                    // Removing the selected item keeps it out of the adapter rows, since it is
                    // already shown as the button.
                    AdItem selectedItem = fragment.selectedItem;
                    if (selectedItem != null) {
                        items.remove(selectedItem);
                    }

                    PlanGeneratingFragment.Adapter adapter =
                        new PlanGeneratingFragment.Adapter(items, fragment.controllerRef);
                    fragment.recyclerView.setAdapter(adapter);
                    // Any failure while building or showing the dialog is logged and the fragment
                    // torn down through dismissAll; optionMenu stays set in that case.
                    try {
                        Context context1 = fragment.getContext();
                        Dialog dialog = null;

                        TrainingSlotOneListener listener =
                                new TrainingSlotOneListener(fragment, context1);

                        dialog = listener;
                        fragment.dialogRef = new WeakReference<>(dialog);
                        dialog.show();
                    } catch (Throwable th) {
                        th.printStackTrace();
                        FeedbackLogger.error(null, "AdChoicesOptionsController: Unable to start adchoices dialog");
                        fragment.dismissAll();
                    }
                } else {
                    FeedbackLogger.warn(null, "AdChoicesOptionsView: there are no actions. Can't open dialog");
                }
            }
        }
    }

    /**
     * Closes the dialog when both weak references still resolve, logging when they do not;
     * whenever a holder exists, optionMenu and associatedOptions are cleared afterwards, so later
     * clicks find no mapping.
     */
    public final void dismissMenu() {
        OptionMenuHolder menu = optionMenu;
        if (menu == null) {
            return;
        }
        WeakReference menuRef = (WeakReference) menu.menuRef;
        if (menuRef == null) {
            FeedbackLogger.warn(null, "AdChoicesOptionMenu: can't dismiss not existing view");
        } else {
            Object o = menuRef.get();
            PlanGeneratingFragment menuView = (PlanGeneratingFragment) o;
            if (o == null) {
                FeedbackLogger.warn(null, "AdChoicesOptionMenu: can't dismiss not existing or garbage-collected view");
            } else {
                WeakReference dialogRef = menuView.dialogRef;
                if (dialogRef != null) {
                    o = dialogRef.get();
                    TrainingSlotOneListener dialog = (TrainingSlotOneListener) o;
                    if (dialog != null)
                        dialog.dismiss();
                }
            }
        }

        optionMenu = null;
        associatedOptions = null;
    }

    public final boolean isMenuShowing() {
        return optionMenu != null;
    }
}
