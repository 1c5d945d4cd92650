package app.text.span;

import android.text.SpannableStringBuilder;

@Deprecated
public final class SpanHelper {

    /**
     * Removes spans of the same type that cover exactly the same range with flag 33
     * (SPAN_EXCLUSIVE_EXCLUSIVE), then sets the given span on that range.
     */
    public static void replaceExclusiveSpan(SpannableStringBuilder ssb, Object span, int start, int end) {
        for (Object o : ssb.getSpans(start, end, span.getClass())) {
            if (ssb.getSpanStart(o) == start && ssb.getSpanEnd(o) == end && ssb.getSpanFlags(o) == 33) {
                ssb.removeSpan(o);
            }
        }
        ssb.setSpan(span, start, end, 33);
    }
}
