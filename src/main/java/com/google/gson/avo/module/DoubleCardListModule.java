/*
 * Renders a module as a two-column grid of cover cards. The nested ModuleVo parses the module JSON
 * into a title, a description and a list of items. Each item has a name style, a cover and an
 * optional click event, and items whose cover has no content are dropped. onCreateView needs
 * initData first; it inflates an RTL or LTR layout and hands the items to an inner RecyclerView
 * adapter, whose rows report item shows on bind and run their event on click. With nested
 * scrolling off, the grid gets an explicit height computed from the row count, sized to hold every
 * row.
 */
package com.google.gson.avo.module;

import util.DensityUtils;

import app.util6.AppConfig;

import app.style.CoverStyle;
import app.style.StyleManager;
import app.style.TextStyle;

import action.ClickEvent;
import app.parser.EventParser;

import app.explore2.DebouncedClickListener;
import app.explore2.ErrorReporter;
import app.explore2.ExploreLayoutHelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.systembars.PlayerViewHost;

import com.google.android.ui.view.CoverView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.locale.LanguageManager;

import workout.ModuleInitializer;

public final class DoubleCardListModule extends ExploreModuleBase<DoubleCardListModule.ModuleVo> {
    private ModuleVo baseVo;
    /**
     * Recreated on every onCreateView call and shares the value object's item list.
     */
    private DoubleCardListAdapter doubleCardListAdapter;
    private RecyclerView explore_recycler;
    public static final int TYPE = 12;

    public DoubleCardListModule(Activity activity) {
        super(activity);
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public void initData(ModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Returns null before initData, or when the item list was replaced with null.
        if (baseVo == null || mActivity == null || baseVo.listItemVos == null) {
            return null;
        }

        AppConfig.getInstance();
        int layoutId = LanguageManager.isSupportRTL(mActivity) ? 2131558629 : 2131558626;
        View root = PlayerViewHost.inflateView(parent, layoutId, parent, false);

        // 模块标题
        ExploreLayoutHelper.applyTextMargins(root, baseVo.moduleName, baseVo.moduleContent);

        //曝光上报
        ErrorReporter.reportModuleShow(baseVo.moduleId);
        explore_recycler =  root.findViewById(2131362654);
        explore_recycler.setNestedScrollingEnabled(false);
        // Two columns, so items fill rows left to right in pairs.
        explore_recycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        doubleCardListAdapter = new DoubleCardListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(doubleCardListAdapter);
        ModuleVo moduleVo = baseVo;
        if (moduleVo != null && moduleVo.listItemVos != null) {
            int itemHeight = (int) (mActivity.getResources().getDimension(2131165971));//单个卡片高度
            int horizontalMargin = (int) (mActivity.getResources().getDimension(2131165972));//单个卡片边距
            // Rounds the row count up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows.
            int rowCount = moduleVo.listItemVos.size() / 2 + (moduleVo.listItemVos.size() % 2);
            // Each row takes the card height plus a margin above and below; for example, 3 rows
            // with itemHeight 100 and margin 8 px give 3 × 116 = 348 px.
            int totalCount = rowCount * (itemHeight + 2 * horizontalMargin);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalCount);
            int horizontalMarginLeft = StyleManager.defaultMarginStyle().marginLeft;
            // Both sides use the default left margin converted from dp, minus the per-card margin.
            params.leftMargin = DensityUtils.dpToPx(mActivity, horizontalMarginLeft)  - horizontalMargin;
            params.rightMargin = DensityUtils.dpToPx(mActivity, horizontalMarginLeft) - horizontalMargin;
            params.bottomMargin = DensityUtils.dpToPx(mActivity, baseVo.marginBottom);
            explore_recycler.setLayoutParams(params);
        }

        return root;
    }

    /**
     * Non-static inner class, so it reads the outer module's baseVo for the module id and
     * mActivity for the layout choice.
     */
    public class DoubleCardListAdapter extends RecyclerView.Adapter<DoubleCardListAdapter.DoubleCardListHolder> {
        private List<ModuleVo.ItemVo> list;
        private Activity activity;

