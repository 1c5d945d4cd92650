package model;

import java.io.Serializable;

import widget.BadgeSpan;

/** A run of text in an article paragraph, with its look. */
public final class TextSegment implements Serializable {
    public String text;
    /** A badge colour key; a highlighted run is drawn as a badge. */
    public String highlight;
    /** Non-zero when the run starts a new line. */
    public int lineBreak;
    /** True when a highlighted run is drawn as one badge, not letter by letter. */
    public boolean plain;
    /** Which badge corners are round. */
    public BadgeSpan.Corners corners;
    /** 2 for a run that is not text (drawn apart). */
    public int kind;
    public int gravity;
    public String textColor;
    public String backgroundColor;
    public float textSize;
    /** The run's font, as "Roboto" with its style, e.g. "Light" or "Condensed". */
    public String fontFamily;
    public String fontStyle;

    public int getGravity() {
        return gravity;
    }

    public String getTextColor() {
        return textColor;
    }

    public String textColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /** A copy of this run with the same fields. */
    public TextSegment copy() {
        TextSegment copy = new TextSegment();
        copy.text = text;
        copy.highlight = highlight;
        copy.lineBreak = lineBreak;
        copy.plain = plain;
        copy.corners = corners;
        copy.kind = kind;
        copy.gravity = gravity;
        copy.textColor = textColor;
        copy.backgroundColor = backgroundColor;
        copy.textSize = textSize;
        copy.fontFamily = fontFamily;
        copy.fontStyle = fontStyle;
        return copy;
    }
}
