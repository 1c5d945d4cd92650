/*
 * Fills a report preview screen in one of two styles, chosen by comparing
 * ConfigLoader.config.label with a fixed decoded string. Both branches set the same views but
 * differ in title and subtitle colors, card backgrounds, icons and note text. createStyledText
 * turns a string resource into a SpannableString in which a range found by searching the raw text
 * gets a foreground color and a typeface span. After styling, initViews takes the longer of the
 * title and subtitle texts and posts it to a TextApplyRunnable on the title view. onPageHidden
 * does nothing, so this screen leaves the shared config as it found it.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.analytics.ConfigLoader;

import app.result.TextApplyRunnable;

import app.strings.NetUtils;

import app.ui.exercise.GuideBaseActivity;

import app.format.StringFormatter;

import app.collections.ListUtils2;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.text.StringUtils;
import app.text.StringSearch;

import face.yoga.exercise.massage.skincare.R;

import java.util.Iterator;

import fonts.FontLoader;

import app.carousel.animation.TypefaceStyleSpan;

import androidx.core.content.ContextCompat;

public final class GuideReportDescriptionActivity extends GuideBaseActivity {
    public TextView titleView;
    public TextView subtitleView3;
    public TextView noteView;
    public LinearLayout leftCard;
    public LinearLayout rightCard;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public AppCompatImageView centerIcon;

    @Override
    public final int getContentLayoutId() {
        return R.layout.guide_report_activity;
    }

    @Override
    public final void initViews() {
        super.initViews();
        this.titleView = (TextView)this.findViewById(R.id.report_title_view);
        this.subtitleView3 = (TextView)this.findViewById(R.id.subtitle_view3);
        this.leftCard = (LinearLayout)this.findViewById(R.id.left_card_view);
        this.rightCard = (LinearLayout)this.findViewById(R.id.right_card_view);
        this.noteView = (TextView)this.findViewById(R.id.note_view);
        this.leftIcon = (ImageView)this.findViewById(R.id.left_icon);
        this.rightIcon = (ImageView)this.findViewById(R.id.right_icon);
        this.centerIcon = (AppCompatImageView)this.findViewById(R.id.center_divid_icon);
        String label = ConfigLoader.config.label;
        String maxText = "";
        // A null label is compared as an empty string so equals is never called on null.
        if ((label == null ? "" : label).equals(NetUtils.decodeString("", ""))) {
            TextView titleView = this.titleView;
            if (null != titleView) {
                // Both branches use the same title and subtitle strings; only the colors passed to
                // createStyledText differ.
                titleView.setText(this.createStyledText(R.string.your_acne_report, R.color.dark_blue));
            }

            TextView subtitleView = this.subtitleView3;
            if (null != subtitleView) {
                subtitleView.setText(this.createStyledText(R.string.guide_activity_report_subtitle3, R.color.muted_blue));
            }

            if (null != this.leftCard) {
                this.leftCard.setBackgroundResource(R.drawable.card_drawable);
            }

            if (null != this.rightCard) {
                this.rightCard.setBackgroundResource(R.drawable.blue_border_white_radius);
            }

            if (null != this.leftIcon) {
                this.leftIcon.setImageResource(R.drawable.ic_oil_2);
            }

            if (null != this.rightIcon) {
                this.rightIcon.setImageResource(R.drawable.ic_dryness);
            }

            if (null != this.centerIcon) {
                this.centerIcon.setImageResource(R.drawable.ic_scan);
            }

            if (null != this.noteView) {
                this.noteView.setText(this.getString(R.string.before_photos_will_be_the_key));
            }
        } else {
            TextView titleView = this.titleView;
            if (null != titleView) {
                titleView.setText(this.createStyledText(R.string.your_acne_report, R.color.golden));
            }

            TextView subtitleView = this.subtitleView3;
            if (null != subtitleView) {
                subtitleView.setText(this.createStyledText(R.string.guide_activity_report_subtitle3, R.color.text_medium_grey));
            }

            if (null != this.leftCard) {
                this.leftCard.setBackgroundResource(R.drawable.card_drawable_muted);
            }

            if (null != this.rightCard) {
                this.rightCard.setBackgroundResource(R.drawable.gold_border_white_radius);
            }

            if (null != this.leftIcon) {
                this.leftIcon.setImageResource(R.drawable.ic_oil);
            }

            if (null != this.rightIcon) {
                this.rightIcon.setImageResource(R.drawable.ic_skinresh_gold);
            }

            if (null != this.centerIcon) {
                this.centerIcon.setImageResource(R.drawable.ic_scan_muted);
            }

            if (null != this.noteView) {
                this.noteView.setText(this.getString(R.string.note_this_is_just_an_example));
            }
        }

        TextView titleView = this.titleView;
        Object longest = null;
        // The ternary yields a CharSequence, so a missing view makes String.valueOf return the
        // four-character text "null" instead of null.
        String textList = String.valueOf(titleView != null ? titleView.getText() : null);
        TextView subtitleView = this.subtitleView3;
        Iterator iterator = ((Iterable) ListUtils2.asList(new String[]{textList, String.valueOf(subtitleView != null ? subtitleView.getText() : null)})).iterator();
        // Pick the longer of the title and subtitle texts
        if (iterator.hasNext()) {
            longest = iterator.next();
            if (iterator.hasNext()) {
                int maxSize = ((String) longest).length();

                do {
                    Object next = iterator.next();
                    int size = ((String) next).length();
                    // The strict less-than keeps the first element on a tie. With a 20-character
                    // title and a 20-character subtitle the title wins, while a 35-character
                    // subtitle would replace it.
                    if (maxSize < size) {
                        longest = next;
                        maxSize = size;
                    }
                } while(iterator.hasNext());
            }
        }

        String longestText = (String) longest;
        if (longestText != null) {
            maxText = longestText;
        }

        View postTarget = this.titleView;
        if (null != postTarget) {
            // Posting defers the runnable until the title view's queue runs it, after the styled
            // texts set above are in place.
            postTarget.post(new TextApplyRunnable(1, this, maxText));
        }
    }

    @Override
    public final void onPageHidden() {
    }

    /**
     * Returns an empty SpannableString for a non-positive id, since valid resource ids are
     * positive. Otherwise the span indexes are found in the raw resource text before the replace
     * calls strip decoded substrings from it.
     */
    public final SpannableString createStyledText(int redTextId, int darkTextId) {
        if (redTextId <= 0) {
            return new SpannableString("");
        } else {
            String raw = this.getString(redTextId);
            int redStart = StringSearch.indexOf(raw, StringFormatter.format("", "", raw, "", ""), 0, false, 6);
            int redEnd = StringSearch.lastIndexOf(raw, NetUtils.decodeString("", ""), 6) - 3;
            String text = StringUtils.replace(StringUtils.replace(raw, NetUtils.decodeString("", ""), ""), NetUtils.decodeString("", ""), "");
            SpannableString spannable = new SpannableString(text);
            int color = ContextCompat.getColor(this, darkTextId);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the
            // range does not take the span. Both spans share the same range, so color and font
            // always cover the same characters.
            spannable.setSpan(new ForegroundColorSpan(color), redStart, redEnd, 33);
            String tag = NetUtils.decodeString("", "");
            Typeface typeface = FontLoader.loadFont(R.font.avenir_book, this);
            spannable.setSpan(new TypefaceStyleSpan(typeface, tag), redStart, redEnd, 33);
            return spannable;
        }
    }

    static {
        NetUtils.decodeString("", "");
    }
}
