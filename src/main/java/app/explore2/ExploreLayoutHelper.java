package app.explore2;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.ui.view.CoverView;

import java.io.File;

import org.json.JSONObject;

import face.yoga.exercise.massage.skincare.R;
import app.config.AppConfig;
import app.locale.LanguageManager;
import app.music.JsonFileReader;
import app.style.StyleManager;
import app.style.TextStyle;
import util.DensityUtils;

/**
 * An utility class to provide various functionality to help explore UIs to work
 * on.
 * 
 * <pre>
 * 1. extract style attributes from data entry
 * 2. utility to format colors and build gradients
 * 3. utility to layout UI quickly
 * </pre>
 * 
 */
final public class ExploreLayoutHelper {

	/**
	 * Format a color as a "#aarrggbb" string.
	 */
	public static String toHexString(int color) {
		// Always yields nine characters, two hex digits per channel. For example, 0x80FF0000 gives
		// "#80ff0000".
		String argb = "#" + String.format("%02x", Color.alpha(color))
				+ String.format("%02x", Color.red(color))
				+ String.format("%02x", Color.green(color))
				+ String.format("%02x", Color.blue(color));
		return argb;
	}

	/**
	 * Get bottom margin value from the JSON object.
	 */
	public static int getMarginBottom(JSONObject entry) {
		int value = -1;
		try {
			// A missing "style" object throws here, and value stays -1.
			value = entry.getJSONObject("style").optInt("marginbottom", -1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (value < 0) {
			value = StyleManager.defaultMarginStyle().marginBottom;
		}

		// The result is never negative, even if the default style is.
		if (value < 0) {
			value = 0;
		}

		return value;
	}

	/**
	 * Load remote config and cache it.
	 * 
	 * @return the config version, or -1 on failure
	 */
	public static int loadRemoteConfig(ContextWrapper ctx, String data) {
		int ver = -1;

		// Reads "remoteconfig.json" from the directory given by data.
		String configFilePath = data + File.separator + "remoteconfig.json";
		try {
			JSONObject config = JsonFileReader.readJson(ctx, configFilePath);
			ver = config.getInt("ver");

			// cache the config
			ExplorePrefs.putExploreStringSync(ctx, "explore_defaultassets_config", config.toString());
		} catch (Exception e) {
			// Any failure, including a missing "ver", clears the cached config. Callers then get
			// -1 and no earlier config remains.
			e.printStackTrace();

			// clear remote cached config
			ExplorePrefs.putExploreStringSync(ctx, "explore_defaultassets_config", "");
			ver = -1;
		}

		return ver;
	}

	/**
	 * Apply text styles and margin to tips container.
	 * 
	 * @param tipsContainer
	 *            the tips container
	 * @param titleStyle
	 *            the title style
	 * @param messageStyle
	 *            the message style
	 */
	public static void applyTextMargins(View tipsContainer, TextStyle titleStyle, TextStyle messageStyle) {
		if (tipsContainer == null) {
			return;
		}

		// apply the style for title and message
		TextView titleView = (TextView) tipsContainer.findViewById(R.id.title);
		TextView messageView = (TextView) tipsContainer.findViewById(R.id.body);

		// title
		if (titleView != null) {
			if (titleStyle != null && titleStyle.apply(titleView)) {
				// adjust margin only when text is used
				if (tipsContainer.getContext() != null && titleStyle.marginLeft >= 0) {
					// This cast assumes the title's parent is a LinearLayout.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();

					AppConfig.getInstance();
					// In RTL layouts, marginLeft goes to the right margin so it stays on the
					// leading side.
					if (LanguageManager.isRtl(tipsContainer.getContext())) {
						lp.rightMargin = DensityUtils.dpToPx(tipsContainer.getContext(),
								titleStyle.marginLeft);
					} else {
						lp.leftMargin = DensityUtils.dpToPx(tipsContainer.getContext(),
								titleStyle.marginLeft);
					}
					titleView.setLayoutParams(lp);
				}
				titleView.setVisibility(View.VISIBLE);
			} else {
				// The view is hidden when there is no style or apply() returns false.
				titleView.setVisibility(View.GONE);
			}
		}

		// body
		if (messageView != null) {
			if (messageStyle != null && messageStyle.apply(messageView)) {
				// adjust margin only when text is used
				if (tipsContainer.getContext() != null && messageStyle.marginLeft >= 0) {
					// Fresh params replace any the body had, so only WRAP_CONTENT, the leading
					// margin and the top margin remain.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					AppConfig.getInstance();
					if (LanguageManager.isRtl(tipsContainer.getContext())) {
						lp.rightMargin = DensityUtils.dpToPx(tipsContainer.getContext(),
								messageStyle.marginLeft);
					} else {
						lp.leftMargin = DensityUtils.dpToPx(tipsContainer.getContext(),
								messageStyle.marginLeft);
					}
					lp.topMargin = (int) tipsContainer.getContext().getResources()
							.getDimension(R.dimen.listitem_tips_body_margintop);
					messageView.setLayoutParams(lp);
				}
				messageView.setVisibility(View.VISIBLE);
			} else {
				messageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Create Gradient Drawable based on data.
	 */
	public static GradientDrawable createGradient(int[] colorData) {
		GradientDrawable gradientDrawable = null;

		// colorData: [orientation, start color, end color]
		if (colorData != null && colorData.length == 3) {
			GradientDrawable.Orientation orientation;
			// Only 0 selects TOP_BOTTOM; any other value falls back to LEFT_RIGHT.
			if (colorData[0] == 0) {
				orientation = GradientDrawable.Orientation.TOP_BOTTOM;
			} else if (colorData[0] == 1) {
				orientation = GradientDrawable.Orientation.LEFT_RIGHT;
			} else {
				orientation = GradientDrawable.Orientation.LEFT_RIGHT;
			}
			int[] colors = new int[] { colorData[1], colorData[2] };

			gradientDrawable = new GradientDrawable(orientation, colors);
		}
		return gradientDrawable;
	}

	public static boolean isMainThread() {
		// A thread without a Looper gets null here and reports false.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Apply layout params for the CoverView.
	 * 
	 * @param topMargin
	 *            the minimum height in dp, the default height when 0 or less
	 * @param topPadding
	 *            extra bottom margin in dp
	 */
	public static void applyCoverLayout(Context ctx, CoverView coverView, int topMargin, int topPadding) {

		int coverMinHeight = (int) ctx.getResources().getDimension(2131165966);
		int coverTopMargin = (int) ctx.getResources().getDimension(2131165969);
		ctx.getResources().getDimension(2131165968);

		int minimumHeight = coverMinHeight;
		// A topMargin of 0 or less keeps the resource minimum height.
		if (topMargin > 0) {
			minimumHeight = DensityUtils.dpToPx(ctx, topMargin);
		}

		int coverMarginAndPaddingHorizontal = DensityUtils.dpToPx(ctx, StyleManager.defaultMarginStyle().marginLeft);

		int coverMarginAndPaddingVertical = (int) ctx.getResources().getDimension(2131165967);

		int paddingRight = coverMarginAndPaddingHorizontal;
		int marginTop = coverTopMargin;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = paddingRight;
		// The left and right margins are always equal.
		lp.leftMargin = paddingRight;
		lp.topMargin = marginTop;
		// Bottom margin is topPadding converted from dp plus a fixed resource value. For example,
		// 8 dp at density 2 adds 16 px.
		lp.bottomMargin = DensityUtils.dpToPx(ctx, topPadding) + coverMarginAndPaddingVertical;
		coverView.setMinimumHeight(minimumHeight);
		coverView.setLayoutParams(lp);
	}
}
