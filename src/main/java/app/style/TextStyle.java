/*
 * Describes one text element: its content, size, color string, font family and weight codes, and
 * side margins. It can be parsed from JSON alone, from JSON layered over a base style, or built
 * from a plain string. apply and applyWithIcon push it onto a TextView. A size or margin of -1 and
 * a font code of 0 mean unset, and a color is applied only when it contains "#" and has at least 7
 * characters.
 */
package app.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import app.common.ColorParser;
import androidx.core.content.ContextCompat;
import app.config.AppConfig;
import app.display.LayoutUtils;
import app.explore2.FontCache;
import androidx.core.graphics.drawable.DrawableCompat;

import org.json.JSONObject;

/**
 * 文字 样式
 */
public final class TextStyle extends ColorParser {
    /**
     * Only a positive size is applied, so -1 keeps the view's current size.
     */
    public int textSize = -1;
    public String text = "";
    /**
     * null, empty or malformed means the view's color is left unchanged.
     */
    public String textColor = null;
    /**
     * 0 means unset and is replaced from a base style when one is given. The apply methods load a
     * typeface only for codes above 1.
     */
    public int fontFamily = 0;
    public int fontWeight = 0;
    /**
     * -1 means not given. The JSON constructors keep -1, or take the base value, when the key is
     * absent.
     */
    public int marginLeft = -1;
    public int marginRight = -1;

    /**
     * Only the text is set; every other field keeps its default, so apply changes just the text.
     */
    public TextStyle(String text) {
        this.text = text;
    }

    /**
     * A null object leaves every default in place, including the empty text.
     */
    public TextStyle(JSONObject style) {
        if (style == null) {
            return;
        }
        text = style.optString("datavalue");
        textSize = style.optInt("size", -1);
        try {
            // optString gives an empty string for an absent key, and apply's color check then
            // skips it.
            textColor = style.optString("color");
            this.fontFamily = style.optInt("fontfamily");
            this.fontWeight = style.optInt("fontweight");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing the current field as the fallback keeps -1 when the key is missing.
        marginLeft = style.optInt("marginleft", marginLeft);
        marginRight = style.optInt("marginright", marginRight);
    }

    /**
     * Reads content, color and font codes from the JSON, then fills the gaps from extend; style
     * must be non-null. For example, a JSON color "#F00" fails the 7-character test and the base
     * color is used, while "#FF0000" is kept. A font code of 0 takes the base code.
     */
    public TextStyle(JSONObject style, TextStyle extend) {
        this.text = style.optString("datavalue");
        try {
            this.fontFamily = style.optInt("fontfamily");
            this.fontWeight = style.optInt("fontweight");
            this.textColor = style.optString("color");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (extend != null) {
            this.textSize = style.optInt("size", extend.textSize);
            this.marginLeft = style.optInt("marginleft", extend.marginLeft);
            this.marginRight = style.optInt("marginright", extend.marginRight);
            // Uses the same validity test as apply, so an inherited color replaces any value apply
            // would have ignored.
            if (TextUtils.isEmpty(textColor) || !textColor.contains("#") || textColor.length() < 7) {
                this.textColor = extend.textColor;
            }
            if (this.fontFamily == 0) {
                this.fontFamily = extend.fontFamily;
            }
            if (this.fontWeight == 0) {
                this.fontWeight = extend.fontWeight;
            }
        }
    }

    /**
     * Returns false for a null view; otherwise returns true only when the text is non-empty.
     */
    public final boolean apply(TextView textView) {
        if (textView == null) {
            return false;
        }
        textView.setText(text);

        // setTextSize with a single number treats it as scaled pixels.
        if (this.textSize > 0) {
            textView.setTextSize(this.textSize);
        }
        // The format checks screen out short or hash-less values before parsing. A string such as
        // "#GGGGGG" still passes them, and parseColor then throws, which the catch absorbs.
        if (!TextUtils.isEmpty(textColor) && textColor.contains("#") && textColor.length() >= 7) {
            try {
                textView.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the cache returns Typeface.DEFAULT, the view keeps its current typeface.
        if (this.fontFamily > 1) {
            Typeface typeface = FontCache.getInstance().getTypeface(this.fontFamily, this.fontWeight);
            if (typeface != Typeface.DEFAULT) {
                textView.setTypeface(typeface);
            }
        }
        return !TextUtils.isEmpty(text);
    }

    /**
     * Works like apply, with two differences. The text goes through String.format with one empty
     * argument, and when the color is valid and icon is positive, a tinted icon is attached beside
     * the text.
     */
    public final void applyWithIcon(TextView view, int icon) {
        if (view == null) {
            return;
        }

        // A %s placeholder is replaced with nothing; for example, "See all %s" becomes "See all ".
        view.setText(String.format(text, ""));
        if (this.textSize > 0) {
            view.setTextSize(this.textSize);
        }
        if (!TextUtils.isEmpty(textColor) && textColor.contains("#") && textColor.length() >= 7) {
            try {
                int color = Color.parseColor(textColor);
                view.setTextColor(color);

                if (icon > 0) {
                    AppConfig.getInstance();
                    Context context = view.getContext();
                    // These are relative slots. Start in a right-to-left layout and end in a
                    // left-to-right layout both resolve to the right-hand edge.
                    if (
                            LayoutUtils.isRtl(context)
                    ) {
                        Drawable arrow = ContextCompat.getDrawable(view.getContext(), icon);
                        if (arrow != null) {
                            // mutate gives this view its own drawable state, so the tint does not
                            // spread to other users of the same resource.
                            arrow = arrow.mutate();
                            DrawableCompat.setTint(arrow, color);
                        }
                        // If the resource lookup returned null, passing null clears that slot.
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(arrow, null, null, null);
                    } else {
                        Drawable arrow2 = ContextCompat.getDrawable(view.getContext(), icon);
                        if (arrow2 != null) {
                            arrow2 = arrow2.mutate();
                            DrawableCompat.setTint(arrow2, color);
                        }
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow2, null);
                    }

                }

            } catch (Exception e) {
                // A failed color parse skips both the text color and the icon.
                e.printStackTrace();
            }
        }
        // Same typeface rule as apply: only codes above 1, and Typeface.DEFAULT leaves the view
        // unchanged.
        if (this.fontFamily > 1) {
            Typeface typeface = FontCache.getInstance().getTypeface(this.fontFamily, this.fontWeight);
            if (typeface != Typeface.DEFAULT) {
                view.setTypeface(typeface);
            }
        }
        TextUtils.isEmpty(text);
    }


}
