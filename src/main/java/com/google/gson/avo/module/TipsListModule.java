/*
 * Explore module that shows a list of tips. onCreateView inflates a right-to-left or left-to-right
 * layout, applies the module's text margins, reports the module id and attaches a RecyclerView
 * driven by TipsListAdapter. The adapter splits the Counter list: the first entries get a row
 * each, and the last subListSize entries are packed into one final row under a title and
 * description. Data goes from initData into baseVo, and the adapter and its click listeners read
 * it back through the static getBaseVo accessor, so initData must run before onCreateView and
 * before any binding.
 */
package com.google.gson.avo.module;

import face.yoga.exercise.massage.skincare.R;
import util.DensityUtils;

import app.ui3.RecyclerSetup;

import app.util6.AppConfig;

import app.style.StyleManager;
import app.style.TextStyle;

import app.explore2.ExploreLayoutHelper;
import app.explore2.ErrorReporter;

import app.systembars.PlayerViewHost;

import app.locale.LanguageManager;

import app.parser.EventParser;

import actions.TipsActions;

import tips.BaseFragment;
import tips.DauTracker;
import tips.SendEventCoroutine;

import widget.LikeButton;

import workout.Counter;
import workout.ModuleInitializer;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONObject;

public class TipsListModule extends ExploreModuleBase<TipsListModule.TipsListModuleVo> {
    public TipsListModule(Activity activity) {
        super(activity);
    }

    /**
     * Module type id, shared with TipsListModuleVo.getModuleType.
     */
    public static final int TYPE = 16;
    private TipsListModuleVo baseVo;

