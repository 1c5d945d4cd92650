/*
 * A dialog activity that collects feedback on an insight article. onCreate reads the article from
 * the "article" intent extra. It styles the title, five option rows, the text input and the send
 * button for dark or light mode. It attaches a separate listener to each option row, the input,
 * the scroll view and the send button. updateSendButtonState restyles the send button from the
 * hasChoice1 to hasChoice5 flags and the trimmed input text.
 */
package com.google.android.insight.ui.feedack;

import app.callbacks.ClickHandler;
import app.callbacks.MultiActionClickListener4;
import app.callbacks.ShareDialogClickListener;

import app.ui4.InsightFeedbackOtherClickListener;
import app.ui4.FeedbackSendClickListener;
import app.ui4.GuideFocusOrFeedbackClickListener;

import app.explore2.ExploreCallbackHolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.plan.ui.ActionClickListener;
import app.plan.ui.ViewClickListener;

import app.base.AppBaseActivity;
import feedback.FeedbackLayoutListener;
import feedback.FeedbackTextWatcher;
import model.Article;
import app.util6.AppConfig;
import app.util6.TypefaceCache;

/**
 * Dialog activity that collects feedback on an insight article.
 *
 * <p>An {@link AppBaseActivity} subclass with five feedback options and a free-text field.
 * The send button is shown as enabled once an option is chosen (hasChoice1..hasChoice5)
 * or text has been entered.
 */
public class InsightFeedbackDialogActivity extends AppBaseActivity {
    /**
     * Filled from the "article" Serializable extra in onCreate. It is null when the extra is
     * absent.
     */
    public Article article;
    public EditText feedbackInput;
    public ScrollView scrollView;
    public TextView sendLabel;
    public View sendButton;
    public TextView option1Label;
    public ImageView option1Icon;
    public TextView option2Label;
    public ImageView option2Icon;
    public TextView option3Label;
    public ImageView option3Icon;
    public TextView option4Label;
    public ImageView option4Icon;
    public TextView option5Label;
    public ImageView option5Icon;

    /**
     * Set to true in onCreate, but not part of the send check. Only hasChoice1 to hasChoice5 count
     * there.
     */
    public boolean hasChoice0;
    public boolean hasChoice1;
    public boolean hasChoice2;
    public boolean hasChoice3;
    public boolean hasChoice4;
    public boolean hasChoice5;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final View findContentView() {
        return findViewById(2131364086);
    }

    @Override
    public final void setupViews() {
        // Only names the screen; all view binding happens in onCreate.
        screenName = "InsightFeedbackDialogActivity";
    }

