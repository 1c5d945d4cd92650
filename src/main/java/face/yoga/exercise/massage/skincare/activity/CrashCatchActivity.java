/*
 * Screen shown after a crash that asks the user how to go on. onCreate sets the layout and fills
 * one CrashInfo with a title, a message and two button labels chosen by the current app language.
 * It then shows a dialog that can only be closed through one of its buttons. Both button listeners
 * receive that same CrashInfo, which also carries this activity. If building or showing the dialog
 * throws an Exception, the message is shown through ErrorToaster instead; an Error is only
 * printed.
 */
package face.yoga.exercise.massage.skincare.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.EventLogger;
import app.dialog.CrashFeedbackClickListener;
import app.dialog.CrashFinishListener;
import app.dialog.CrashInfo;
import app.locale.LanguageManager;
import app.strings.NetUtils;
import app.music2.ErrorToaster;

public final class CrashCatchActivity extends androidx.appcompat.app.AppCompatActivity {
    public CrashCatchActivity() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558448);

        // Both button listeners are built with this one object, and the activity reference set
        // next travels with it.
        CrashInfo dialogBuildParams = new CrashInfo();
        dialogBuildParams.activity = this;
        String language = LanguageManager.currentLocale.getLanguage();
        // Dialog texts depend on the current language
        if (TextUtils.equals(language, NetUtils.decodeString("", ""))) {
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        } else if (TextUtils.equals(language, NetUtils.decodeString("", ""))) {
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        } else if (TextUtils.equals(language, NetUtils.decodeString("", ""))) {
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        } else if (TextUtils.equals(language, NetUtils.decodeString("", ""))) {
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        } else if (TextUtils.equals(language, NetUtils.decodeString("", ""))) {
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        } else if (TextUtils.equals(language, NetUtils.decodeString("", ""))) {
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        } else if (TextUtils.equals(language, NetUtils.decodeString("", ""))) {
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        } else if (TextUtils.equals(language, NetUtils.decodeString("", ""))) {
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        } else if (TextUtils.equals(language, NetUtils.decodeString("", ""))) {
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        } else if (TextUtils.equals(language, NetUtils.decodeString("", ""))) {
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        } else {
            // No listed language matched, so a default set of texts is used.
            dialogBuildParams.title = NetUtils.decodeString("", "");
            dialogBuildParams.message = NetUtils.decodeString("", "");
            dialogBuildParams.path = NetUtils.decodeString("", "");
            dialogBuildParams.stamp = NetUtils.decodeString("", "");
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(dialogBuildParams.title);
            builder.setMessage(dialogBuildParams.message);
            // With cancel turned off, back presses and outside touches do not close the dialog.
            builder.setCancelable(false);
            // path supplies the positive button label and stamp the negative one; both listeners
            // share dialogBuildParams.
            builder.setPositiveButton(dialogBuildParams.path, new CrashFeedbackClickListener(dialogBuildParams));
            builder.setNegativeButton(dialogBuildParams.stamp, new CrashFinishListener(dialogBuildParams));
            builder.create();
            builder.show();
            // Logged only after show returns, so a failed show skips this event.
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        } catch (Exception e) {
            // Fallback path: the chosen message goes to ErrorToaster, and neither button listener
            // is attached.
            new ErrorToaster().show(this, dialogBuildParams.message, 1, 0);
        } catch (Error e) {
            // An Error from any step is printed and swallowed, and onCreate returns normally.
            e.printStackTrace();
        }
    }
}