    public static TipsListModuleVo getBaseVo(TipsListModule module) {
        return module.baseVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public void initData(TipsListModuleVo vo) {
        this.baseVo = vo;
    }

    private RecyclerView explore_recycler;
    private TipsListAdapter mAdapter;

    @Override
    public View onCreateView(ViewGroup parent) {
        // Without data or a host activity there is nothing to build, so the caller gets null
        // instead of a view.
        if (baseVo == null || mActivity == null) return null;

        AppConfig appConfig = AppConfig.getInstance();
        appConfig.getClass();

        // The layout follows the current language's text direction, so right-to-left languages get
        // a mirrored variant.
        View view = PlayerViewHost.inflateView(parent, LanguageManager.isRtlLanguage(mActivity) ?
                R.layout.explore_module_tips_list_rv_rtl : R.layout.explore_module_tips_list_rv_ltr, parent, false);

        ExploreLayoutHelper.applyTextMargins(view, TipsListModuleVo.getModuleName(baseVo), TipsListModuleVo.getModuleContent(baseVo));

        //上报 moduleId
        ErrorReporter.reportModule(baseVo.moduleId);

        explore_recycler = view.findViewById(R.id.explore_recycler);
        // Turning nested scrolling off leaves scrolling to the enclosing scroll container instead
        // of this list.
        explore_recycler.setNestedScrollingEnabled(false);
        RecyclerSetup.setup(1, explore_recycler);
        // The adapter keeps the list it is given and reads its size in getItemCount, so the list
        // must be non-null before the RecyclerView lays out.
        explore_recycler.setAdapter(mAdapter = new TipsListAdapter(mActivity, TipsListModuleVo.getTipsInfoList(baseVo)));

        // Custom margins are set only when a tips list exists; otherwise the layout's own params
        // stay.
        if (baseVo != null && TipsListModuleVo.getTipsInfoList(baseVo) != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // The same inset is used on both sides: the default left margin minus 4 dp. For
            // example, a 16 dp default gives 12 dp left and right, and marginBottom dp at the
            // bottom, each converted to pixels.
            float xoffset = StyleManager.defaultMarginStyle().marginLeft - 4;
            layoutParams.setMargins(DensityUtils.dpToPx(mActivity, xoffset), 0,
                    DensityUtils.dpToPx(mActivity, xoffset),
                    DensityUtils.dpToPx(mActivity, baseVo.marginBottom));
            explore_recycler.setLayoutParams(layoutParams);
        }

        return view;
    }

    /**
     * Parsed data for the module: the tips list, heading and content styles, an action listener
     * and the sub-list settings (size, title, description) that the adapter reads on each bind.
     */
    public static class TipsListModuleVo extends ModuleInitializer<TipsActions> {
        private List<Counter> mTipsInfoList;
        private TextStyle moduleName;
        private TextStyle moduleContent;

        /**
         * 要为Tip添加action
         */
        private TipsActions.Listener tipsListActionListener;

        /**
         * 标识哪个模块
         */
        public int moduleId;
        /**
         * 仅用于距离底部的一段空间，单位dp
         */
        public int marginBottom = 0;

        // Tips list module特有
        /**
         * 子列表中显示的tips个数
         */
        public int subListSize = 4;
        /**
         * tips list中最前面的title
         */
        public String subListTitle;
        /**
         * 上面title以下的description
         */
        public String subListDes;

        /**
         * Static accessors that let the module read private fields; each returns the field as
         * stored, which may be null.
         */
        public static List getTipsInfoList(TipsListModuleVo vo) {
            return vo.mTipsInfoList;
        }

        public static TextStyle getModuleContent(TipsListModuleVo vo) {
            return vo.moduleContent;
        }

        public static TextStyle getModuleName(TipsListModuleVo vo) {
            return vo.moduleName;
        }

        @Override
        public int getModuleType() {
            return TipsListModule.TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject moduleData, EventParser eventParser, TipsActions actions) {
            // Returns false without reading any of its arguments.
            return false;
        }
    }

    /**
     * Adapter whose items are one row per early tip followed by a single combined row. It reads
     * subListSize and the sub-list texts from the module's value object on every call, so a change
     * there shows on the next count or bind.
     */
    public class TipsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type of the combined last row; every other row keeps the default type from super,
         * which is 0.
         */
        private static final int TYPE_TIPS_LIST = 2;
        private List<Counter> tipsInfoList;
        private Activity activity;
        // 外部模块，供点击监听类使用
        final TipsListModule module = TipsListModule.this;

        public TipsListAdapter(Activity activity, List<Counter> tipsInfoListt) {
            this.activity = activity;
            this.tipsInfoList = tipsInfoListt;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the combined row, even when it is the only item.
            if (position == getItemCount() - 1) {
                // 是最后一个就返回单独的列表类型
                return TYPE_TIPS_LIST;
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // With n tips and subListSize s, n ≤ s gives just the combined row. Otherwise the
            // first n − s tips get their own rows, plus one combined row. For example, n = 7 and s
            // = 4 gives 4 items: rows for indices 0 to 2, then the combined row holding indices 3
            // to 6.
            return tipsInfoList.size() <= TipsListModule.getBaseVo(TipsListModule.this).subListSize ?
                    1 : tipsInfoList.size() - TipsListModule.getBaseVo(TipsListModule.this).subListSize + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_TIPS_LIST) {
                // 最后一个Holder是多个tips+2个文本说明
                TipsListHolder realHolder = (TipsListHolder) holder;
                // 顶部
                StyleManager.plainTextStyle(TipsListModule.getBaseVo(TipsListModule.this).subListTitle).apply(realHolder.subListTitleTv);
                // The title and description come from the value object, not from the tips list.
                StyleManager.footerTextStyle(TipsListModule.getBaseVo(TipsListModule.this).subListDes).apply(realHolder.subListdesTv);
                // A recycled holder still has the sub-tips from its last bind. These are removed,
                // walking backwards so a removal never shifts a child not yet visited; children of
                // other types stay.
                for (int c = realHolder.container.getChildCount() - 1; c >= 0; c--) {
                    if (realHolder.container.getChildAt(c) instanceof BaseFragment) {
                        realHolder.container.removeViewAt(c);
                    }
                }
                // 倒数限定个数一次加载 subListSize 的tips
                for (int i = 0; i < TipsListModule.getBaseVo(TipsListModule.this).subListSize; i++) {
                    int idDataPos = tipsInfoList.size() - i - 1;
                    // When n < s the index goes negative and those steps are skipped; for example,
                    // n = 2 and s = 4 adds only indices 1 and 0.
                    if (idDataPos >= 0) { // 保险检验
                        Counter info = tipsInfoList.get(idDataPos);
                        Activity context = this.activity;
                        BaseFragment subTip = new BaseFragment(context);

                        AppConfig appConfig = AppConfig.getInstance();
                        appConfig.getClass();
                        int layout_id = LanguageManager.isRtlLanguage(context) ? R.layout.explore_tips_sub_rtl : R.layout.explore_tips_sub;
                        // The sub-tip layout is inflated with subTip as its root, so the found
                        // views belong to that sub-tip.
                        LayoutInflater.from(context).inflate(layout_id, subTip);
                        // set view click background
                        TypedValue typedValue = new TypedValue();
                        // Resolves the theme's selectableItemBackground to a drawable, so each
                        // sub-tip shows the platform's touch feedback; the TypedArray is recycled
                        // as soon as the drawable is read.
                        subTip.getContext().getTheme()
                                .resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
                        TypedArray arr =
                                subTip.getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
                        Drawable mSelectableItemBackground = arr.getDrawable(0);
                        arr.recycle();
                        subTip.setBackground(mSelectableItemBackground);

                        // The view fields must be set here, before the listeners are attached and
                        // setData runs, since both use them.
                        subTip.ivCover = subTip.findViewById(R.id.explore_tips_item_image);
                        subTip.tvTitle = subTip.findViewById(R.id.explore_tips_item_title);
                        subTip.likeButton = subTip.findViewById(R.id.explore_tips_item_like);
                        subTip.setOnClickListener(new DauTracker(subTip));
                        subTip.likeButton.setOnClickListener(new SendEventCoroutine(subTip));
                        // Each sub-tip is inserted at child index 2, after the container's first
                        // two children, so the container needs at least two children or addView
                        // throws. Because each insert goes in front of the previous one, tips
                        // added as 6, 5, 4, 3 end up in the order 3, 4, 5, 6.
                        realHolder.container.addView(subTip, 2);
                        subTip.setData(info);
                        subTip.setOnSubTipClickListener(new BaseFragment.ItemHolder() {
                            @Override
                            public void onClick(int tipsId) {
                                TipsListModule.getBaseVo(TipsListModule.this).getClass();
                            }

                            @Override
                            public void onLiked(int isLiked, int tipsId) {
                                TipsListModule.getBaseVo(TipsListModule.this).getClass();
                            }
                        });
                        info.getClass();
                        // Reports each added tip under the module id, passing -1 for the other
                        // three arguments.
                        ErrorReporter.reportItem(TipsListModule.getBaseVo(TipsListModule.this).moduleId,
                                -1, -1, -1);
                    }
                }
            } else {
                // Ordinary row: its position indexes the tips list directly, and these positions
                // never reach the entries held by the combined row.
                TipsItemHolder realHolder = (TipsItemHolder) holder;
                Counter info = tipsInfoList.get(position);
                info.getClass();

                StyleManager.plainTextStyle(null).apply(realHolder.tvTitle);
                if (TextUtils.isEmpty(null)) {
                    realHolder.tvExcerpt.setVisibility(View.GONE);
                } else {
                    realHolder.tvExcerpt.setVisibility(View.VISIBLE);
                    StyleManager.footerTextStyle(null).apply(realHolder.tvExcerpt);
                }
                // The like button is selected only for a count of exactly 1, matching the toggle
                // in TipsListModule$TipsListAdapter$2.
                realHolder.likeButton.setSelected(info.count == 1);
                // New listeners are created on every bind, so a recycled holder acts on the
                // Counter for its current position and not on the one it was first bound to.
                realHolder.likeButton.setOnClickListener(new TipsListModule$TipsListAdapter$2(this, info, realHolder));
                realHolder.itemView.setOnClickListener(new TipsListModule$TipsListAdapter$3(this, info));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each of the two view types has its own layout, and each layout has a right-to-left
            // variant.
            if (viewType == TYPE_TIPS_LIST) {

                AppConfig appConfig = AppConfig.getInstance();
                Activity mActivity = TipsListModule.this.mActivity;
                appConfig.getClass();

                int layout_id = LanguageManager.isRtlLanguage(mActivity) ? R.layout.explore_module_tips_list_holder_rtl : R.layout.explore_module_tips_list_holder;
                View view = PlayerViewHost.inflateView(parent, layout_id, parent, false);
                return new TipsListHolder(view);
            }

            AppConfig appConfig = AppConfig.getInstance();
            Activity mActivity = TipsListModule.this.mActivity;
            appConfig.getClass();

            int layout_id = LanguageManager.isRtlLanguage(mActivity) ? R.layout.explore_module_tips_holder_rtl : R.layout.explore_module_tips_holder;
            View view = PlayerViewHost.inflateView(parent, layout_id, parent, false);
            return new TipsItemHolder(view);

        }

        /**
         * Holder for the combined row: the container that receives the sub-tip views, plus the
         * title and description text views.
         */
        public class TipsListHolder extends RecyclerView.ViewHolder {

            TextView subListTitleTv;
            TextView subListdesTv;
            LinearLayout container;

            public TipsListHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.explore_tips_list_container);
                subListTitleTv = itemView.findViewById(R.id.explore_tips_list_title);
                subListdesTv = itemView.findViewById(R.id.explore_tips_list_des);
            }
        }
        /**
         * Holder for an ordinary tip row; all of its views are looked up once, when the holder is
         * created.
         */
        public class TipsItemHolder extends RecyclerView.ViewHolder {

            ImageView ivCover;

            TextView tvTitle;
            TextView tvExcerpt;

            LikeButton likeButton;

            public TipsItemHolder(View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.explore_tips_item_recycler_cover);
                tvTitle = itemView.findViewById(R.id.explore_tips_item_recycler_title);
                tvExcerpt = itemView.findViewById(R.id.explore_tips_item_recycler_excerpt);
                likeButton = itemView.findViewById(R.id.explore_tips_item_like);
            }
        }
    }
}