    public final void updateSendButtonState() {
        // Text counts only after trimming, so input of "   " with no option chosen keeps the
        // inactive look.
        boolean canSend = hasChoice1 || hasChoice2 || hasChoice3 || hasChoice4 || hasChoice5
                || !TextUtils.isEmpty(feedbackInput.getText().toString().trim());
        // Only the label colour and background change. The send click listener stays attached in
        // both states.
        if (canSend) {
            sendLabel.setTextColor(getResources().getColor(2131100089, null));
            sendButton.setBackgroundResource(2131232318);
        } else {
            sendLabel.setTextColor(getResources().getColor(2131100088, null));
            sendButton.setBackgroundResource(2131232319);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(2131558859);
        Intent intent = getIntent();
        article = (Article) intent.getSerializableExtra("article");
        intent.getStringExtra("from");

        ExploreCallbackHolder holder = ExploreCallbackHolder.getInstance();
        Object provider = holder.target;

        // onCreate never calls updateSendButtonState. The send button's first look comes from the
        // layout.
        hasChoice0 = true;

        findViewById(2131363466).setOnClickListener(new ClickHandler(this, 3));
        View root = findViewById(2131364086);
        root.startAnimation(AnimationUtils.loadAnimation(this, 2130772001));
        // Every themed colour and background in onCreate is chosen from AppConfig's dark-mode
        // check. The title, the option labels, and the input's text and hint colours follow the
        // same pattern.
        root.setBackgroundResource(AppConfig.getInstance().isDarkMode(this) ? 2131232317 : 2131232316);
        findViewById(2131363147).setOnClickListener(new MultiActionClickListener4(this, 4));
        TextView titleView = (TextView) findViewById(2131365037);
        titleView.setTypeface(TypefaceCache.getInstance().getCondensedTypeface());
        titleView.setTextColor(getResources().getColor(AppConfig.getInstance().isDarkMode(this) ? 2131100081 : 2131100080, null));

        // Each of the five option rows gets the same starting icon, the theme label colour and the
        // regular typeface. The icons and labels are kept in fields for later updates.
        option1Icon = (ImageView) findViewById(2131363105);
        option1Label = (TextView) findViewById(2131364689);
        option1Icon.setImageResource(2131232334);
        option1Label.setTextColor(getResources().getColor(AppConfig.getInstance().isDarkMode(this) ? 2131100079 : 2131100078, null));
        option1Label.setTypeface(TypefaceCache.getInstance().getRegularTypeface());

        option2Icon = (ImageView) findViewById(2131363106);
        option2Label = (TextView) findViewById(2131364690);
        option2Icon.setImageResource(2131232334);
        option2Label.setTextColor(getResources().getColor(AppConfig.getInstance().isDarkMode(this) ? 2131100079 : 2131100078, null));
        option2Label.setTypeface(TypefaceCache.getInstance().getRegularTypeface());

        option3Icon = (ImageView) findViewById(2131363107);
        option3Label = (TextView) findViewById(2131364692);
        option3Icon.setImageResource(2131232334);
        option3Label.setTextColor(getResources().getColor(AppConfig.getInstance().isDarkMode(this) ? 2131100079 : 2131100078, null));
        option3Label.setTypeface(TypefaceCache.getInstance().getRegularTypeface());

        option4Icon = (ImageView) findViewById(2131363108);
        option4Label = (TextView) findViewById(2131364695);
        option4Icon.setImageResource(2131232334);
        option4Label.setTextColor(getResources().getColor(AppConfig.getInstance().isDarkMode(this) ? 2131100079 : 2131100078, null));
        option4Label.setTypeface(TypefaceCache.getInstance().getRegularTypeface());

        option5Icon = (ImageView) findViewById(2131363109);
        option5Label = (TextView) findViewById(2131364696);
        option5Icon.setImageResource(2131232334);
        option5Label.setTextColor(getResources().getColor(AppConfig.getInstance().isDarkMode(this) ? 2131100079 : 2131100078, null));
        option5Label.setTypeface(TypefaceCache.getInstance().getRegularTypeface());

        // Each option row gets its own listener, built with this activity as target and a mode
        // value.
        findViewById(2131363435).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(2131363436).setOnClickListener(new ViewClickListener(this, 1));
        findViewById(2131363437).setOnClickListener(new ShareDialogClickListener(this, 2));
        findViewById(2131363438).setOnClickListener(new GuideFocusOrFeedbackClickListener(this, 1));
        findViewById(2131363439).setOnClickListener(new InsightFeedbackOtherClickListener(this, 1));

        scrollView = (ScrollView) findViewById(2131364172);
        // The scroll view reports layout changes to a FeedbackLayoutListener bound to this
        // activity.
        scrollView.addOnLayoutChangeListener(new FeedbackLayoutListener(this));

        feedbackInput = (EditText) findViewById(2131362609);
        feedbackInput.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
        feedbackInput.setTextColor(getResources().getColor(AppConfig.getInstance().isDarkMode(this) ? 2131100081 : 2131100080, null));
        feedbackInput.setHintTextColor(getResources().getColor(AppConfig.getInstance().isDarkMode(this) ? 2131100077 : 2131100076, null));
        // Focus is cleared before the watcher is attached. The watcher, bound to this activity,
        // then receives every later text change.
        feedbackInput.clearFocus();
        feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));

        sendButton = findViewById(2131364096);
        sendLabel = (TextView) findViewById(2131365003);
        sendLabel.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
        sendButton.setOnClickListener(new FeedbackSendClickListener(this, 2));

        // These inherited fields are set last, after super.onCreate has already run.
        navigationMode = 1;
        hideNavBar = true;
    }
}
