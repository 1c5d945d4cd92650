/*
 * Deferred setup for a ReadMoreTextView2: picks its collapsed line count from the width of a
 * reference TextView, sets the text from startIndex on, and attaches a ReadMoreCallback bound to
 * the same view.
 */
package app.adapters;

import android.widget.TextView;

import app.text.StringUtils;
import app.format.StringFormatter;

import face.yoga.exercise.massage.skincare.views.readmore.ReadMoreTextView2;

public final class ReadMoreTextRunnable implements Runnable {
    public final TextView textView;
    public final ReadMoreTextView2 readMoreView;
    public final float textWidth;
    public final String text;
    public final int startIndex;

    public ReadMoreTextRunnable(TextView textView, ReadMoreTextView2 readMoreTextView2, float f, String str, int i) {
        this.textView = textView;
        this.readMoreView = readMoreTextView2;
        this.textWidth = f;
        this.text = str;
        this.startIndex = i;
    }

    @Override
    public void run() {
        TextView textView = this.textView;
        ReadMoreTextView2 readMoreTextView2 = this.readMoreView;
        // Width is read when the task runs; e.g. textWidth 300 with width 280 gives 2 lines, with
        // width 320 gives 3.
        float width = textView.getWidth();
        // Text at least as wide as the view collapses to fewer lines
        readMoreTextView2.setReadMoreTextLines(this.textWidth >= width ? 2 : 3);
        // startIndex must lie within 0 to the text length, or substring throws.
        String str = this.text.substring(this.startIndex);
        readMoreTextView2.setText(StringUtils.replace(str, StringFormatter.concat("", "", str, "", ""), ""));
        readMoreTextView2.setOnStateChangeListener(new ReadMoreCallback(readMoreTextView2));
    }
}
