/*
 * ViewPager adapter for the intro screen, one article per pager item, each with a header, a
 * segmented progress strip and the article content drawn by ArticlePagerAdapter.createArticleView.
 * instantiateItem inflates a page and its segments, then bindPage saves the page's views in
 * pageViews by position, picks header icons that contrast with the current article page's
 * background, and fills the content. refreshCurrentPage rebinds the visible item from those saved
 * views. The scale factors are worked out once in the constructor and passed to every content
 * render.
 */
package com.google.android.insight.ui.detail;

import face.yoga.exercise.massage.skincare.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.explore2.ExploreCallbackHolder;
import app.insight.InsightCardProvider;
import app.util6.AppConfig;
import app.util6.ColorUtils;
import app.util6.DisplayUtils;
import androidx.viewpager.widget.PagerAdapter;
import model.Article;
import widget.RoundedProgressView;

import java.util.ArrayList;
import java.util.HashMap;

public final class DetailIntroPagerAdapter extends PagerAdapter {
    public final DetailIntroActivity activity;
    public final float density;
    /**
     * Ratio of the design-width integer resource to the screen width in dp, passed to each content
     * render.
     */
    public final float screenScale;
    public final int topInset;
    /**
     * Height-based factor derived in the constructor from the screen height in dp relative to 750.
     */
    public float contentScale;
    public final ArrayList<Article> items;
    public final ViewPager viewPager;
    /**
     * Views per pager position, written by bindPage; refreshCurrentPage reads the entry for the
     * current item.
     */
    public final HashMap<Integer, PageHolder> pageViews = new HashMap<>();

    public DetailIntroPagerAdapter(DetailIntroActivity activity, ArrayList<Article> items, ViewPager viewPager) {
        this.activity = activity;
        this.items = items;
        this.viewPager = viewPager;
        this.density = activity.getResources().getDisplayMetrics().density;
        this.screenScale = activity.getResources().getInteger(R.integer.des_screen_width)
                / AppConfig.getInstance().getScreenWidthDp(activity);
        this.topInset = DisplayUtils.getStatusBarHeight(activity);
        // Screen height in dp, rounded to the nearest whole number by adding 0.5 before
        // truncating.
        int hdp = (int) (DisplayUtils.getScreenHeight(activity) / activity.getResources().getDisplayMetrics().density + 0.5f);
        // Shorter screens shrink content, with 0.85 as the floor: 640 dp gives 640/750 ≈ 0.853,
        // while 600 dp gives 0.8, which is raised to 0.85.
        if (hdp < 750) {
            float scale = hdp / 750f;
            this.contentScale = Math.max(scale, 0.85f);
            // A 480-pixel-wide screen no taller than 800 pixels keeps full size instead.
            if (activity.getResources().getDisplayMetrics().widthPixels == 480
                    && DisplayUtils.getScreenHeight(activity) <= 800) {
                this.contentScale = 1.0f;
            }
        } else {
            // Taller screens enlarge content: 900 dp gives 1.2, and 1125 dp or more is capped at
            // 1.5.
            this.contentScale = Math.min(hdp / 750f, 1.5f);
        }
    }

