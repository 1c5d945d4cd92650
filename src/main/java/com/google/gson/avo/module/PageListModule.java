/*
 * Builds a module that shows rows of icon, title, optional short text and tag, split into
 * horizontal pages. The nested ListModuleVo parses a JSON block into pages of at most page_item
 * rows, and initData copies its values into the module's fields. onCreateView then inflates the
 * container, converts sizes to pixels through initSize, gives the RecyclerView the height of one
 * page, and attaches a paging layout manager and ListViewPageAdapter. The adapter inflates one row
 * view per item into each page, and a row click updates the item's tag in ExploreCache and runs
 * the item's event. Page-show reports go through sendedPagePosition, which reports each page index
 * only once.
 */
package com.google.gson.avo.module;

import face.yoga.exercise.massage.skincare.R;
import util.DensityUtils;

import app.util6.AppConfig;

import action.ClickEvent;
import app.parser.EventParser;

import app.explore2.DebouncedClickListener;
import app.explore2.ErrorReporter;
import app.explore2.ExploreCache;
import app.explore2.ExploreCache.ExploreEntry;
import app.explore2.ExploreCache.ExploreStore;
import app.explore2.ExploreLayoutHelper;
import app.explore2.ModuleScrollListener;

import app.locale.LanguageManager;

import app.style.IconStyle;
import app.style.StyleManager;
import app.style.TextStyle;

import app.systembars.PlayerViewHost;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ui.view.IconView;
import com.google.android.utils.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import workout.ModuleInitializer;

/**
 * 
 * @modulename 带辅助文本标题 ，图标，名称 列表
 *             <p>
 *             <p>
 *             PageListModule
 */
public final class PageListModule extends ExploreModuleBase<PageListModule.ListModuleVo> {

    /**
     * PAGE_ITEM is the rows per page used when the JSON has no "rownum". ICON_SIZE is the icon
     * size in dp used when the style has no "itemheight".
     */
    private static final int PAGE_ITEM = 3;
    private static final int ICON_SIZE = 88;
    private static final int NAME_TEXT_SIZE = 18;
    private static final int CONTENT_TEXT_SIZE = 14;
    public static final int TYPE = 3;
    /**
     * Pages of rows. The outer index is the page position used by the adapter, the reports and the
     * click source.
     */
    private List<List<ListModuleVo.ListItemVo>> listItemVos;
    private TextStyle moduleName;
    private TextStyle moduleContent;
    private int moduleId;
    /**
     * Rows per page. It is also the multiplier for the RecyclerView height in onCreateView.
     */
    private int page_item;
    /**
     * Holds dp after initData. initSize overwrites it in place with pixels, and every later use
     * reads pixels.
     */
    private int iconSize;
    private int iconMarginLeft;
    private int marginBottom = 0;
    /**
     * Vertical padding in pixels above and below each icon. initSize widens it when the icon is
     * shorter than minitemHeight.
     */
    private int iconMargin;
    /**
     * Pixel width given to every page except the last. It is set in initViewPager before the
     * adapter exists.
     */
    private int itemWidth;
    /**
     * Minimum row height in pixels, read from a dimension resource.
     */
    private float minitemHeight;
    /**
     * Default start margin in pixels. The adapter adds it to iconMarginLeft for the icon's start
     * margin.
     */
    private int itemMarginLeft = 0;

    private RecyclerView recyclerView;
    private ListViewPageAdapter listViewPageAdapter;
    /**
     * 上报
     */
    private Set<Integer> sendedPageSet = new HashSet<>();

    /**
     * Last selected page. It starts at 0 because page 0 is reported directly in initViewPager.
     */
    private int mThisPosition = 0;


