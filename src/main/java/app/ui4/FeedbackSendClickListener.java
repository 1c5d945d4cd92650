/*
 * Handles three different clicks, chosen by mode. Mode 0 toggles the mouth area on a
 * GuideFocusActivity, and mode 1 runs a DevMenuFileIssueFragment's fileIssue method. Every other
 * mode sends the insight feedback form of an InsightFeedbackDialogActivity by email. The target is
 * cast to the type that matches the mode, so a mismatched pair throws ClassCastException on the
 * first click. The feedback path reads the hasChoice1 to hasChoice5 flags that option listeners
 * such as GuideFocusOrFeedbackClickListener toggle, logs them, builds a message body and a tag
 * line, starts a SEND intent and finishes the activity.
 */
package app.ui4;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.util6.AppConfig;
import app.util6.FeedbackUtils;

import com.amplifyframework.devmenu.DevMenuFileIssueFragment;
import com.google.android.insight.ui.feedack.InsightFeedbackDialogActivity;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusActivity;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;

public final class FeedbackSendClickListener implements View.OnClickListener {
    /**
     * Selects which branch of onClick runs: 0, 1, or any other value for the feedback send.
     */
    public final int mode;
    /**
     * Cast in onClick to GuideFocusActivity, DevMenuFileIssueFragment or
     * InsightFeedbackDialogActivity, depending on mode.
     */
    public final Object target;

