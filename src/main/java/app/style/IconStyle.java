/*
 * Holds icon settings read from JSON (image, shadow, radius, max-radius flag and gradient) and
 * applies them to an IconView. apply also reports whether the style has any visible content.
 * StyleManager fills a no-arg instance when it has a base icon style to inherit from.
 */
package app.style;

import android.text.TextUtils;

import app.common.ColorParser;
import util.DensityUtils;

import com.google.android.ui.view.IconView;

import org.json.JSONObject;

public final class IconStyle extends ColorParser {
    public String image;
    public boolean showShadow = false;
    public float radius = 0;
    public boolean useMaxRadius = false;
    public int[] gradient;

    /**
     * Unlike CoverStyle, this constructor does not check for null, so the JSON object must be
     * non-null.
     */
    public IconStyle(JSONObject jsonObject) {
        image = jsonObject.optString("datavalue");
        showShadow = parseShowShadow(jsonObject, false);
        useMaxRadius = parseMaxRadius(jsonObject, false);
        radius = (float) jsonObject.optDouble("radius", 0F);
        gradient = colorStringToArray(jsonObject.optString("bggradientcolor"));
    }

    public IconStyle() {
    }

    /**
     * Returns false for a null view; otherwise returns true when the image is non-empty or a
     * gradient exists.
     */
    public final boolean apply(IconView iconView, int width, int height) {
        if (iconView == null) {

            return false;
        }
        iconView.setShowShadow(showShadow);
        iconView.setImage(image);
        if (useMaxRadius) {
            // with a known size the radius is half of the shorter side
            if (width > 0 && height > 0) {
                // The maxRadius field is set directly and an explicit radius follows, because the
                // size is known here.
                iconView.maxRadius = useMaxRadius;
                if (useMaxRadius) {
                    if (width > 0 && height > 0) {
                        // For example, 120 by 81 gives min 81, and integer division by 2 gives 40.
                        iconView.setRadius(Math.min(width, height) / 2);
                    }
                }
            } else {
                // Without a positive width and height, rounding is left to setMaxRadius.
                iconView.setMaxRadius(useMaxRadius);
            }
        } else {
            // Radius is stored in dp and converted to pixels for the view's context.
            iconView.setRadius(DensityUtils.dpToPx(iconView.getContext(), radius));
        }

        iconView.setGradient(gradient);
        return !TextUtils.isEmpty(image) || gradient != null;
    }
}
