/*
 * Holds cover settings read from a JSON style (image, shadow, corner radius, max-radius flag and
 * background gradient) and applies them to a CoverView. The JSON constructor keeps the defaults
 * when given null. StyleManager uses the no-arg constructor and fills the fields itself when a
 * base style exists.
 */
package app.style;

import android.text.TextUtils;

import app.common.ColorParser;
import util.DensityUtils;

import com.google.android.ui.view.CoverView;

import org.json.JSONObject;

public final class CoverStyle extends ColorParser {
    public String image;
    public boolean showShadow = false;
    public float radius = 0;
    public boolean useMaxRadius = false;
    public int[] gradient;

    public CoverStyle(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString returns an empty string when the key is absent, so after this line image is
        // non-null.
        image = jsonObject.optString("datavalue");
        showShadow = parseShowShadow(jsonObject, false);
        useMaxRadius = parseMaxRadius(jsonObject, false);
        radius = (float) jsonObject.optDouble("radius", 0F);
        gradient = colorStringToArray(jsonObject.optString("bggradientcolor"));
    }

    public CoverStyle() {
    }

    public final void apply(CoverView coverView) {
        if (coverView == null) {
            return;
        }
        coverView.setShowShadow(showShadow);
        coverView.setImage(image);
        coverView.setMaxRadius(useMaxRadius);
        // The dp radius is converted to pixels and applied only when max radius is off; otherwise
        // the rounding is left to setMaxRadius.
        if (!useMaxRadius) {
            coverView.setRadius(DensityUtils.dpToPx(coverView.getContext(), radius));
        }
        coverView.setGradient(gradient);
        hasContent();
    }

    /**
     * True when the image string is non-empty or a gradient exists. For example, an empty image
     * with a null gradient gives false.
     */
    public final boolean hasContent() {
        return !TextUtils.isEmpty(image) || gradient != null;
    }
}
