/*
 * Reads the left, top and bottom margins, item spacing and background color from a JSON style. -1
 * marks a margin that was not given, and the color defaults to transparent. The no-arg constructor
 * leaves every int at 0 for StyleManager to fill.
 */
package app.style;

import android.graphics.Color;

import app.common.ColorParser;

import org.json.JSONObject;

public final class MarginStyle extends ColorParser {
    public int marginLeft;
    public int marginTop;
    public int marginBottom;
    public int bgColor;
    public int itemMargin;
    public MarginStyle(JSONObject jsonObject) {
        // -1 lets callers tell a missing margin apart from an explicit 0.
        marginLeft = -1;
        marginTop = -1;
        marginBottom = -1;
        bgColor = Color.TRANSPARENT;
        itemMargin = -1;
        // The has check keeps -1 for an absent key. A present key with a non-numeric value gives
        // 0, the optInt fallback.
        if(jsonObject.has("marginleft")) {
            marginLeft = jsonObject.optInt("marginleft");
        }
        if(jsonObject.has("margintop")) {
            marginTop = jsonObject.optInt("margintop");
        }
        if(jsonObject.has("marginbottom")) {
            marginBottom = jsonObject.optInt("marginbottom");
        }
        if(jsonObject.has("bgcolor")) {
            try {
                // getString or parseColor can throw on a missing or malformed value. The catch
                // then leaves the color transparent.
                bgColor =  Color.parseColor(jsonObject.getString("bgcolor"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(jsonObject.has("itemmargin")) {
            itemMargin = jsonObject.optInt("itemmargin");
        }
    }

    public MarginStyle() {
    }
}
