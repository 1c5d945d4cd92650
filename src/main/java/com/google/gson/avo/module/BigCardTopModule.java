/*
 * Builds one large explore card from a JSON module description. The nested value object parses
 * text, icon and cover styles, layout sizes and an optional click event, and the module applies
 * them to an inflated layout. initData must run before onCreateView, which otherwise returns null.
 * Rendering reports a module show and an item show, picks the RTL or LTR layout, and uses either a
 * cover-image card or an icon-on-gradient card, depending on the bgwithicon flag. A click on the
 * card reports the click and runs the event.
 */
package com.google.gson.avo.module;

import util.DensityUtils;

import action.ClickEvent;
import app.parser.EventParser;

import app.style.CoverStyle;
import app.style.IconStyle;
import app.style.StyleManager;
import app.style.TextStyle;

import app.explore2.DebouncedClickListener;
import app.explore2.ErrorReporter;
import app.explore2.ExploreLayoutHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.systembars.PlayerViewHost;

import com.google.android.ui.view.CoverView;
import com.google.android.ui.view.IconView;

import app.util6.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.locale.LanguageManager;

import workout.ModuleInitializer;

public final class BigCardTopModule extends ExploreModuleBase<BigCardTopModule.BigCardTopModuleVo> {
    /**
     * Set by initData and read both by onCreateView and by the click listener; it stays null until
     * initData runs.
     */
    private BigCardTopModuleVo baseVo;
    /**
     * Returned by both getModuleType methods in this file.
     */
    public static final int TYPE = 1;