    public FeedbackSendClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        String subject;
        PackageInfo packageInfo;
        switch (mode) {
            case 0:
                GuideFocusActivity guideFocusActivity = (GuideFocusActivity) this.target;
                View view2 = guideFocusActivity.mouthView;
                boolean selected = false;
                // Toggle rule: a missing or unselected mouth view becomes selected and gets the
                // selected background, while a selected one is cleared. Each step re-reads the
                // field and skips it when it is null.
                if (view2 == null || !view2.isSelected()) {
                    TextView textView = guideFocusActivity.mouthView;
                    if (textView != null) {
                        textView.setSelected(true);
                    }
                    View view3 = guideFocusActivity.mouthView;
                    if (view3 != null) {
                        view3.setBackgroundResource(R.drawable.function_first_selected);
                    }
                } else {
                    TextView textView2 = guideFocusActivity.mouthView;
                    if (textView2 != null) {
                        textView2.setSelected(false);
                    }
                    View view4 = guideFocusActivity.mouthView;
                    if (view4 != null) {
                        view4.setBackgroundResource(R.drawable.function_first_unselected);
                    }
                }
                // The focus view mirrors the mouth view's state after the toggle, so a tap on an
                // unselected view ends with setSelectMouth(true). When mouthView is null, selected
                // stays false.
                GuideFocusView guideFocusView = guideFocusActivity.guideFocusView;
                if (guideFocusView != null) {
                    View view5 = guideFocusActivity.mouthView;
                    if (view5 != null && view5.isSelected()) {
                        selected = true;
                    }
                    guideFocusView.setSelectMouth(selected);
                }
                // Runs even when both views are null, after the selection has settled.
                guideFocusActivity.onFocusSelectionChanged();
                return;
            case 1:
                // The developer menu's "file issue" button: the fragment's own (private) fileIssue().
                try {
                    java.lang.reflect.Method fileIssue = DevMenuFileIssueFragment.class.getDeclaredMethod("fileIssue");
                    fileIssue.setAccessible(true);
                    fileIssue.invoke((DevMenuFileIssueFragment) this.target);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
                return;
            default:
                InsightFeedbackDialogActivity insightFeedbackDialogActivity = (InsightFeedbackDialogActivity) this.target;
                // The click does nothing, and the dialog stays open, unless at least one choice is
                // ticked or the trimmed text is non-empty. Whitespace-only input does not count as
                // text.
                if (insightFeedbackDialogActivity.hasChoice1 || insightFeedbackDialogActivity.hasChoice2 || insightFeedbackDialogActivity.hasChoice3 || insightFeedbackDialogActivity.hasChoice4 || insightFeedbackDialogActivity.hasChoice5 || !TextUtils.isEmpty(insightFeedbackDialogActivity.feedbackInput.getText().toString().trim())) {
                    // The event value lists the article id and then each ticked choice in order.
                    // For example, article id 42 with choices 1 and 3 gives id_42_1_3.
                    StringBuilder eventValue = new StringBuilder("id_" + insightFeedbackDialogActivity.article.id);
                    if (insightFeedbackDialogActivity.hasChoice1) {
                        eventValue.append("_1");
                    }
                    if (insightFeedbackDialogActivity.hasChoice2) {
                        eventValue.append("_2");
                    }
                    if (insightFeedbackDialogActivity.hasChoice3) {
                        eventValue.append("_3");
                    }
                    if (insightFeedbackDialogActivity.hasChoice4) {
                        eventValue.append("_4");
                    }
                    if (insightFeedbackDialogActivity.hasChoice5) {
                        eventValue.append("_5");
                    }
                    FeedbackUtils.handleInsightAction(insightFeedbackDialogActivity, "insight_bad_click_reason_send", eventValue.toString());
                    ((InputMethodManager) insightFeedbackDialogActivity.getSystemService("input_method")).hideSoftInputFromWindow(insightFeedbackDialogActivity.feedbackInput.getWindowToken(), 0);
                    // The body starts with the trimmed user text and three line breaks, then the
                    // #insight marker, then one localized label line for each ticked choice.
                    StringBuilder body = new StringBuilder();
                    if (!TextUtils.isEmpty(insightFeedbackDialogActivity.feedbackInput.getText().toString().trim())) {
                        body.append(insightFeedbackDialogActivity.feedbackInput.getText().toString().trim());
                        body.append("\n\n\n");
                    }
                    body.append("#insight\n");
                    // The tag line collects the ticked choice numbers. Choices 1 to 4 add a
                    // trailing comma and choice 5 does not. So id 42 with choices 1 and 3 gives
                    // #feedback insight_42:1,3, while choices 2 and 5 give #feedback
                    // insight_42:2,5.
                    StringBuilder tags = new StringBuilder("#feedback insight_");
                    tags.append(insightFeedbackDialogActivity.article.id);
                    tags.append(":");
                    if (insightFeedbackDialogActivity.hasChoice1) {
                        tags.append("1,");
                        body.append(insightFeedbackDialogActivity.getString(R.string.purchase_type_gdfx));
                        body.append("\n");
                    }
                    if (insightFeedbackDialogActivity.hasChoice2) {
                        tags.append("2,");
                        body.append(insightFeedbackDialogActivity.getString(R.string.purchase_type_sy));
                        body.append("\n");
                    }
                    if (insightFeedbackDialogActivity.hasChoice3) {
                        tags.append("3,");
                        body.append(insightFeedbackDialogActivity.getString(R.string.purchase_type_buchong));
                        body.append("\n");
                    }
                    if (insightFeedbackDialogActivity.hasChoice4) {
                        tags.append("4,");
                        body.append(insightFeedbackDialogActivity.getString(R.string.purchase_type_bqnd));
                        body.append("\n");
                    }
                    if (insightFeedbackDialogActivity.hasChoice5) {
                        tags.append("5");
                        body.append(insightFeedbackDialogActivity.getString(R.string.purchase_type_qt));
                        body.append("\n");
                    }
                    String bodyText = body.toString();
                    String tagsText = tags.toString();
                    String customSubject = null;
                    // The final text is the body, then the FeedbackUtils.buildSystemInfo output,
                    // then a Launcher line, then the tag line.
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(bodyText);
                    stringBuffer.append(FeedbackUtils.buildSystemInfo(insightFeedbackDialogActivity));
                    // Looks up the package of the default home-screen activity. If resolveActivity
                    // returns null, the resulting exception is caught and the launcher line is
                    // simply left out.
                    try {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                        stringBuffer.append("\nLauncher: " + insightFeedbackDialogActivity.getPackageManager().resolveActivity(intent, 65536).activityInfo.packageName + "\n");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(tagsText)) {
                        stringBuffer.append(tagsText);
                    }
                    if (TextUtils.isEmpty(customSubject)) {
                        subject = insightFeedbackDialogActivity.getString(R.string.exercise_nearby_keyword);
                    } else {
                        subject = customSubject;
                    }
                    // First attempt: a text SEND intent to the cached feedback address, limited to
                    // the package checked below when that package is installed.
                    try {
                        Intent intent2 = new Intent("android.intent.action.SEND");
                        intent2.setType("text/plain");
                        AppConfig appConfig = AppConfig.getInstance();
                        // The address is cached on the AppConfig singleton. It is loaded from the
                        // email_feedback preference only while the cached value is empty.
                        if (TextUtils.isEmpty(appConfig.feedbackEmail)) {
                            appConfig.feedbackEmail = AppConfig.getPreferences(insightFeedbackDialogActivity).getString("email_feedback", "");
                        }
                        intent2.putExtra("android.intent.extra.EMAIL", new String[]{appConfig.feedbackEmail});
                        intent2.putExtra("android.intent.extra.SUBJECT", subject);
                        intent2.putExtra("android.intent.extra.TEXT", stringBuffer.toString());
                        // getPackageInfo throws when the package is absent. Both exceptions and
                        // errors are caught, so that case leaves packageInfo null and the intent
                        // is not tied to a package.
                        try {
                            packageInfo = insightFeedbackDialogActivity.getPackageManager().getPackageInfo("com.google.android.gm", 8192);
                        } catch (Exception | Error e2) {
                            packageInfo = null;
                        }
                        if (packageInfo != null) {
                            intent2.setPackage("com.google.android.gm");
                        }
                        insightFeedbackDialogActivity.startActivity(intent2);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        // Retries with the same extras but no package restriction, so any app
                        // handling text SEND can take it. If this also fails, a failed_pls_retry
                        // toast is shown instead.
                        try {
                            Intent intent3 = new Intent("android.intent.action.SEND");
                            intent3.setType("text/plain");
                            AppConfig fallbackConfig = AppConfig.getInstance();
                            if (TextUtils.isEmpty(fallbackConfig.feedbackEmail)) {
                                fallbackConfig.feedbackEmail = AppConfig.getPreferences(insightFeedbackDialogActivity).getString("email_feedback", "");
                            }
                            intent3.putExtra("android.intent.extra.EMAIL", new String[]{fallbackConfig.feedbackEmail});
                            intent3.putExtra("android.intent.extra.SUBJECT", subject);
                            intent3.putExtra("android.intent.extra.TEXT", stringBuffer.toString());
                            insightFeedbackDialogActivity.startActivity(intent3);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            Toast.makeText(insightFeedbackDialogActivity.getApplicationContext(), insightFeedbackDialogActivity.getString(R.string.failed_pls_retry), 0).show();
                        }
                    }
                    // Reached after every send attempt, whether it succeeded or not, as long as
                    // the form had content.
                    insightFeedbackDialogActivity.finish();
                    return;
                }
                return;
        }
    }
}