    /**
     * Rebinds the visible item with its saved views: true binds article page 1 and false page 0,
     * so icons, segments and content follow that page. Does nothing when the current position has
     * no saved views.
     */
    public final void refreshCurrentPage(boolean isDark) {
        int currentItem = viewPager.getCurrentItem();
        PageHolder pageHolder = pageViews.get(currentItem);
        if (pageHolder == null) {
            return;
        }
        bindPage(currentItem, pageHolder.container, items.get(currentItem), isDark ? 1 : 0, pageHolder.stateIcon, pageHolder.toggleIcon, pageHolder.progressBars);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, which isViewFromObject matches by
        // identity.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Article article = items.get(position);
        DetailIntroActivity detail = activity;
        View view = View.inflate(detail, R.layout.item_detail_intro_article, null);
        // Any exception or error while building the page is printed and swallowed, and the
        // possibly partial view is still added below.
        try {
            RelativeLayout rl_header = view.findViewById(R.id.rl_header);
            // The header's top padding equals the status-bar height, so its icons sit below the
            // bar.
            rl_header.setPadding(0, this.topInset, 0, 0);
            ImageView stateIcon = view.findViewById(R.id.btn_back_home);
            ImageView toggleIcon = view.findViewById(R.id.btn_switch_ref);
            boolean showButton = false;
            InsightCardProvider insightCardProvider = (InsightCardProvider) ExploreCallbackHolder.getInstance().target;
            // With a provider, type is 2 and the toggle icon becomes VISIBLE (0); without one it
            // is GONE (8).
            int type = insightCardProvider == null ? 0 : 2;
            switch (type) {
                case 1:
                case 2:
                    showButton = true;
                    break;
                default:
                    break;
            }
            if (showButton) {
                toggleIcon.setVisibility(0);
            } else {
                toggleIcon.setVisibility(8);
            }
            // The reference text and tip are hidden on every intro page.
            view.findViewById(R.id.tv_switch_ref).setVisibility(8);
            view.findViewById(R.id.ll_ref_tip).setVisibility(8);
            LinearLayout ll_progress = view.findViewById(R.id.ll_progress);
            // One progress segment per article page plus one extra; for example, 3 pages give 4
            // segments.
            int pageCount = article.pages.size() + 1;
            RoundedProgressView[] progressBars = new RoundedProgressView[pageCount];
            ll_progress.removeAllViews();
            // Same ratio as screenScale, recomputed locally; this local shadows the contentScale
            // field.
            float contentScale = detail.getResources().getInteger(R.integer.des_screen_width)
                    / AppConfig.getInstance().getScreenWidthDp(detail);
            // Screen width in pixels minus a 32 dp margin scaled by that ratio and rounded: 1080
            // px wide, ratio 1 and density 3 give 1080 - 96 = 984.
            int availableWidth = detail.getResources().getDisplayMetrics().widthPixels - (int) (contentScale * 32 * detail.getResources().getDisplayMetrics().density + 0.5f);
            // 984 split over 4 segments gives 246 px each; integer division drops any remainder.
            int pageWidth = availableWidth / pageCount;
            // -2 is WRAP_CONTENT for the height; the same params object is shared by every
            // segment.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(pageWidth, -2);
            for (int i = 0; i < pageCount; i++) {
                View pageView = View.inflate(detail, R.layout.view_intro_page_article, null);
                pageView.setLayoutParams(layoutParams);
                LinearLayout ll_progress_page = pageView.findViewById(R.id.ll_progress_bar);
                RoundedProgressView progressView = new RoundedProgressView(detail);
                ll_progress_page.removeAllViews();
                ll_progress_page.addView(progressView);
                progressBars[i] = progressView;
                ll_progress.addView(pageView);
            }
            LinearLayout ll_container = view.findViewById(R.id.fl_content_container);
            // The first bind always shows article page 0.
            bindPage(position, ll_container, article, 0, stateIcon, toggleIcon, progressBars);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // Outside the try, so the pager receives a view for this position even when binding
        // failed.
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Views of one page, kept so a later rebind can reuse them without inflating again.
     */
    public final class PageHolder {
        public LinearLayout container;
        public ImageView stateIcon;
        public ImageView toggleIcon;
        public RoundedProgressView[] progressBars;
    }

    /**
     * pageIndex selects the article page: its background colour chooses the icon set, segments up
     * to and including it are filled, and its content replaces the container's children. The
     * holder is stored first, so refreshCurrentPage can find it. article.pages must contain
     * pageIndex, or get throws.
     */
    public final void bindPage(int position, LinearLayout container, Article article, int pageIndex, ImageView stateIcon, ImageView toggleIcon, RoundedProgressView[] progressBars) {
        PageHolder holder = new PageHolder();
        holder.container = container;
        holder.stateIcon = stateIcon;
        holder.toggleIcon = toggleIcon;
        holder.progressBars = progressBars;
        pageViews.put(position, holder);
        boolean isDarkBackground = ColorUtils.isDarkColor(article.pages.get(pageIndex).backgroundColor);
        DetailIntroActivity detail = activity;
        if (isDarkBackground) {
            stateIcon.setImageResource(R.drawable.ic_btn_white_close);
            if (AppConfig.getInstance().isSaved(article.id, detail)) {
                toggleIcon.setImageResource(R.drawable.ic_btn_white_favor_like_2);
            } else {
                toggleIcon.setImageResource(R.drawable.ic_btn_white_favor_like_1);
            }
            // Dark pages use the white close icon and like icons with LikeClickListener; light
            // pages use the black close icon and save icons with SaveClickListener. The filled or
            // empty variant follows the saved state.
            toggleIcon.setOnClickListener(new LikeClickListener(this, article, toggleIcon));
        } else {
            stateIcon.setImageResource(R.drawable.ic_btn_black_close);
            if (AppConfig.getInstance().isSaved(article.id, detail)) {
                toggleIcon.setImageResource(R.drawable.ic_save_select);
            } else {
                toggleIcon.setImageResource(R.drawable.ic_save_unselect);
            }
            toggleIcon.setOnClickListener(new SaveClickListener(this, article, toggleIcon));
        }
        for (int i = 0; i < progressBars.length; i++) {
            if (isDarkBackground) {
                // -1 is opaque white in ARGB; light pages use colour c44.
                progressBars[i].setColor(-1);
            } else {
                progressBars[i].setColor(activity.getResources().getColor(R.color.c44, null));
            }
            // Segments 0 through pageIndex are full and later ones empty; pageIndex 1 with 4
            // segments fills two.
            if (i <= pageIndex) {
                progressBars[i].setTargetProgress(100.0f);
            } else {
                progressBars[i].setTargetProgress(0.0f);
            }
        }
        // Clears the previous content, so the container holds exactly one article view.
        container.removeAllViews();
        // Both click listeners passed are no-op listeners, and the source tag is "guide".
        View articleView = ArticlePagerAdapter.createArticleView(detail, container, detail.layoutFlag, article, pageIndex, density, screenScale, contentScale, topInset, new NoopClickListener(), new NoopClickListener(), "guide");
        container.addView(articleView);
    }
}
