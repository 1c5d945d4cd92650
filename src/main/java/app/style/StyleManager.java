/*
 * Static style registry. coverStyle holds a base StyleSet whose parts act as fallbacks when item
 * JSON is parsed, and marginStyle caches the default MarginStyle. Each parse method checks whether
 * a base exists for its own part. If it does, values in the item's JSON override the base and
 * missing keys inherit from it; otherwise the method parses the JSON alone. Because the fields are
 * static and shared, assigning coverStyle changes the result of every later parse call.
 */
package app.style;

import android.graphics.Color;

import app.common.ColorParser;

import org.json.JSONObject;

public final class StyleManager {
    /**
     * Base style set. When null, every parse method uses the standalone constructors with no
     * inheritance.
     */
    public static StyleSet coverStyle;

    /**
     * Created lazily by defaultMarginStyle and then returned to every caller.
     */
    public static MarginStyle marginStyle;

    /**
     * Groups the base styles for each element. Any part may be null, and each parse method checks
     * only its own part.
     */
    public static final class StyleSet {
        public CoverStyle coverStyle;
        public IconStyle iconStyle;
        public TextStyle titleStyle;
        public TextStyle subtitleStyle;
        public TextStyle bodyStyle;
        public TextStyle footerStyle;
    }

    /**
     * With a base title style, the two-argument TextStyle constructor fills size, margins, color
     * and font codes that the JSON leaves out; otherwise the JSON alone is used.
     */
    public static TextStyle parseTitleStyle(JSONObject style) {
        if (coverStyle != null && coverStyle.titleStyle != null) {
            return new TextStyle(style, coverStyle.titleStyle);
        } else {
            return new TextStyle(style);
        }
    }

    /**
     * Same inheritance pattern as the title, with the base subtitle style.
     */
    public static TextStyle parseSubtitleStyle(JSONObject style) {
        if (coverStyle != null && coverStyle.subtitleStyle != null) {
            return new TextStyle(style, coverStyle.subtitleStyle);
        } else {
            return new TextStyle(style);
        }
    }

    /**
     * Same pattern, with the base body style.
     */
    public static TextStyle parseBodyStyle(JSONObject style) {
        if (coverStyle != null && coverStyle.bodyStyle != null) {
            return new TextStyle(style, coverStyle.bodyStyle);
        } else {
            return new TextStyle(style);
        }
    }

    /**
     * Same pattern, with the base footer style.
     */
    public static TextStyle parseFooterStyle(JSONObject style) {
        if (coverStyle != null && coverStyle.footerStyle != null) {
            return new TextStyle(style, coverStyle.footerStyle);
        } else {
            return new TextStyle(style);
        }
    }

    /**
     * With a base cover style, the image and gradient come only from this JSON, while max radius,
     * shadow and radius fall back to the base values. For example, a base radius of 8 and JSON
     * without "radius" gives 8.0, and JSON radius 4 gives 4.0. style must be non-null on this
     * branch; the else branch also accepts null.
     */
    public static CoverStyle parseCoverStyle(JSONObject style) {
        if (coverStyle != null && coverStyle.coverStyle != null) {
            CoverStyle item;
            item = new CoverStyle();
            item.showShadow = false;
            item.radius = 0;
            item.useMaxRadius = false;
            // The image and gradient are never filled from the base, even when the key is missing.
            item.image = style.optString("datavalue");
            item.gradient = ColorParser.colorStringToArray(style.optString("bggradientcolor"));
            item.useMaxRadius = ColorParser.parseMaxRadius(style, coverStyle.coverStyle.useMaxRadius);
            item.showShadow = ColorParser.parseShowShadow(style, coverStyle.coverStyle.showShadow);
            item.radius = (float) style.optDouble("radius", coverStyle.coverStyle.radius);
            return item;
        } else {
            return new CoverStyle(style);
        }
    }

    /**
     * Same as parseCoverStyle, using the base icon style for shadow, max radius and radius. Both
     * branches read style directly, so it must be non-null.
     */
    public static IconStyle parseIconStyle(JSONObject style) {
        if (coverStyle != null && coverStyle.iconStyle != null) {
            IconStyle item;
            item = new IconStyle();
            item.showShadow = false;
            item.radius = 0;
            item.useMaxRadius = false;
            item.image = style.optString("datavalue");
            item.gradient = ColorParser.colorStringToArray(style.optString("bggradientcolor"));
            item.showShadow = ColorParser.parseShowShadow(style, coverStyle.iconStyle.showShadow);
            item.useMaxRadius = ColorParser.parseMaxRadius(style, coverStyle.iconStyle.useMaxRadius);
            item.radius = (float) style.optDouble("radius", coverStyle.iconStyle.radius);
            return item;

        } else {
            return new IconStyle(style);
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still produce one instance. Defaults
     * are left 15, top 20, bottom 30, item margin 30 and a white background. The shared instance
     * is returned itself, so a caller that changes it changes the default for everyone.
     */
    public static synchronized MarginStyle defaultMarginStyle() {
        if (marginStyle == null) {
            marginStyle = new MarginStyle();
            marginStyle.marginBottom = 30;
            marginStyle.marginTop = 20;
            marginStyle.marginLeft = 15;
            marginStyle.bgColor = Color.WHITE;
            marginStyle.itemMargin = 30;
        }
        return marginStyle;
    }


    /**
     * Wraps a plain string in a style that copies color, font family, weight and left and right
     * margins from the base body style. textSize stays -1, so apply keeps the view's own size.
     */
    public static TextStyle plainTextStyle(String text) {
        if (coverStyle != null && coverStyle.bodyStyle != null) {
            TextStyle bodyStyle = coverStyle.bodyStyle;
            TextStyle item = new TextStyle(text);
            if (bodyStyle != null) {
                item.textColor = bodyStyle.textColor;
                item.fontFamily = bodyStyle.fontFamily;
                item.fontWeight = bodyStyle.fontWeight;
                item.marginLeft = bodyStyle.marginLeft;
                item.marginRight = bodyStyle.marginRight;
            }
            return item;

        } else {
            return new TextStyle(text);
        }
    }

    /**
     * Same as plainTextStyle, copying from the base footer style instead.
     */
    public static TextStyle footerTextStyle(String text) {
        if (coverStyle != null && coverStyle.footerStyle != null) {
            TextStyle footerStyle = coverStyle.footerStyle;
            TextStyle item = new TextStyle(text);
            if (footerStyle != null) {
                item.textColor = footerStyle.textColor;
                item.fontFamily = footerStyle.fontFamily;
                item.fontWeight = footerStyle.fontWeight;
                item.marginLeft = footerStyle.marginLeft;
                item.marginRight = footerStyle.marginRight;
            }
            return item;

        } else {
            return new TextStyle(text);
        }
    }
}
