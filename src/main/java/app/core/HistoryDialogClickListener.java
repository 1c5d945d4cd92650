/*
 * Handles a pick from a list of year options by opening a confirmation AlertDialog that shows the
 * chosen value and two estimates. Its positive button passes the value to
 * GenerateHistoryClickListener, which starts the generation.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.strings.NetUtils;

public final class HistoryDialogClickListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final Integer[] yearOptions;

    public HistoryDialogClickListener(Integer[] yearOptions, Context context) {
        this.yearOptions = yearOptions;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes yearOptions directly, so it must be a valid position; a null element
        // throws when it is unboxed.
        int year = this.yearOptions[which];
        String recordCount;
        String workoutPrefix;
        // Only 10, 20 and 30 have their own pair of estimate strings; any other value takes the
        // default pair.
        switch (year) {
            case 10:
                recordCount = NetUtils.decodeString("", "");
                workoutPrefix = NetUtils.decodeString("", "");
                break;
            case 20:
                recordCount = NetUtils.decodeString("", "");
                workoutPrefix = NetUtils.decodeString("", "");
                break;
            case 30:
                recordCount = NetUtils.decodeString("", "");
                workoutPrefix = NetUtils.decodeString("", "");
                break;
            default:
                recordCount = NetUtils.decodeString("", "");
                workoutPrefix = NetUtils.decodeString("", "");
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // The negative button has no listener, so it only closes the dialog. The title and both
        // button labels come from NetUtils.decodeString.
        builder.setTitle(NetUtils.decodeString("", "")).setMessage(kotlin.text.StringsKt.trimIndent("" + year + "\u5e74\u7684\u5386\u53f2\u8fd0\u52a8\u6570\u636e\n                    \n                    \u9884\u8ba1\u8bb0\u5f55\u6570\uff1a" + recordCount + "\u6761\n                    \u9884\u8ba1\u8017\u65f6\uff1a" + workoutPrefix + "")).setPositiveButton(NetUtils.decodeString("", ""), new GenerateHistoryClickListener(this.context, year)).setNegativeButton(NetUtils.decodeString("", ""), null).show();
    }
}