    public BigCardTopModule(Activity activity) {
        super(activity);
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public void initData(BigCardTopModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // No view is produced before initData, or without a parent or an activity.
        if (parent == null || mActivity == null || baseVo == null) {
            return null;
        }
        //曝光上报
        ErrorReporter.reportModuleShow(baseVo.moduleId);
        // The item show is always reported at position 0; both ids are -1 when the card has no
        // click event.
        ErrorReporter.reportItemShow(baseVo.moduleId, 0, baseVo.event == null ? -1 : baseVo.event.getPrimaryId(), baseVo.event == null ? -1 : baseVo.event.getSecondaryId());
        AppConfig.getInstance();
        // Chooses the RTL or the LTR variant of the card layout.
        int layoutId = LanguageManager.isSupportRTL(mActivity) ? 2131558625 : 2131558624;
        View root = PlayerViewHost.inflateView(parent, layoutId, parent, false);
        CoverView explore_cover_view = root.findViewById(2131362046);
        TextView explore_name = root.findViewById(2131362671);
        TextView shortcontent = root.findViewById(2131362638);
        IconView icon = (IconView) root.findViewById(2131362642);

        //卡片高度和底部边距
        ExploreLayoutHelper.applyCoverLayout(mActivity, explore_cover_view, baseVo.cardHeight, baseVo.marginBottom);

        // 模块标题
        ExploreLayoutHelper.applyTextMargins(root, baseVo.modName, baseVo.modContent);

        if (baseVo.title != null) {
            baseVo.title.apply(explore_name);
        }
        // The footer text is shown only when a style exists and its apply call returns true;
        // otherwise the view is collapsed with GONE.
        if (baseVo.shortcontent != null && baseVo.shortcontent.apply(shortcontent)) {
            shortcontent.setVisibility(View.VISIBLE);
        } else {
            shortcontent.setVisibility(View.GONE);
        }

        // In background-with-icon mode a cover image takes precedence; without one, the icon is
        // drawn over the gradient set on the cover view. init already rejects values that match
        // neither branch.
        if (baseVo.isBgWithIcon) {
            if (baseVo.coverStyle != null && !TextUtils.isEmpty(baseVo.coverStyle.image)) {
                baseVo.coverStyle.apply(explore_cover_view);
                icon.setVisibility(View.GONE);

            } else if (baseVo.iconStyle != null && !TextUtils.isEmpty(baseVo.iconStyle.image) && baseVo.iconStyle.gradient != null) {
                if (baseVo.coverStyle != null) {
                    baseVo.coverStyle.apply(explore_cover_view);
                }
                icon.setShowShadow(baseVo.iconStyle.showShadow);//是否有阴影
                icon.setImage(baseVo.iconStyle.image);
                icon.setMaxRadius(baseVo.iconStyle.useMaxRadius);//是否需要最大圆角
                // The fixed radius is converted from dp to pixels only when the maximum radius is
                // not requested.
                if (!baseVo.iconStyle.useMaxRadius) {
                    //如果是固定圆角
                    icon.setRadius(DensityUtils.dpToPx(mActivity, baseVo.iconStyle.radius));
                }
                // The alpha byte is 00, so the icon's own background is fully transparent.
                icon.setBackgroundColor(0x00ffffff);
                explore_cover_view.setGradient(baseVo.iconStyle.gradient);
                icon.setVisibility(View.VISIBLE);
            }
        } else {
            if (baseVo.coverStyle != null){
                baseVo.coverStyle.apply(explore_cover_view);
            }
            // In normal mode the icon appears only when its style's apply returns true; -1 is
            // passed for both extra arguments.
            if (baseVo.iconStyle != null && baseVo.iconStyle.apply(icon, -1, -1)) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        // The click reports the module and item 0, tags the event with its source, then executes
        // it; cards without a parsed event ignore clicks.
        root.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (baseVo != null && baseVo.event != null) {
                    ErrorReporter.reportModuleClick(baseVo.moduleId);
                    ErrorReporter.reportItemClick(baseVo.moduleId, 0, baseVo.event.getPrimaryId(), baseVo.event.getSecondaryId());
                    baseVo.event.setSource(baseVo.moduleId, 0);
                    baseVo.event.execute();
                }
            }
        });
        return root;
    }

    /**
     * Parsed configuration for one card, filled in by init from the module JSON.
     */
    public static class BigCardTopModuleVo extends ModuleInitializer {
        public TextStyle modName;
        public TextStyle modContent;
        public TextStyle title;
        public ClickEvent event;
        public TextStyle shortcontent;
        public IconStyle iconStyle;
        public CoverStyle coverStyle;
        /**
         * Stays -1 unless style.cardheight is present, and is then passed as-is to
         * applyCoverLayout.
         */
        public int cardHeight = -1;
        public int moduleId;
        public int marginBottom = 0;
        /**
         * True only when bgwithicon equals 1; a non-numeric value reads as 0 through optInt.
         */
        boolean isBgWithIcon = false;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        /**
         * Returns true only when the JSON has a data object and enough imagery for the chosen
         * mode. A missing data key throws JSONException, which is printed and turns into false.
         */
        @Override
        public boolean init(int moduleId, JSONObject bone, EventParser eventParser, Object data) {
            if (bone == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {
                marginBottom = ExploreLayoutHelper.getMarginBottom(bone);
                if (bone.has("style")) {
                    JSONObject style = bone.getJSONObject("style");
                    if (style.has("cardheight")) {
                        // optInt keeps the current -1 when the value cannot be read as an int.
                        cardHeight = style.optInt("cardheight", cardHeight);
                    }
                }

                if (bone.has("bgwithicon")) {
                    isBgWithIcon = bone.optInt("bgwithicon", 0) == 1;
                }

                JSONObject dataValue = bone.getJSONObject("data");

                if (dataValue.has("modname")) {
                    modName = StyleManager.parseSubtitleStyle(dataValue.getJSONObject("modname"));
                }

                if (dataValue.has("modcontent")) {
                    modContent = StyleManager.parseTitleStyle(dataValue.getJSONObject("modcontent"));
                }
                if (dataValue.has("name")) {
                    title = StyleManager.parseBodyStyle(dataValue.getJSONObject("name"));
                }
                if (dataValue.has("shortcontent")) {
                    shortcontent = StyleManager.parseFooterStyle(dataValue.getJSONObject("shortcontent"));
                }
                if (dataValue.has("icon")) {
                    iconStyle = StyleManager.parseIconStyle(dataValue.getJSONObject("icon"));
                }
                if (dataValue.has("coverimage")) {
                    coverStyle = StyleManager.parseCoverStyle(dataValue.getJSONObject("coverimage"));
                }

                // Example: with bgwithicon=1, no coverimage, and an icon that has no gradient,
                // init fails. In normal mode a cover without content fails whatever the icon
                // holds.
                if (isBgWithIcon) {//背景占整个大图
                    if (coverStyle == null || TextUtils.isEmpty(coverStyle.image)) {//没有背景图
                        if (iconStyle == null || TextUtils.isEmpty(iconStyle.image) || iconStyle.gradient == null) {//没有icon
                            return false;
                        }
                    }
                } else {
                    if (coverStyle == null || !coverStyle.hasContent()) {
                        return false;
                    }
                }

                // The click event is optional; a card parsed without one still renders but ignores
                // clicks.
                if (bone.has("clickevent")) {
                    event = eventParser.parse(bone.getJSONObject("clickevent"));
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