    public PageListModule(Activity activity) {
        super(activity);
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public void initData(PageListModule.ListModuleVo listModuleVo) {
        // A null value object leaves listItemVos null, so initViewPager later returns before it
        // attaches a layout manager or an adapter.
        if (listModuleVo == null) {
            return;
        }
        this.listItemVos = listModuleVo.listItemVos;
        this.moduleName = listModuleVo.moduleName;
        this.moduleContent = listModuleVo.moduleContent;
        page_item = listModuleVo.page_item;
        this.iconSize = listModuleVo.iconSize;
        this.iconMarginLeft = listModuleVo.iconMarginLeft;
        marginBottom = listModuleVo.marginBottom;
        this.moduleId = listModuleVo.moduleId;
    }

    @Override
    public View onCreateView(ViewGroup parent) {

        // Without an activity, no view is built and nothing is reported.
        if (mActivity == null) {
            return null;
        }

        ErrorReporter.reportModuleShow(moduleId);

        AppConfig.getInstance();
        // Picks one of two container layouts, depending on whether the activity's language is
        // right-to-left.
        LinearLayout moduleLayout = (LinearLayout) PlayerViewHost.inflateView(parent,
                LanguageManager.isRtl(mActivity) ? 2131558651 : 2131558648, parent, false);
        ExploreLayoutHelper.applyTextMargins(moduleLayout, moduleName, moduleContent);

        recyclerView = moduleLayout.findViewById(R.id.recycle_view);
        recyclerView.setNestedScrollingEnabled(false);
        // Must run before the height computation below, because it turns iconSize and iconMargin
        // into pixels.
        initSize();
        // Each row is iconSize + 2 * iconMargin high, so the view shows exactly one page of rows.
        // Example: 3 rows, iconSize 176 px, iconMargin 16 px give 3 * (176 + 32) = 624 px.
        int height = page_item * (iconSize + 2 * iconMargin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.bottomMargin = DensityUtils.dpToPx(mActivity, marginBottom);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.addOnScrollListener(new ModuleScrollListener(mActivity, moduleId));

        itemMarginLeft = DensityUtils.dpToPx(mActivity, StyleManager.defaultMarginStyle().marginLeft);
        initViewPager();

        return moduleLayout;
    }

    /**
     * Converts the dp settings to pixels and enlarges the icon padding so rows reach the minimum
     * height. Example: minitemHeight 120 px and iconSize 100 px turn a 16 px margin into 16 + 10 =
     * 26, which gives a 152 px row. For odd differences the int cast drops the half pixel.
     */
    private void initSize() {
        if (mActivity == null) {
            return;
        }

        iconMargin = DensityUtils.dpToPx(mActivity, 8.0F);
        minitemHeight = mActivity.getResources().getDimension(R.dimen.new_str_main_gs_reboot_weight);

        // Converts in place, so this field holds pixels from here on.
        iconSize = DensityUtils.dpToPx(mActivity, this.iconSize);
        if (iconSize < minitemHeight) {
            iconMargin = (int) (iconMargin + (minitemHeight - iconSize) / 2);
        }
        iconMarginLeft = DensityUtils.dpToPx(mActivity, this.iconMarginLeft);
    }


    private void initViewPager() {
        if (mActivity == null || listItemVos == null) {
            return;
        }
        // At 3x density, where 40 dp is 120 px, a 1080 px screen gives pages 960 px wide.
        int itemSpacing = DensityUtils.dpToPx(mActivity, 40.0F); // 左右间隔
        int displayWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        itemWidth = displayWidth - itemSpacing; // 计算卡片宽度;

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(RecyclerView.HORIZONTAL);
        layoutManager.lineListener = new ViewPagerLayoutManager.LineListener(layoutManager);
        layoutManager.carousel = new ViewPagerLayoutManager.Carousel();
        // Only page selection does work here. Reselecting the current page returns early, so it
        // does not report again.
        layoutManager.onViewPagerListener = new ViewPagerLayoutManager.OnViewPagerListener() {

            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (position == mThisPosition) {
                    return;
                }
                mThisPosition = position;
                sendedPagePosition(mThisPosition);
            }

        };
        // Called directly because a later onPageSelected(0) matches the initial mThisPosition and
        // returns without reporting.
        sendedPagePosition(0);
        recyclerView.setLayoutManager(layoutManager);

        listViewPageAdapter = new ListViewPageAdapter(mActivity, listItemVos);
        recyclerView.setAdapter(listViewPageAdapter);
    }

    /**
     * Ignores positions past the last page, null pages and pages already in sendedPageSet. Each
     * non-null row sends moduleId, the page index, and its event's resource id and type, or -1 for
     * both when it has no event. The page joins the set only after the loop. If an exception stops
     * the loop, it is printed, the page stays unmarked and may be reported again.
     */
    private void sendedPagePosition(int position) {
        try {
            if (this.listItemVos == null) {
                return;
            }
            if (this.listItemVos.size() <= position) {
                return;
            }
            List<ListModuleVo.ListItemVo> listItemVoList = this.listItemVos.get(position);
            if (listItemVoList == null || this.sendedPageSet.contains(position)) {
                return;
            }
            for (ListModuleVo.ListItemVo vo : listItemVoList) {
                if (vo == null) {
                    continue;
                }
                ErrorReporter.reportItemShow(this.moduleId,
                        position,
                        vo.event == null ? -1 : vo.event.getResId(),
                        vo.event == null ? -1 : vo.event.getResType());
            }
            sendedPageSet.add(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parsed settings for the module, with PAGE_ITEM and ICON_SIZE as defaults and rows already
     * grouped into pages.
     */
    public static class ListModuleVo extends ModuleInitializer {
        public TextStyle moduleName;
        public TextStyle moduleContent;
        public int moduleId;
        public int page_item = PAGE_ITEM;
        public int iconSize = ICON_SIZE;
        public int iconMarginLeft = 0;
        public int marginBottom = 0;
        public List<List<ListItemVo>> listItemVos = new ArrayList<>();

        @Override
        public int getModuleType() {
            return TYPE;
        }


        @Override
        public boolean init(int moduleId, JSONObject blockItem, EventParser parser, Object addition) {
            if (blockItem == null || parser == null) {
                return false;
            }
            this.moduleId = moduleId;

            try {
                marginBottom = ExploreLayoutHelper.getMarginBottom(blockItem);
                // "rownum" must be read before the child loop, because the grouping below uses
                // page_item.
                if (blockItem.has("rownum")) {
                    page_item = blockItem.optInt("rownum", PAGE_ITEM);
                }
                JSONObject dataObj = blockItem.getJSONObject("data");
                //初始化标题
                if (dataObj.has("modname")) {
                    JSONObject moduleJson = dataObj.getJSONObject("modname");
                    moduleName = StyleManager.parseSubtitleStyle(moduleJson);
                }
                if (dataObj.has("modcontent")) {
                    JSONObject moduleJson = dataObj.getJSONObject("modcontent");
                    moduleContent = StyleManager.parseTitleStyle(moduleJson);
                }

                if (blockItem.has("style")) {
                    JSONObject styleJson = blockItem.getJSONObject("style");
                    // "itemheight" becomes the icon size in dp. "marginleft" below becomes the
                    // icon's extra start margin in dp.
                    if (styleJson.has("itemheight")) {
                        iconSize = styleJson.optInt("itemheight", ICON_SIZE);
                    }

                    if (styleJson.has("marginleft")) {
                        iconMarginLeft = styleJson.optInt("marginleft", 0);
                    }

                }
                //初始化列表
                if (dataObj.has("childs")) {
                    JSONObject childJson = dataObj.getJSONObject("childs");
                    JSONArray dataArray = childJson.getJSONArray("datavalue");
                    List<ListItemVo> listItemVoList = null;
                    // Rows build up in the current page until it holds page_item rows, and then it
                    // is appended and a new page starts. Example: 7 items with page_item 3 give
                    // pages of 3, 3 and 1, with the last added after the loop. A page_item of 0 or
                    // less puts each row on its own page.
                    for (int i = 0, length = dataArray.length(); i < length; i++) {
                        try {
                            // A JSONException here skips only this item, and the loop goes on with
                            // the next one.
                            JSONObject dataItemObj = dataArray.getJSONObject(i);
                            if (dataItemObj != null) {
                                JSONObject datavalueObj = dataItemObj.getJSONObject("data");
                                if (datavalueObj != null) {
                                    if (listItemVoList == null) {
                                        listItemVoList = new ArrayList<>();
                                    }
                                    ListItemVo itemVo = new ListItemVo();
                                    // "name" and "icon" are required: getJSONObject throws when
                                    // either is missing, and the item is skipped. The page list
                                    // may already have been created empty by then.
                                    itemVo.name = StyleManager.parseBodyStyle(datavalueObj.getJSONObject("name"));
                                    itemVo.icon = StyleManager.parseIconStyle(datavalueObj.getJSONObject("icon"));
                                    if (datavalueObj.has("shortcontent")) {
                                        itemVo.shortContent = StyleManager.parseFooterStyle(datavalueObj.getJSONObject("shortcontent"));
                                    }
                                    if (datavalueObj.has("tag")) {
                                        JSONObject tagObj = datavalueObj.getJSONObject("tag");
                                        // The tag is looked up in ExploreCache by its "datavalue"
                                        // key. It is shared with the cache, so the click handler
                                        // changes the cached entry.
                                        itemVo.tag = ExploreCache.getEntryByKey(tagObj.getString("datavalue"));
                                    }
                                    if (dataItemObj.has("clickevent")) {
                                        itemVo.event = parser.parse(dataItemObj.getJSONObject("clickevent"));
                                    }
                                    listItemVoList.add(itemVo);

                                    if (listItemVoList.size() >= page_item) {
                                        listItemVos.add(listItemVoList);
                                        listItemVoList = null;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The size check drops a trailing page that was created but had all of its
                    // items skipped.
                    if (listItemVoList != null && listItemVoList.size() > 0) {
                        listItemVos.add(listItemVoList);
                    }
                    return true;
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }


        public static class ListItemVo {
            public ExploreEntry tag;
            public TextStyle name;
            public TextStyle shortContent;
            public IconStyle icon;
            public ClickEvent event;
        }


    }


    /**
     * Each adapter position is one page. Its holder is a LinearLayout that gets one inflated row
     * per item on every bind.
     */
    public class ListViewPageAdapter extends RecyclerView.Adapter<ListViewPageAdapter.ListViewHould> {

        private Activity context;
        private List<List<ListModuleVo.ListItemVo>> listItemVoList;


        public ListViewPageAdapter(Activity context, List<List<ListModuleVo.ListItemVo>> listItemVoList) {
            this.context = context;
            this.listItemVoList = listItemVoList;
        }

        /**
         * Hides the label when there is no tag. Levels 1 and 2 each pick a string resource, and
         * any other level shows the label with empty text.
         */
        private void selectTag(TextView textView, ExploreEntry tag) {
            if (tag == null || context == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                String levelTip = "";

                if (context != null) {
                    switch (tag.level) {
                        case 1:
                            levelTip = context.getString(2132017535);
                            break;
                        case 2:
                            levelTip = context.getString(2132017534);
                            break;
                    }
                }
                textView.setText(levelTip);
            }
        }


        @Override
        public int getItemCount() {
            return listItemVoList.size();
        }

        @Override
        public void onBindViewHolder(ListViewPageAdapter.ListViewHould holder, final int position) {
            // The last page fills the parent. Every other page is itemWidth wide.
            if (position == this.listItemVoList.size() - 1) {
                RecyclerView.LayoutParams params =
                        new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.MATCH_PARENT
                        );
                holder.view.setLayoutParams(params);
            } else {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.MATCH_PARENT);
                holder.view.setLayoutParams(layoutParams);
            }
            holder.view.setTag(position);
            // Holders are recycled and rows are appended on each bind, so old rows must be removed
            // first or they would pile up.
            holder.view.removeAllViews();
            List<ListModuleVo.ListItemVo> vos = this.listItemVoList.get(position);

            for (final ListModuleVo.ListItemVo listItemVo : vos) {
                int layID = R.layout.explore_wide_list_item_view;
                AppConfig.getInstance();
                if (LanguageManager.isRtl(mActivity)) {
                    layID = R.layout.explore_wide_list_item_view_rtl;
                }
                View view =
                        context.getLayoutInflater().from(context).inflate(layID, holder.view, false);
                final IconView icon_view = view.findViewById(R.id.icon_view);
                final TextView text_title = view.findViewById(R.id.text_title);
                final TextView text_content = view.findViewById(R.id.text_content);

                final View inner_layout = view.findViewById(R.id.inner_layout);
                final TextView explore_tag = view.findViewById(R.id.explore_tag);

                // Row height matches the per-row height used for the RecyclerView in onCreateView,
                // so page_item rows fill it. Rows on the last page get the fixed itemWidth, and
                // other rows fill their page.
                if (position == this.listItemVoList.size() - 1) {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, iconSize + 2 * iconMargin);
                    view.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize + 2 * iconMargin);
                    view.setLayoutParams(layoutParams);
                }

                // Square icon centred vertically through top and bottom constraints to the parent
                // (id 0). The start margin goes on the right edge in right-to-left layouts.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(iconSize, iconSize);
                layoutParams.bottomToBottom = 0;
                layoutParams.topToTop = 0;
                AppConfig.getInstance();
                if (LanguageManager.isRtl(context)) {
                    layoutParams.rightToRight = 0;
                    layoutParams.rightMargin = iconMarginLeft + itemMarginLeft;
                } else {
                    layoutParams.leftToLeft = 0;
                    layoutParams.leftMargin = iconMarginLeft + itemMarginLeft;
                }
                icon_view.setLayoutParams(layoutParams);

                try {
                    ConstraintLayout.LayoutParams layoutParams_title = (ConstraintLayout.LayoutParams) inner_layout.getLayoutParams();
                    // When the minimum row height is larger than the icon, the text block's bottom
                    // is anchored to the title view. Otherwise it is anchored to the icon.
                    if (minitemHeight > iconSize) {
                        layoutParams_title.bottomToBottom = R.id.tv_item_title;
                    } else {
                        layoutParams_title.bottomToBottom = R.id.icon_view;
                    }
                    inner_layout.setLayoutParams(layoutParams_title);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                listItemVo.name.apply(text_title);
                // The content line is hidden when the item has no short text or when applying the
                // style returns false.
                if (listItemVo.shortContent == null || !listItemVo.shortContent.apply(text_content)) {
                    text_content.setVisibility(View.GONE);
                } else {
                    text_content.setVisibility(View.VISIBLE);
                }
                selectTag(explore_tag, listItemVo.tag);
                listItemVo.icon.apply(icon_view, iconSize, iconSize);

                view.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Clicks do nothing for rows without an event. With a tag, it is marked
                        // clicked and its level is recomputed. It is written back only if its key
                        // already exists in the map chosen by fromList, and then that map is
                        // saved. After that the label is redrawn, the click is reported, and the
                        // event is given its source and executed.
                        if (listItemVo.event != null) {
                            ExploreEntry tag = listItemVo.tag;
                            if (tag != null && mActivity != null) {
                                tag.clicked = true;
                                tag.updateLevel();
                                ExploreStore store = ExploreCache.store;
                                if (store != null) {
                                    // 只更新缓存中已有的条目并保存
                                    if (tag.fromList) {
                                        ConcurrentHashMap entries = store.listEntries;
                                        if (entries.containsKey(tag.key)) {
                                            entries.put(tag.key, tag);
                                            store.saveListEntries(mActivity);
                                        }
                                    } else {
                                        ConcurrentHashMap entries = store.tagEntries;
                                        if (entries.containsKey(tag.key)) {
                                            entries.put(tag.key, tag);
                                            store.saveTagEntries(mActivity);
                                        }
                                    }
                                }
                                selectTag(explore_tag, listItemVo.tag);
                            }
                            ErrorReporter.reportModuleClick(moduleId);
                            ErrorReporter.reportItemClick(moduleId, position, listItemVo.event.getResId(), listItemVo.event.getResType());
                            listItemVo.event.setSource(moduleId, position);
                            listItemVo.event.execute();
                        }
                    }
                });
                holder.view.addView(view);
            }
        }

        @Override
        public ListViewPageAdapter.ListViewHould onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    context.getLayoutInflater().from(context).inflate(R.layout.explore_wide_list_item, parent, false);
            return new ListViewPageAdapter.ListViewHould(view);
        }

        /**
         * Holds the page container that rows are added to on bind.
         */
        public class ListViewHould extends RecyclerView.ViewHolder {
            public LinearLayout view;

            public ListViewHould(View itemView) {
                super(itemView);
                view = (LinearLayout) itemView;
            }
        }
    }

}