        public DoubleCardListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public DoubleCardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AppConfig.getInstance();
            int layoutId = LanguageManager.isSupportRTL(mActivity) ? 2131558628 : 2131558627;
            View view = PlayerViewHost.inflateView(parent, layoutId, parent, false);
            return new DoubleCardListHolder(view);
        }

        @Override
        public void onBindViewHolder(DoubleCardListHolder holder, int position) {
            if (activity == null) {
                return;
            }
            ModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }
            // init sets item_bg on every item and drops items whose cover has no content before
            // they reach this list.
            itemVo.name.apply(holder.name_tv);
            itemVo.item_bg.apply(holder.explore_cardview);
            // A show is reported on every bind; both ids are -1 when the item has no event.
            ErrorReporter.reportItemShow(baseVo.moduleId, position, itemVo.event == null ? -1 : itemVo.event.getPrimaryId(), itemVo.event == null ? -1 : itemVo.event.getSecondaryId());
            // The listener captures this bind's item and position; the next bind of the holder
            // replaces it.
            holder.explore_cardview.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (itemVo.event !=null) {
                        ErrorReporter.reportModuleClick(baseVo.moduleId);
                        ErrorReporter.reportItemClick(baseVo.moduleId, position, itemVo.event.getPrimaryId(), itemVo.event.getSecondaryId());
                        itemVo.event.setSource(baseVo.moduleId, position);
                        itemVo.event.execute();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        public class DoubleCardListHolder extends RecyclerView.ViewHolder {
            TextView name_tv;
            CoverView explore_cardview;

            public DoubleCardListHolder(View itemView) {
                super(itemView);
                explore_cardview = itemView.findViewById(2131362635);
                name_tv = itemView.findViewById(2131363690);
            }
        }
    }

    /**
     * Parsed configuration; listItemVos starts empty and init only appends to it.
     */
    public static class ModuleVo extends ModuleInitializer {
        public TextStyle moduleName;
        public TextStyle moduleContent;
        public List<ItemVo> listItemVos = new ArrayList<>();
        public int moduleId;
        public int marginBottom = 0;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject bone, EventParser eventParser, Object data) {
            // Needs both the JSON and a parser, because every item's click event is parsed with
            // it.
            if (bone == null || eventParser == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {
                marginBottom = ExploreLayoutHelper.getMarginBottom(bone);
                // A missing data, childs.datavalue, item data, name or coverimage key throws
                // JSONException, which abandons the parse and returns false.
                JSONObject dataValue = bone.getJSONObject("data");
                if (dataValue.has("modname")) {
                    moduleName = StyleManager.parseSubtitleStyle(dataValue.getJSONObject("modname"));
                }
                if (dataValue.has("modcontent")) {
                    moduleContent = StyleManager.parseTitleStyle(dataValue.getJSONObject("modcontent"));
                }
                // Without childs the module is rejected. An empty datavalue array still succeeds
                // with no items, and the grid is then 0 px tall.
                if (!dataValue.has("childs")) {
                    return false;
                }
                JSONObject childs = dataValue.getJSONObject("childs");
                JSONArray array = childs.getJSONArray("datavalue");
                for(int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        JSONObject itemdata = item.getJSONObject("data");
                        if (itemdata == null) {
                            continue;
                        }
                        ItemVo itemVo = new ItemVo();
                        itemVo.name = StyleManager.parseBodyStyle(itemdata.getJSONObject("name"));
                        itemVo.item_bg = StyleManager.parseCoverStyle(itemdata.getJSONObject("coverimage"));
                        // Skipped items leave no gaps, so adapter positions count only the kept
                        // items.
                        if (!itemVo.item_bg.hasContent()) {
                            continue;
                        }
                        if (item.has("clickevent")) {
                            itemVo.event = eventParser.parse(item.getJSONObject("clickevent"));
                        }
                        listItemVos.add(itemVo);

                    }
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * One grid card: its cover, name style and optional click event.
         */
        public static class ItemVo{
            public CoverStyle item_bg;
            public TextStyle name;
            public ClickEvent event;
        }
    }
}
