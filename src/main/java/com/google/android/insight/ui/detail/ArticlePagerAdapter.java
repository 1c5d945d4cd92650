/*
 * Builds the pages of a ViewPager in which each article gets one page. A page is a card holding a
 * row of progress bars, one per block plus one for a finish page, and a message container that
 * shows one block or the conclusion view. instantiateItem inflates the card and calls
 * bindArticleView, which records a PageHolder in holders under the page position, styles the
 * controls through updateVoteButtons and adds the view returned by the static createArticleView.
 * createArticleView either hands customised blocks to a template factory or fills one of two
 * layouts, turning the block's paragraphs of TextSegments into spanned text after splitCharacters
 * has rewritten them. bindFinishPage builds the conclusion page from selectedOptions, and
 * triggerNextPage uses the holder of the current item. Every size depends on textScale and
 * widthScale, so computeScale runs in the constructor before any page is built.
 */
package com.google.android.insight.ui.detail;

import ads.inmobi.SkipClickListener;

import app.callbacks.ActivityClickListener2;
import app.callbacks.ShareDialogClickListener;

import app.explore2.ExploreCallbackHolder;

import app.ui4.GuideFocusCheekClickListener;

import app.insight.InsightCardProvider;

import listeners.DelayedImageSetter;

import model.Article;
import model.Block;
import model.Caption;
import model.TextSegment;

import app.sheet.NextClickListener;

import androidx.viewpager.widget.PagerAdapter;

import app.support.DecodingInputStream;

import app.template.TemplateFactory;

import touch.CountdownState;

import app.util6.AppConfig;
import app.util6.ColorUtils;
import app.util6.DisplayUtils;
import app.util6.FeedbackUtils;
import app.util6.FileUtils;
import app.util6.TypefaceCache;

import widget.BadgeSpan;
import widget.CircleNumberSpan;
import widget.CustomTypefaceSpan;
import widget.OvalView;
import widget.RoundedProgressView;

import face.yoga.exercise.massage.skincare.R;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Pages are built eagerly in instantiateItem and removed in destroyItem. Per-position state lives
 * in holders and selectedOptions, and is keyed by the same pager position that getCount and
 * instantiateItem use.
 */
public final class ArticlePagerAdapter extends PagerAdapter {

    /**
     * Host screen. This adapter reads its isRtl, pageFrom and pageProgress fields and writes its
     * navigationMode field.
     */
    public final ArticleDetailActivity activity;
    /**
     * Passed unchanged into the click listeners that createArticleView attaches to the two tap
     * areas of a block view.
     */
    public final String sourceTag;
    /**
     * Backing list of the pager. Each entry becomes one page, and its position is the key in
     * holders and selectedOptions.
     */
    public final ArrayList<Article> articles;
    public final ViewPager pager;
    /**
     * Block index at which every newly instantiated page starts. instantiateItem passes it to
     * bindArticleView as selectedOption.
     */
    public final int selectedIndex;
    /**
     * Latest PageHolder for each bound position. A rebind replaces the entry, and triggerNextPage
     * returns false when the current item has none yet.
     */
    public final HashMap<Integer, PageHolder> holders = new HashMap<>();
    /**
     * Display density in pixels per dp. It is multiplied with textScale and widthScale to turn
     * block dp values into pixels.
     */
    public final float density;
    /**
     * Used as a top offset throughout: header spacers, heading heights and the padding of the
     * card's status layout.
     */
    public final int statusBarHeight;
    /**
     * Assigned only by computeScale, so it is zero until the constructor calls that method.
     */
    public float textScale;
    /**
     * Stays 1.0 unless computeScale picks a value from the screen height. Text sizes and most
     * margins are multiplied by it.
     */
    public float widthScale = 1.0f;

    /**
     * Views and current block index of one bound page. index equals the article's block count when
     * the page shows the finish view, and triggerNextPage relies on that.
     */
    public final class PageHolder {
        public ImageView upButton;
        public ImageView downButton;
        public RoundedProgressView[] progressBars;
        public ViewGroup container;
        public View root;
        public int index;
        public ImageView thumbs;
    }

    /**
     * Feedback choice per page position. The constructor fills it with -1, meaning no choice, and
     * bindFinishPage reads 1 and 0 as the two vote states.
     */
    public final HashMap<Integer, Integer> selectedOptions;

    /**
     * Derives textScale from the textSize integer resource divided by the AppConfig density scale.
     * widthScale comes from the real screen height in dp measured against a 750 dp reference.
     * Callers must run this before building views.
     */
    public final void computeScale() {
        ArticleDetailActivity activity = this.activity;
        Resources resources = activity.getResources();
        this.textScale = resources.getInteger(R.integer.textSize) / AppConfig.getInstance().getDensityScale(activity);

        Resources resources2 = activity.getResources();
        float density2 = resources2.getDisplayMetrics().density;
        // Real height in pixels converted to dp and rounded to the nearest integer. For example,
        // 2340 px at density 3 gives (int)(780 + 0.5) = 780.
        float scale = (int) (DisplayUtils.getRealHeight(activity) / density2 + 0.5f);

        // Short screens shrink but not below 0.85. A height of 640 dp gives 640 / 750 = 0.853, and
        // 600 dp would give 0.8, which is raised to 0.85.
        if (scale < 750) {
            this.widthScale = Math.max(scale / 750f, 0.85f);
            // A screen 480 px wide and at most 800 px tall ignores the shrink and keeps 1.0, even
            // though its dp height is under 750.
            if (activity.getResources().getDisplayMetrics().widthPixels == 480) {
                if (DisplayUtils.getRealHeight(activity) <= 800) {
                    this.widthScale = 1.0f;
                }
            }
        } else {
            // Tall screens grow, capped at 1.5. A height of 900 dp gives 1.2, and 1200 dp gives
            // 1.6, which is clamped to 1.5.
            this.widthScale = Math.min(scale / 750f, 1.5f);
        }
    }

    /**
     * Density and statusBarHeight are read before computeScale, and selectedOptions is filled with
     * -1 for every index in items. It therefore covers only the positions present when the adapter
     * is created.
     */
    public ArticlePagerAdapter(ArticleDetailActivity activity, ArrayList<Article> items, int selected, ViewPager forPager, String tag) {
        this.activity = activity;
        this.articles = items;
        this.sourceTag = tag;
        this.selectedIndex = selected;
        this.pager = forPager;
        this.density = activity.getResources().getDisplayMetrics().density;
        this.statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        this.computeScale();
        this.selectedOptions = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            this.selectedOptions.put(i, -1);
        }
    }

    /**
     * Rewrites the paragraphs in place before they are rendered. In left-to-right text, each
     * highlighted, non-line-break, non-plain segment longer than one character is split into one
     * segment per character. The first character keeps the original object with TYPE_START
     * corners, middle characters become copies with TYPE_NONE and the last becomes a copy with
     * TYPE_END. For example, "abc" becomes "a" (START), "b" (NONE) and "c" (END). In right-to-left
     * text no splitting happens.
     */
    public static void splitCharacters(ArrayList<ArrayList<TextSegment>> paragraphsRef, boolean isRtl) {
        // The copy holds the same inner lists as the argument. The catch block resets the outer
        // list to those paragraph lists.
        ArrayList<ArrayList<TextSegment>> paragraphsCopy = new ArrayList<>(paragraphsRef);
        try {
            for (int i = 0; i < paragraphsRef.size(); i++) {
                ArrayList<TextSegment> items = paragraphsRef.get(i);
                // count is read before the lone-segment companion is added, so the loop below
                // never visits that appended blank. A second call on the same block adds nothing,
                // because the paragraph then holds at least two segments.
                int count = items.size();
                if (paragraphsRef.size() == 1 && count == 1) {
                    TextSegment single = items.get(0);
                    if (!(TextUtils.isEmpty(single.highlight)) && single.lineBreak == 0) {
                        // A lone highlighted segment gets a blank, unhighlighted companion
                        TextSegment dup = single.copy();
                        dup.highlight = null;
                        dup.text = " ";
                        // The blank companion gets TYPE_BOTH corners while the original single
                        // segment is split below, so a one-word highlight still ends up followed
                        // by an unhighlighted space.
                        dup.corners = BadgeSpan.Corners.TYPE_BOTH;
                        items.add(dup);
                    }
                }

                // Split each highlighted segment into one segment per character
                for (int j = 0; j < count; j++) {
                    TextSegment item = items.get(j);
                    if (!(TextUtils.isEmpty(item.highlight)) && item.lineBreak == 0 && !item.plain) {
                        if (!isRtl) {
                            String text = item.text;
                            int len = text.length();
                            // A one-character highlighted segment is left as it is, so its corners
                            // stay whatever the segment already had, which may be null.
                            if (len > 1) {
                                for (int ch = 0; ch < len; ch++) {
                                    // Character 0 overwrites the original segment. Its full text
                                    // survives only in the local variable text, which the later
                                    // iterations read.
                                    if (ch == 0) {
                                        item.text = String.valueOf(text.charAt(ch));
                                        item.corners = BadgeSpan.Corners.TYPE_START;
                                    } else if (ch == len - 1) {
                                        TextSegment clone = item.copy();
                                        clone.text = String.valueOf(text.charAt(ch));
                                        clone.corners = BadgeSpan.Corners.TYPE_END;
                                        // Each inserted clone increases count and advances j, so
                                        // the outer loop resumes after the inserted run and never
                                        // re-examines a clone. For "abc" at j = 0, the loop ends
                                        // with j = 2 and count increased by 2.
                                        count++;
                                        j++;
                                        items.add(j, clone);
                                    } else {
                                        TextSegment clone = item.copy();
                                        clone.text = String.valueOf(text.charAt(ch));
                                        clone.corners = BadgeSpan.Corners.TYPE_NONE;
                                        count++;
                                        j++;
                                        items.add(j, clone);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            // On any exception the outer list is reset from the copy, and the error is printed
            // rather than passed to the caller.
            paragraphsRef.clear();
            paragraphsRef.addAll(paragraphsCopy);
        }
    }

    /**
     * Builds the view for one block of an article. Customised blocks come from the template
     * factory. Otherwise the field layoutType chooses between a light-header layout with a single
     * body text (value 0) and a dark-header layout that splits text around an inline image.
     * okListener and skipListener are wired to the two tap areas. Any exception or error after
     * inflation is printed, and the partly configured root is returned, so callers always receive
     * a view once inflation succeeds.
     */
    public static View createArticleView(Activity host, ViewGroup articleWrapper, boolean isRtl, Article article, int blockIndex, float density, float textScale, float widthScale, int statusBarHeight, View.OnClickListener okListener, View.OnClickListener skipListener, String sourceTag) {

        final Block block = article.getBlocks().get(blockIndex);
        TemplateFactory provider = ExploreCallbackHolder.getInstance().getTemplateFactory();

        // Customised blocks skip every layout rule below. Only the block background colour is
        // applied to the factory's view.
        if (block.getType() == Block.BlockType.TYPE_CUSTOMIZE) {
            View customElement = provider.createView(host, article, block.getTemplateId(), articleWrapper, okListener, skipListener);
            customElement.setBackgroundColor(Color.parseColor(block.getBackgroundColor()));
            return customElement;
        }

        // On 480 px wide screens at most 800 px tall with density 1.5, a block without a heading,
        // shorter than 120 dp and with a layout type outside 1 to 4 gets adjustHeight(). That call
        // changes the shared Block object itself, not just this view.
        if (DisplayUtils.getRealWidth(host) == 480 && DisplayUtils.getRealHeight(host) <= 800) {
            if (block.getHeading() == null) {
                if (block.getHeightDp() < 120.0F) {
                    if (block.getLayoutType() != 1 && block.getLayoutType() != 2 && block.getLayoutType() != 3 && block.getLayoutType() != 4) {
                        if (density == 1.5f) {
                            block.adjustHeight();
                        }
                    }
                }
            }
        }

        double aspect = DisplayUtils.getScreenAspectRatio(host);

        // Buckets the screen aspect ratio: above 0.8 gives 3, above 0.75 gives 2, above 0.65 gives
        // 1, and anything else gives 0. A ratio of 0.7 therefore gives 1. Later image heights,
        // margins and inline image widths shrink as this number rises.
        int phoneType;
        if (aspect > 0.8) {
            phoneType = 3;
        } else if (aspect > 0.75) {
            phoneType = 2;
        } else if (aspect > 0.65) {
            phoneType = 1;
        } else {
            phoneType = 0;
        }

        View root = View.inflate(host, 2131558863, null);

        try {
            ImageView typeBadge = root.findViewById(2131363321);
            // The badge picks one of two drawables by whether the block background is dark. A bad
            // colour string only loses the badge, not the whole view.
            try {
                typeBadge.setImageResource(ColorUtils.isDarkColor(block.getBackgroundColor()) ? 2131232313 : 2131232312);
            } catch (Exception | Error err0) {
                err0.printStackTrace();
            }

            boolean showDebug;
            TextView debugLabel = root.findViewById(2131364885);
            AppConfig config = AppConfig.getInstance();
            // debugState caches the debug_mode preference process-wide. -1 means not read yet, and
            // after the first block it holds 1 or 0, so later blocks skip the preferences lookup.
            if (config.debugState == -1) {
                showDebug = AppConfig.getPrefs(host).getBoolean("debug_mode", false);
                config.debugState = showDebug ? 1 : 0;
            } else {
                showDebug = config.debugState == 1;
            }

            if (showDebug) {
                debugLabel.setVisibility(View.VISIBLE);
                debugLabel.setText(article.getTitle() + "_" + block.blockId);
                Log.e("ArticleAdapter", block.blockId + "_tpl:" + block.layoutType);
            } else {
                debugLabel.setVisibility(View.GONE);
            }

            // Every image of the block is resolved against this folder. The images subfolder is
            // tried first, then the folder itself.
            String baseDir = FileUtils.getResourceDir(block.getFolder(), host).getAbsolutePath();
            ImageView topImage = root.findViewById(2131363126);
            if (!TextUtils.isEmpty(block.thumbs)) {
                File imageFile = new File(baseDir + "/images/" + block.thumbs);
                if (!imageFile.exists()) {
                    imageFile = new File(baseDir + "/" + block.thumbs);
                }
                try {
                    // A missing file or a directory leaves topImage untouched. Decode failures are
                    // printed and ignored.
                    if (!imageFile.isDirectory() && imageFile.exists()) {
                        topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        try (FileInputStream stream = new FileInputStream(imageFile)) {
                            topImage.setImageBitmap(BitmapFactory.decodeStream(new DecodingInputStream(stream)));
                        }
                    }
                } catch (Exception | Error err1) {
                    err1.printStackTrace();
                }
            }

            final RelativeLayout contentWrapper = root.findViewById(2131364086);
            View lightHeader = root.findViewById(2131365105);
            View darkHeader = root.findViewById(2131365107);

            // Light-header layout. A header image of variable placement sits behind the heading,
            // an optional summary and one spanned body text.
            if (block.layoutType == 0) {
                root.findViewById(2131365106).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

                final View headerImageWrapper = root.findViewById(2131364093);
                final ViewGroup.LayoutParams headerImageWrapperParams = headerImageWrapper.getLayoutParams();
                // The wrapper starts at twice the real height. Summary layouts later reset it to
                // one screen, and the layout listeners below replace it after the first layout
                // pass.
                headerImageWrapperParams.height = DisplayUtils.getRealHeight(host) * 2;
                headerImageWrapper.setLayoutParams(headerImageWrapperParams);

                ImageView headerImage = root.findViewById(2131363220);
                RelativeLayout.LayoutParams headerImageParams = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();
                // Stays 0 when the block has no image or decoding fails. The heading and body
                // margins then fall back to their dp-based minimums.
                int headerImageHeight = 0;
                if (!TextUtils.isEmpty(block.image)) {
                    File imgFile = new File(baseDir + "/images/" + block.image);
                    if (!imgFile.exists()) {
                        imgFile = new File(baseDir + "/" + block.image);
                    }
                    try {
                        if (!imgFile.isDirectory() && imgFile.exists()) {
                            Bitmap bitmap;
                            try (FileInputStream stream2 = new FileInputStream(imgFile)) {
                                bitmap = BitmapFactory.decodeStream(new DecodingInputStream(stream2));
                            }
                            // Scale to fit screen width while preserving aspect ratio.
                            float ratio = bitmap.getHeight() * 1.0F / bitmap.getWidth();
                            headerImageParams.width = DisplayUtils.getRealWidth(host);
                            switch (block.getLayoutType()) {
                                case 1:
                                    // Type 1 sizes the image from the block's dp height minus 4
                                    // dp, ignoring the bitmap ratio. A height of 200 dp at density
                                    // 3 and textScale 1 gives 588 px.
                                    headerImageParams.height = (int) ((block.getHeightDp() - 4.0F) * density * textScale);
                                    headerImage.setScaleType(ImageView.ScaleType.FIT_START);
                                    break;
                                case 2:
                                    // With a summary, the image height shrinks by phoneType
                                    // factors 1, 0.8, 0.7 and 0.5, and the wrapper is fixed at one
                                    // screen height. For example, width 1080, ratio 0.667 and
                                    // phoneType 2 give (int)(504.3) = 504 px.
                                    if (article.getSummary() != null) {
                                        if (phoneType == 0) {
                                            headerImageParams.height = (int) (headerImageParams.width * ratio);
                                            headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else if (phoneType == 1) {
                                            headerImageParams.height = (int) (headerImageParams.width * ratio * 0.8F);
                                            headerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        } else if (phoneType == 2) {
                                            headerImageParams.height = (int) (headerImageParams.width * ratio * 0.7F);
                                            headerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        } else {
                                            headerImageParams.height = (int) (headerImageParams.width * ratio * 0.5F);
                                            headerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        }
                                        headerImageWrapperParams.height = DisplayUtils.getRealHeight(host);
                                        headerImageWrapper.setLayoutParams(headerImageWrapperParams);
                                    } else {
                                        headerImageParams.height = (int) (headerImageParams.width * ratio);
                                        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                    break;
                                case 3:
                                    headerImageParams.height = (int) ((block.getHeightDp() - 4.0F) * density * textScale);
                                    headerImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    headerImage.setScaleType(ImageView.ScaleType.FIT_END);
                                    break;
                                case 5:
                                    // Type 5 takes half the screen height for images more than
                                    // twice as tall as wide, and 36 % otherwise. A 2340 px screen
                                    // gives 1170 or 842 px.
                                    headerImageParams.height = (int) (DisplayUtils.getRealHeight(host) * (ratio > 2.0F ? 0.5F : 0.36F));
                                    headerImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    headerImage.setScaleType(ImageView.ScaleType.FIT_START);
                                    break;
                                case 6:
                                    headerImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    // Type 6 with a summary uses the same factors as type 2 except
                                    // 0.4 for phoneType 3. The wrapper is again fixed at one
                                    // screen height.
                                    if (article.getSummary() != null) {
                                        if (phoneType == 0) {
                                            headerImageParams.height = (int) (headerImageParams.width * ratio);
                                            headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else if (phoneType == 1) {
                                            headerImageParams.height = (int) (headerImageParams.width * ratio * 0.8F);
                                            headerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        } else if (phoneType == 2) {
                                            headerImageParams.height = (int) (headerImageParams.width * ratio * 0.7F);
                                            headerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        } else {
                                            headerImageParams.height = (int) (headerImageParams.width * ratio * 0.4F);
                                            headerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        }
                                        headerImageWrapperParams.height = DisplayUtils.getRealHeight(host);
                                        headerImageWrapper.setLayoutParams(headerImageWrapperParams);
                                    } else {
                                        headerImageParams.height = (int) (headerImageParams.width * ratio);
                                        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        // Wider screens get extra room below the image.
                                        if (phoneType != 0) {
                                            if (phoneType == 1) {
                                                // Without a summary, phoneType 1, 2 and 3 extend the
                                                // wrapper past one screen by 20 %, 30 % and 60 % of
                                                // the image height. For example, 2340 + (int)(1080 ×
                                                // 0.667 × 0.3) = 2340 + 216 = 2556 px.
                                                headerImageWrapperParams.height = DisplayUtils.getRealHeight(host)
                                                        + (int) (DisplayUtils.getRealWidth(host) * ratio * 0.2F);
                                            } else if (phoneType == 2) {
                                                headerImageWrapperParams.height = DisplayUtils.getRealHeight(host)
                                                        + (int) (DisplayUtils.getRealWidth(host) * ratio * 0.3F);
                                            } else {
                                                headerImageWrapperParams.height = DisplayUtils.getRealHeight(host)
                                                        + (int) (DisplayUtils.getRealWidth(host) * ratio * 0.6F);
                                            }
                                            headerImageWrapper.setLayoutParams(headerImageWrapperParams);
                                        }
                                    }
                                    break;
                                case 7:
                                    headerImageParams.height = (int) (DisplayUtils.getRealHeight(host) * (ratio > 2.0F ? 0.5F : 0.36F));
                                    headerImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    headerImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    headerImage.setScaleType(ImageView.ScaleType.FIT_END);
                                    break;
                                default:
                                    // Types 0 and 4 and any unlisted value fill the width at the
                                    // bitmap ratio, centred in the wrapper.
                                    headerImageParams.height = (int) (headerImageParams.width * ratio);
                                    headerImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    break;
                            }
                            // Kept after the switch because the heading and body top margins and
                            // the type 5, 6 and 7 layout listener all push content below the
                            // image.
                            headerImageHeight = headerImageParams.height;
                            headerImage.setLayoutParams(headerImageParams);
                            // The bitmap is handed to a DelayedImageSetter posted 5 ms later on a
                            // Handler bound to the calling thread's looper, not set on the view
                            // directly.
                            new Handler().postDelayed(new DelayedImageSetter(3, headerImage, bitmap), 5L);
                        }
                    } catch (Exception | Error err) {
                        err.printStackTrace();
                    }
                }
                // Final copy so that the anonymous layout listeners below can read the header
                // image height.
                final int headerHeight = headerImageHeight;

                View statusBarHeader = root.findViewById(2131365101);
                // The upper tap area wraps okListener in ArticleGuardedClickListener, together
                // with a long-press listener and a touch listener.
                statusBarHeader.setOnLongClickListener(new ArticleLongPressListener(host));
                statusBarHeader.setOnClickListener(new ArticleGuardedClickListener(host, article, sourceTag, okListener));
                statusBarHeader.setOnTouchListener(new ArticleTouchUpListener(host));

                View actionBar = root.findViewById(2131365114);
                actionBar.setOnLongClickListener(new ArticleLongPressListenerB(host));
                // The lower tap area routes clicks to skipListener in the same way.
                actionBar.setOnClickListener(new ArticleGuardedClickListenerB(host, article, sourceTag, skipListener));
                actionBar.setOnTouchListener(new ArticleTouchUpListenerB(host));

                contentWrapper.setBackgroundColor(Color.parseColor(block.getBackgroundColor()));
                lightHeader.setVisibility(View.VISIBLE);
                darkHeader.setVisibility(View.GONE);
                final TextView headingText = root.findViewById(2131365037);
                final LinearLayout.LayoutParams headingParams = (LinearLayout.LayoutParams) headingText.getLayoutParams();
                final int headingMargin = host.getResources().getDimensionPixelOffset(2131166112);
                final View summaryWrapper = root.findViewById(2131363464);
                summaryWrapper.setVisibility(View.GONE);
                final TextView bodyText = root.findViewById(2131364760);
                bodyText.setLineSpacing(0.0F, AppConfig.getInstance().getLineSpacing(host));
                final LinearLayout.LayoutParams bodyParams = (LinearLayout.LayoutParams) bodyText.getLayoutParams();
                // Start and end margin resources are swapped for right-to-left text, so each
                // resource stays on the same reading-order side.
                final int marginStart = host.getResources().getDimensionPixelOffset(isRtl ? 2131166167 : 2131166224);
                final int marginEnd = host.getResources().getDimensionPixelOffset(isRtl ? 2131166224 : 2131166167);

                // Summary layouts already fixed the wrapper at one screen height above, so only
                // the other layouts measure text after layout.
                boolean summaryLayout = (block.getLayoutType() == 2 && article.getSummary() != null)
                        || (block.getLayoutType() == 6 && article.getSummary() != null);
                if (!summaryLayout) {
                    // For types 5, 6 and 7, the wrapper becomes the larger of the content height
                    // (at least one screen) and status bar + text bottom + 4 dp + header image
                    // height. For example, 72 + (300 + 600) + 12 + 800 = 1784 is below a 2340 px
                    // screen, so 2340 is used. The listener removes itself, so it runs once per
                    // view.
                    if (block.getLayoutType() == 5 || block.getLayoutType() == 7 || block.getLayoutType() == 6) {
                        // Grow the header so it covers the heading (or body) and the header image.
                        bodyText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                int contentHeight = Math.max(contentWrapper.getMeasuredHeight(), DisplayUtils.getRealHeight(host));
                                int textBottom;
                                if (block.heading != null) {
                                    textBottom = headingText.getMeasuredHeight() + headingParams.topMargin;
                                } else {
                                    textBottom = bodyText.getMeasuredHeight() + bodyParams.topMargin;
                                }
                                headerImageWrapperParams.height = Math.max(statusBarHeight + textBottom + (int) (density * 4.0F * textScale) + headerHeight, contentHeight);
                                headerImageWrapper.setLayoutParams(headerImageWrapperParams);
                                bodyText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    } else {
                        // Grow the header so it covers the body text.
                        bodyText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                // Same rule without the header image term and with a 20 dp gap.
                                // The body text bottom decides, because the image does not push
                                // the text down in these layouts.
                                int contentHeight = Math.max(contentWrapper.getMeasuredHeight(), DisplayUtils.getRealHeight(host));
                                int textBottom = bodyText.getMeasuredHeight() + bodyParams.topMargin;
                                headerImageWrapperParams.height = Math.max(statusBarHeight + textBottom + (int) (density * 20.0F * textScale), contentHeight);
                                headerImageWrapper.setLayoutParams(headerImageWrapperParams);
                                bodyText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }

                TextSegment heading = block.getHeading();
                if (heading != null) {
                    headingText.setVisibility(View.VISIBLE);
                    // Gravity code 1 means the trailing edge (right in left-to-right text, left in
                    // right-to-left), 2 means centre, and any other value means the leading edge.
                    int headingGravity = heading.getGravity();
                    if (headingGravity == 1) {
                        headingText.setGravity(isRtl ? Gravity.LEFT : Gravity.RIGHT);
                    } else if (headingGravity == 2) {
                        headingText.setGravity(Gravity.CENTER);
                    } else {
                        headingText.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);
                    }
                    headingText.setText(heading.text);
                    headingText.setTextColor(Color.parseColor(heading.getTextColor()));
                    headingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, heading.getTextSize() * textScale * widthScale);
                    headingText.setTypeface(TypefaceCache.getInstance().getTypeface(heading));
                    // Type 4 turns the heading into a full-screen centred title: its height is the
                    // real height minus the status bar.
                    if (block.getLayoutType() == 4) {
                        headingText.setGravity(Gravity.CENTER);
                        headingParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        headingParams.height = DisplayUtils.getRealHeight(host) - statusBarHeight;
                        headingParams.setMargins(headingMargin, 0, headingMargin, 0);
                    } else if (block.getLayoutType() == 2) {
                        // scaleT maps phoneType 0 to 3 onto 1.0, 0.8, 0.7 and 0.5, matching the
                        // type 2 image factors. The top margin is the larger of the scaled dp
                        // height and the image height below the status bar. For example, 300 dp ×
                        // 3 × 0.8 = 720 against 864 − 72 = 792 gives 792.
                        float scaleT = phoneType != 0 ? phoneType == 1 ? 0.8F : phoneType == 2 ? 0.7F : 0.5F : 1.0F;
                        headingParams.setMargins(headingMargin, Math.max((int) (block.getHeightDp() * density * textScale * widthScale * scaleT), headerHeight - statusBarHeight), headingMargin, 0);
                    } else if (block.getLayoutType() != 1 && block.getLayoutType() != 3) {
                        // Layouts other than 1, 2, 3 and 4 get at least 73 dp of top margin. A 50
                        // dp block at density 3 gives max(150, 219) = 219 px.
                        headingParams.setMargins(headingMargin, Math.max((int) (block.getHeightDp() * density * textScale * widthScale), (int) (73.0F * density * textScale)), headingMargin, 0);
                    } else {
                        // Types 1 and 3 omit widthScale and compare against the image height below
                        // the status bar, because their image height is derived from the same dp
                        // value.
                        headingParams.setMargins(headingMargin, Math.max((int) (block.getHeightDp() * density * textScale), headerHeight - statusBarHeight), headingMargin, 0);
                    }
                    // The summary card appears only on the first block of an article that has a
                    // summary. The card is a white rounded rectangle with a 16 dp radius.
                    if (article.getSummary() != null && blockIndex == 0) {
                        summaryWrapper.setVisibility(View.VISIBLE);
                        TextView summaryText = root.findViewById(2131365034);
                        summaryText.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(16.0F * density * textScale);
                        drawable.setColor(Color.WHITE);
                        summaryWrapper.setBackground(drawable);
                        summaryText.setText(Html.fromHtml(article.getSummary()));
                        summaryText.setTextColor(Color.parseColor("#6E6E6E"));
                    }
                    // When a heading is present, the body always sits 32 dp below it, whatever the
                    // layout type.
                    int bodyTopMargin = (int) (32.0F * density * textScale * widthScale);
                    bodyParams.setMargins(marginStart, bodyTopMargin, marginEnd, 0);
                } else {
                    headingText.setVisibility(View.GONE);
                    // Without a heading, the body takes the top margin the heading would have had.
                    // Type 2 here uses no phoneType factor.
                    if (block.getLayoutType() == 2) {
                        bodyParams.setMargins(marginStart, Math.max((int) (block.getHeightDp() * density * textScale * widthScale), headerHeight - statusBarHeight), marginEnd, 0);
                    } else if (block.getLayoutType() != 1 && block.getLayoutType() != 3) {
                        bodyParams.setMargins(marginStart, Math.max((int) (block.getHeightDp() * density * textScale * widthScale), (int) (73.0F * density * textScale)), marginEnd, 0);
                    } else {
                        bodyParams.setMargins(marginStart, Math.max((int) (block.getHeightDp() * density * textScale), headerHeight - statusBarHeight), marginEnd, 0);
                    }
                }
                headingText.setLayoutParams(headingParams);
                bodyText.setLayoutParams(bodyParams);

                int paraCount;
                // A null paragraph list counts as empty, which hides the body text below.
                if (block.getParagraphs() != null) {
                    paraCount = block.getParagraphs().size();
                } else {
                    paraCount = 0;
                }

                if (paraCount > 0) {
                    // The block's paragraph lists are rewritten in place before rendering, so the
                    // per-character segments are what get spanned below.
                    splitCharacters(block.getParagraphs(), isRtl);
                    bodyText.setVisibility(View.VISIBLE);
                    SpannableStringBuilder textBuilder = new SpannableStringBuilder();
                    boolean hasGravity = false;
                    // startPos tracks the builder's length. Each text segment's spans cover the
                    // range from startPos up to endPos, exclusive.
                    int startPos = 0;

                    for (int paraIdx = 0; paraIdx < paraCount; paraIdx++) {
                        ArrayList<TextSegment> paraItems = block.getParagraphs().get(paraIdx);

                        for (int si = 0; si < paraItems.size(); si++) {
                            TextSegment segment = paraItems.get(si);
                            String segText = segment.text;
                            // Segments of kind 2 contribute no text in this layout, so their range
                            // is empty and only a paragraph separator can follow them.
                            int endPos = segment.kind != 2 ? startPos + segText.length() : startPos;

                            if (segment.kind != 2) {
                                // Body gravity comes from the first non-kind-2 segment only. Later
                                // segments' gravity values are ignored.
                                if (!hasGravity) {
                                    int gravity = segment.getGravity();
                                    if (gravity == 1) {
                                        bodyText.setGravity(isRtl ? Gravity.LEFT : Gravity.RIGHT);
                                    } else if (gravity == 2) {
                                        bodyText.setGravity(Gravity.CENTER);
                                    } else {
                                        bodyText.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);
                                    }
                                    hasGravity = true;
                                }

                                if (!TextUtils.isEmpty(segment.getBackgroundColor())) {
                                    // A line-break segment is put on its own line. Both positions
                                    // move past the inserted newline so that the CircleNumberSpan
                                    // covers only the segment's text. For example, "1" at position
                                    // 10 is spanned from 11 to 12.
                                    if (segment.lineBreak != 0) {
                                        startPos++;
                                        endPos++;
                                        textBuilder.append("\n");
                                        textBuilder.append(segText);
                                        int bgColor = Color.parseColor(segment.getBackgroundColor());
                                        int fgColor = Color.parseColor(segment.getTextColor());
                                        int numberSize = DisplayUtils.dpToSp(host, segment.getTextSize() * textScale * widthScale);
                                        Typeface boldFace = TypefaceCache.getInstance().getBoldTypeface();
                                        textBuilder.setSpan(new CircleNumberSpan(bgColor, fgColor, numberSize, boldFace), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        textBuilder.append(segText);
                                        // On API level 28 a plain BackgroundColorSpan is used.
                                        // Other levels use BadgeSpan with 4 dp of scaled padding
                                        // and the segment's corners, including those assigned by
                                        // splitCharacters.
                                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                                            int bgColor = Color.parseColor(segment.getBackgroundColor());
                                            textBuilder.setSpan(new BackgroundColorSpan(bgColor), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        } else {
                                            Locale loc = host.getResources().getConfiguration().locale;
                                            int bgColor = Color.parseColor(segment.getBackgroundColor());
                                            int fgColor = Color.parseColor(segment.getTextColor());
                                            int padding = (int) (density * textScale * widthScale * 4.0F);
                                            if (segment.corners == null) {
                                                // A missing corner type is stored back onto the
                                                // segment as TYPE_BOTH, so the block keeps the value
                                                // for later renders.
                                                segment.corners = BadgeSpan.Corners.TYPE_BOTH;
                                            }
                                            BadgeSpan span = new BadgeSpan(loc, bgColor, fgColor, padding, segment.corners);
                                            textBuilder.setSpan(span, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        int color = Color.parseColor(segment.getTextColor());
                                        textBuilder.setSpan(new ForegroundColorSpan(color), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    textBuilder.append(segText);
                                    int color2 = Color.parseColor(segment.getTextColor());
                                    textBuilder.setSpan(new ForegroundColorSpan(color2), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                                // Every text segment gets its own typeface and an absolute size in
                                // pixels. The size is the segment's text size times textScale and
                                // widthScale, converted by dpToSp.
                                Typeface typeface = TypefaceCache.getInstance().getTypeface(segment);
                                textBuilder.setSpan(new CustomTypefaceSpan(typeface), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                int textSizePx = DisplayUtils.dpToSp(host, segment.getTextSize() * textScale * widthScale);
                                textBuilder.setSpan(new AbsoluteSizeSpan(textSizePx, false), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            // After the last segment of every paragraph except the final one, a
                            // blank line is appended and endPos moves past it. For paragraphs "Hi"
                            // and "Yo", the spans are 0 to 2 and 4 to 6, with the separator at 2
                            // to 4.
                            if (si == paraItems.size() - 1 && paraIdx != paraCount - 1) {
                                endPos += 2;
                                textBuilder.append("\n\n");
                            }
                            startPos = endPos;
                        }
                    }

                    bodyText.setText(textBuilder);
                    return root;
                }
                bodyText.setVisibility(View.GONE);
                return root;
            }

            // Dark-header layout for every other layoutType. A coloured status bar and heading
            // area are followed by main text, an inline image, a curved divider and footer text.
            View statusBar = root.findViewById(2131365108);
            statusBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBar.setBackgroundColor(Color.parseColor(block.getBackgroundColor()));
            ((LinearLayout) root.findViewById(2131363457)).setMinimumHeight(DisplayUtils.getRealHeight(host));

            View headerTopBar = root.findViewById(2131365102);
            headerTopBar.setOnLongClickListener(new ArticleLongPressListenerC(host));
            // The same two tap areas as the light layout, bound to different views and touch
            // listeners. okListener goes on top and skipListener below.
            headerTopBar.setOnClickListener(new ArticleGuardedClickListener(host, article, sourceTag, okListener));
            headerTopBar.setOnTouchListener(new SwitchingTouchListener(host, 0));

            View actionArea = root.findViewById(2131365115);
            actionArea.setOnLongClickListener(new ArticleLongClickListener(host));
            actionArea.setOnClickListener(new ArticleGuardedClickListenerB(host, article, sourceTag, skipListener));
            actionArea.setOnTouchListener(new ArticleTouchUpListenerC(host));

            // The content uses the block's accentColor while the heading area uses its background
            // colour. The oval drawn below joins the two colours.
            contentWrapper.setBackgroundColor(Color.parseColor(block.accentColor));
            lightHeader.setVisibility(View.GONE);
            darkHeader.setVisibility(View.VISIBLE);
            View headingBackground = root.findViewById(2131363456);
            headingBackground.setBackgroundColor(Color.parseColor(block.getBackgroundColor()));
            TextView mainText = root.findViewById(2131364951);
            mainText.setLineSpacing(0.0F, AppConfig.getInstance().getLineSpacing(host));
            ViewGroup.MarginLayoutParams mainTextParams = (LinearLayout.LayoutParams) mainText.getLayoutParams();
            // The main text starts at the larger of the scaled block height and 73 dp, as in the
            // light layout's default case.
            mainTextParams.setMargins(0, Math.max((int) (block.getHeightDp() * density * textScale * widthScale), (int) (73.0F * density * textScale)), 0, 0);
            mainText.setLayoutParams(mainTextParams);
            ImageView spacerImage = root.findViewById(2131363254);
            LinearLayout.LayoutParams spacerImageParams = (LinearLayout.LayoutParams) spacerImage.getLayoutParams();
            ImageView firstImage = root.findViewById(2131363253);
            RelativeLayout.LayoutParams firstImageParams = (RelativeLayout.LayoutParams) firstImage.getLayoutParams();
            TextView footerText = root.findViewById(2131364952);
            footerText.setLineSpacing(0.0F, AppConfig.getInstance().getLineSpacing(host));
            ImageView secondImage = root.findViewById(2131363255);
            LinearLayout.LayoutParams secondImageParams = (LinearLayout.LayoutParams) secondImage.getLayoutParams();
            View curveSpacer = root.findViewById(2131365118);
            RelativeLayout.LayoutParams curveSpacerParams = (RelativeLayout.LayoutParams) curveSpacer.getLayoutParams();
            View curveGap = root.findViewById(2131365119);
            LinearLayout curveContainer = root.findViewById(2131365099);
            RelativeLayout.LayoutParams curveContainerParams = (RelativeLayout.LayoutParams) curveContainer.getLayoutParams();
            // The curve height scales with the screen width relative to 375 units. A 1080 px
            // screen gives (int)(1080 / 375 × 32) = 92 px.
            curveContainerParams.height = (int) (DisplayUtils.getRealWidth(host) / 375.0F * 32.0F);
            curveContainer.setLayoutParams(curveContainerParams);
            // Existing children are cleared so that a rebind leaves exactly one OvalView.
            curveContainer.removeAllViews();
            // Type 1 draws style 1 with background over accent and a 32-unit spacer, and hides the
            // gap. Other types swap the colours, use style 2 and a 16-unit spacer (46 px on a 1080
            // px screen), and show the gap.
            if (block.layoutType == 1) {
                curveSpacerParams.height = (int) (DisplayUtils.getRealWidth(host) / 375.0F * 32.0F);
                curveSpacer.setLayoutParams(curveSpacerParams);
                curveGap.setVisibility(View.GONE);
                int ovalColor = Color.parseColor(block.getBackgroundColor());
                int ovalBackground = Color.parseColor(block.accentColor);
                curveContainer.addView(new OvalView(host, ovalColor, ovalBackground, 1));
            } else {
                curveSpacerParams.height = (int) (DisplayUtils.getRealWidth(host) / 375.0F * 16.0F);
                curveSpacer.setLayoutParams(curveSpacerParams);
                curveGap.setVisibility(View.VISIBLE);
                int ovalColor = Color.parseColor(block.accentColor);
                int ovalBackground = Color.parseColor(block.getBackgroundColor());
                curveContainer.addView(new OvalView(host, ovalColor, ovalBackground, 2));
            }

            int pgCount;
            if (block.getParagraphs() != null) {
                pgCount = block.getParagraphs().size();
            } else {
                pgCount = 0;
            }
            if (pgCount > 0) {
                splitCharacters(block.getParagraphs(), isRtl);
                SpannableStringBuilder sb1 = new SpannableStringBuilder();
                // sb1 collects the main text and sb2 the footer text. Each builder has its own
                // running position, mainPos and footPos.
                SpannableStringBuilder sb2 = new SpannableStringBuilder();
                boolean mainGravitySet = false;
                int mainPos = 0;
                boolean footGravitySet = false;
                int footPos = 0;
                // Text before the first image goes to the main text, text after it to the footer.
                boolean hasImage = false;
                for (int pi = 0; pi < pgCount; pi++) {
                    ArrayList<TextSegment> plist = block.getParagraphs().get(pi);
                    int pj = 0;
                    while (pj < plist.size()) {
                        TextSegment item = plist.get(pj);
                        String part = item.text;
                        int partLen = part.length();
                        // mainEnd is computed for every segment. footEnd stays 0 until an image
                        // has been seen, and separator logic below relies on that 0.
                        int mainEnd = mainPos + partLen;
                        int footEnd;
                        if (hasImage) {
                            footEnd = footPos + partLen;
                        } else {
                            footEnd = 0;
                        }
                        // A kind 2 segment's text is an image file name, resolved like the header
                        // image. A failure to open it reaches the outer catch and returns the
                        // partly built root.
                        if (item.kind == 2) {
                            File iconFile = new File(baseDir + "/images/" + part);
                            if (!iconFile.exists()) {
                                iconFile = new File(baseDir + "/" + part);
                            }
                            Resources resources = host.getResources();
                            BitmapDrawable drawable;
                            try (FileInputStream stream = new FileInputStream(iconFile)) {
                                DecodingInputStream decodingStream = new DecodingInputStream(stream);
                                drawable = new BitmapDrawable(resources, decodingStream);
                            }
                            // Inline image width is the screen width minus a dimension resource,
                            // scaled by 0.55, 0.5, 0.45 or 0.4 for phoneType 0 to 3 and by
                            // widthScale. The height keeps the drawable's aspect ratio. For
                            // example, (1080 − 80) × 0.55 = 550 wide, so a 400 by 300 drawable
                            // becomes 412 tall.
                            float imageScale = phoneType == 1 ? 0.5F : phoneType == 2 ? 0.45F : phoneType == 3 ? 0.4F : 0.55F;
                            int targetW = (int) ((DisplayUtils.getRealWidth(host)
                                    - host.getResources().getDimensionPixelSize(2131166458)) * imageScale * widthScale);
                            int targetH = (int) (targetW * 1.0F / drawable.getIntrinsicWidth()
                                    * drawable.getIntrinsicHeight());
                            if (!hasImage) {
                                // Before the first image, a trailing paragraph separator in the
                                // main text is trimmed to a single newline by deleting the last
                                // character.
                                if (sb1.toString().endsWith("\n\n")) {
                                    sb1.delete(mainPos - 1, mainPos);
                                }
                                firstImageParams.width = targetW;
                                firstImageParams.height = targetH;
                                // The spacer image gets the same size as the first image, which is
                                // positioned separately in the RelativeLayout.
                                spacerImageParams.width = targetW;
                                spacerImageParams.height = targetH;
                                spacerImage.setLayoutParams(spacerImageParams);
                                int gravA = item.getGravity();
                                if (gravA != 1) {
                                    if (gravA != 2) {
                                        firstImageParams.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
                                    } else {
                                        firstImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    }
                                } else {
                                    firstImageParams.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
                                }
                                firstImage.setLayoutParams(firstImageParams);
                                firstImage.setImageDrawable(drawable);
                                hasImage = true;
                            } else {
                                // A later image trims the footer's trailing separator, and footPos
                                // moves back by one. Each later image is set on the same
                                // secondImage view, so the last one encountered is the one shown.
                                if (sb2.toString().endsWith("\n\n")) {
                                    sb2.delete(footPos - 1, footPos);
                                    footPos--;
                                }
                                footEnd = footPos;
                                secondImageParams.width = targetW;
                                secondImageParams.height = targetH;
                                int gravB = item.getGravity();
                                if (gravB != 1) {
                                    if (gravB != 2) {
                                        secondImageParams.gravity = isRtl ? Gravity.RIGHT : Gravity.LEFT;
                                    } else {
                                        secondImageParams.gravity = Gravity.CENTER;
                                    }
                                } else {
                                    secondImageParams.gravity = isRtl ? Gravity.LEFT : Gravity.RIGHT;
                                }
                                secondImage.setLayoutParams(secondImageParams);
                                secondImage.setImageDrawable(drawable);
                            }
                        } else if (!hasImage) {
                            if (!mainGravitySet) {
                                int gravity = item.getGravity();
                                if (gravity != 1) {
                                    if (gravity != 2) {
                                        mainText.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);
                                    } else {
                                        mainText.setGravity(Gravity.CENTER);
                                    }
                                } else {
                                    mainText.setGravity(isRtl ? Gravity.LEFT : Gravity.RIGHT);
                                }
                                mainGravitySet = true;
                            }
                            if (!TextUtils.isEmpty(item.getBackgroundColor())) {
                                if (item.lineBreak == 0) {
                                    sb1.append(part);
                                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                                        int bgColor = Color.parseColor(item.getBackgroundColor());
                                        sb1.setSpan(new BackgroundColorSpan(bgColor), mainPos, mainEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        Locale locale = host.getResources().getConfiguration().locale;
                                        int bgColor = Color.parseColor(item.getBackgroundColor());
                                        int fgColor = Color.parseColor(item.getTextColor());
                                        int padding = (int) (density * textScale * widthScale * 4.0F);
                                        if (item.corners == null) {
                                            item.corners = BadgeSpan.Corners.TYPE_BOTH;
                                        }
                                        sb1.setSpan(new BadgeSpan(locale, bgColor, fgColor, padding, item.corners), mainPos, mainEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    int color = Color.parseColor(item.getTextColor());
                                    sb1.setSpan(new ForegroundColorSpan(color), mainPos, mainEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    mainPos++;
                                    mainEnd++;
                                    sb1.append("\n");
                                    sb1.append(part);
                                    int bgColor = Color.parseColor(item.getBackgroundColor());
                                    int fgColor = Color.parseColor(item.getTextColor());
                                    int numberSize = DisplayUtils.dpToSp(host, item.getTextSize() * textScale * widthScale);
                                    Typeface boldFace = TypefaceCache.getInstance().getBoldTypeface();
                                    sb1.setSpan(new CircleNumberSpan(bgColor, fgColor, numberSize, boldFace), mainPos, mainEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                sb1.append(part);
                                int color2 = Color.parseColor(item.getTextColor());
                                sb1.setSpan(new ForegroundColorSpan(color2), mainPos, mainEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            Typeface typeface2 = TypefaceCache.getInstance().getTypeface(item);
                            sb1.setSpan(new CustomTypefaceSpan(typeface2), mainPos, mainEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int textSizePx2 = DisplayUtils.dpToSp(host, item.getTextSize() * textScale * widthScale);
                            sb1.setSpan(new AbsoluteSizeSpan(textSizePx2, false), mainPos, mainEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            if (!footGravitySet) {
                                int gravity = item.getGravity();
                                if (gravity != 1) {
                                    if (gravity != 2) {
                                        footerText.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);
                                    } else {
                                        footerText.setGravity(Gravity.CENTER);
                                    }
                                } else {
                                    footerText.setGravity(isRtl ? Gravity.LEFT : Gravity.RIGHT);
                                }
                                footGravitySet = true;
                            }
                            if (!TextUtils.isEmpty(item.getBackgroundColor())) {
                                if (item.lineBreak == 0) {
                                    sb2.append(part);
                                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                                        int bgColor = Color.parseColor(item.getBackgroundColor());
                                        sb2.setSpan(new BackgroundColorSpan(bgColor), footPos, footEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        Locale locale = host.getResources().getConfiguration().locale;
                                        int bgColor = Color.parseColor(item.getBackgroundColor());
                                        int fgColor = Color.parseColor(item.getTextColor());
                                        int padding = (int) (density * textScale * widthScale * 4.0F);
                                        if (item.corners == null) {
                                            item.corners = BadgeSpan.Corners.TYPE_BOTH;
                                        }
                                        sb2.setSpan(new BadgeSpan(locale, bgColor, fgColor, padding, item.corners), footPos, footEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    int color = Color.parseColor(item.getTextColor());
                                    sb2.setSpan(new ForegroundColorSpan(color), footPos, footEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    footPos++;
                                    footEnd++;
                                    sb2.append("\n");
                                    sb2.append(part);
                                    int bgColor = Color.parseColor(item.getBackgroundColor());
                                    int fgColor = Color.parseColor(item.getTextColor());
                                    int numberSize = DisplayUtils.dpToSp(host, item.getTextSize() * textScale * widthScale);
                                    Typeface boldFace = TypefaceCache.getInstance().getBoldTypeface();
                                    sb2.setSpan(new CircleNumberSpan(bgColor, fgColor, numberSize, boldFace), footPos, footEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                sb2.append(part);
                                int color2 = Color.parseColor(item.getTextColor());
                                sb2.setSpan(new ForegroundColorSpan(color2), footPos, footEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            Typeface typeface2 = TypefaceCache.getInstance().getTypeface(item);
                            sb2.setSpan(new CustomTypefaceSpan(typeface2), footPos, footEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int textSizePx2 = DisplayUtils.dpToSp(host, item.getTextSize() * textScale * widthScale);
                            sb2.setSpan(new AbsoluteSizeSpan(textSizePx2, false), footPos, footEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Before the image, paragraph separators go into the main text, and
                        // footEnd is reset to footPos (still 0). After the image, a separator is
                        // added to the footer only when footEnd is non-zero. As a result, an image
                        // ending its paragraph while the footer is empty gets no leading blank
                        // line in the footer.
                        if (!hasImage) {
                            if (pj == plist.size() - 1 && pi != pgCount - 1) {
                                mainEnd += 2;
                                sb1.append("\n\n");
                            }
                            footEnd = footPos;
                            mainPos = mainEnd;
                        } else if (footEnd != 0 && (pj == plist.size() - 1 && pi != pgCount - 1)) {
                            footEnd += 2;
                            sb2.append("\n\n");
                        }
                        pj++;
                        // footPos advances to footEnd after every segment, including the image
                        // segment itself, whose footEnd was already set.
                        footPos = footEnd;
                    }
                }

                mainText.setText(sb1);
                footerText.setText(sb2);

                // With no footer text, the heading background becomes transparent and the curve is
                // hidden, leaving only the main text.
                if (TextUtils.isEmpty(sb2)) {
                    headingBackground.setBackgroundColor(0);
                    curveContainer.setVisibility(View.GONE);
                    return root;
                }
                curveContainer.setVisibility(View.VISIBLE);
                return root;
            }
            // A block without paragraphs shows empty texts and no curve.
            mainText.setText("");
            footerText.setText("");
            curveContainer.setVisibility(View.GONE);
            return root;
        } catch (Exception | Error err) {
            err.printStackTrace();
            return root;
        }
    }

    /**
     * Styles one page's controls for the light or dark variant and sets the progress row. Bars
     * before votedOption are set to 100, bars after it to 0, and the bar at votedOption to the
     * host's pageProgress for the current pager item divided by the progress scale. For example,
     * votedOption 2 with four bars gives 100, 100, progress, 0. The down button's listener is
     * replaced on every call.
     */
    public final void updateVoteButtons(Article article, int position, int votedOption, boolean positive, ImageView upButton, ImageView downButton, RoundedProgressView[] progressBars) {
        ArticleDetailActivity host = activity;

        if (positive) {
            upButton.setImageResource(R.drawable.ic_like_selected);
            // The down button icon also depends on whether AppConfig records the article id as
            // liked, giving two icon variants per mode.
            downButton.setImageResource(AppConfig.getInstance().isLiked(article.id, host) ? R.drawable.ic_dislike_selected_2 : R.drawable.ic_dislike_selected);
            downButton.setOnClickListener(new LikeClickListener2(this, article, downButton));
        } else {
            upButton.setImageResource(R.drawable.ic_like);
            downButton.setImageResource(AppConfig.getInstance().isLiked(article.id, host) ? R.drawable.ic_dislike_selected_3 : R.drawable.ic_dislike);
            downButton.setOnClickListener(new DislikeClickListener(this, article, downButton));
        }
        // Only the visible page changes the host's navigation bar style, so off-screen pages bound
        // in advance leave it alone.
        if (pager.getCurrentItem() == position) {
            host.navigationMode = positive ? 1 : 0;
            host.applyNavigationBarStyle();
        }
        for (int i = 0; i < progressBars.length; i++) {
            int color = positive ? Color.WHITE : host.getResources().getColor(R.color.progress_line_2, null);
            progressBars[i].setColor(color);
            if (i < votedOption) {
                progressBars[i].setTargetProgress(100f);
            } else if (i > votedOption) {
                progressBars[i].setTargetProgress(0f);
            } else {
                progressBars[i].setTargetProgress(host.pageProgress[pager.getCurrentItem()] / AppConfig.getInstance().getProgressScale(host));
            }
        }

    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the card view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }

    /**
     * Returns false when the current item has no holder yet, or when moving forward from the
     * finish page (holder.index equal to the block count). Otherwise it posts a
     * ProgressUpdateRunnable to the UI thread and returns true, so moving backward is posted
     * whenever a holder exists.
     */
    public final boolean triggerNextPage(boolean goForward) {
        int currentIndex = pager.getCurrentItem();
        PageHolder holder = holders.get(currentIndex);
        if (holder == null) {
            return false;
        }
        if (!goForward || holder.index != articles.get(currentIndex).blocks.size()) {
            activity.runOnUiThread(new ProgressUpdateRunnable(this, goForward, holder, currentIndex));
            return true;
        }
        return false;
    }

    /**
     * Binds one block of an article into the page's message container. Analytics and markAsRead
     * run only when the position is the current item. The holder is then stored, the controls are
     * styled, the container is cleared and the block view is added. The next and previous
     * listeners capture selectedOption and the page views, so they act on this block.
     */
    public final void bindArticleView(int position, ViewGroup container, Article article, int selectedOption, ImageView upButton, ImageView downButton, ImageView thumbs, View root, RoundedProgressView[] progressBars) {

        if (pager.getCurrentItem() == position) {
            if (selectedOption != 0) {
                // A block other than the first logs its own index plus one. For example, article
                // 12, a block with index 2 and pageFrom home give "id_12_3_home".
                FeedbackUtils.handleInsightAction(activity, "insight_contentshow_enter", "id_" + article.id + "_" + (article.blocks.get(selectedOption).index + 1) + "_" + activity.pageFrom);
            } else {
                // insightType is 1 for articles of any kind other than 1. For kind 1 it is 2 when
                // the provider allows the insight and 3 otherwise, including when no provider is
                // set.
                int insightType = 1;
                if (article.kind == 1) {
                    InsightCardProvider insightProvider = (InsightCardProvider) ExploreCallbackHolder.getInstance().target;
                    if (insightProvider != null && insightProvider.canShowInsight(activity, article)) {
                        insightType = 2;
                    } else {
                        insightType = 3;
                    }
                }
                FeedbackUtils.handleInsightAction(activity, "insight_unlocksituation", "id_" + article.id + "_" + activity.pageFrom + "_" + insightType);
                FeedbackUtils.handleInsightAction(activity, "insight_titlepage", "id_" + article.id + "_" + activity.pageFrom);
                FeedbackUtils.handleInsightAction(activity, "insight_titlepage_enter", "id_" + article.id + "_" + activity.pageFrom + "_3");
            }
            InsightCardProvider provider = (InsightCardProvider) ExploreCallbackHolder.getInstance().target;
            if (provider != null) {
                provider.markAsRead(activity, article, activity.pageFrom);
            }
        }
        PageHolder holder = new PageHolder();
        holder.container = container;
        holder.index = selectedOption;
        holder.upButton = upButton;
        holder.downButton = downButton;
        holder.thumbs = thumbs;
        holder.progressBars = progressBars;
        holder.root = root;
        // Replaces any earlier holder for this position, so triggerNextPage always sees the block
        // bound last.
        holders.put(position, holder);

        boolean actionEnabled = AppConfig.getInstance().isActionEnabled(activity);
        thumbs.setVisibility(actionEnabled ? View.VISIBLE : View.GONE);

        // The dark or light variant comes from the current block's feedbackColor.
        boolean darkMode = ColorUtils.isDarkColor(article.blocks.get(selectedOption).feedbackColor);
        updateVoteButtons(article, position, selectedOption, darkMode, upButton, downButton, progressBars);

        container.removeAllViews();

        boolean rtl = activity.isRtl;
        float scale = this.textScale;
        float widthScale = this.widthScale;

        NextPageClickListener okListener = new NextPageClickListener(selectedOption, position, root, container, upButton, downButton, thumbs, this, article, progressBars);
        PreviousPageClickListener skipListener = new PreviousPageClickListener(selectedOption, position, root, container, upButton, downButton, thumbs, this, article, progressBars);

        View card = createArticleView(activity, container, rtl, article, selectedOption, density, scale, widthScale, statusBarHeight, okListener, skipListener, sourceTag);
        container.addView(card);
    }

    /**
     * Binds the finish page of an article. It records a holder whose index equals the block count,
     * picks a theme colour, styles the controls with all block bars full, and builds the
     * conclusion view with feedback buttons whose state comes from selectedOptions. Setup errors
     * are printed, and the conclusion view is still added.
     */
    public final void bindFinishPage(int position, ViewGroup container, Article article, int selectedOption, ImageView upButton, ImageView downButton, ImageView thumbs, View root, RoundedProgressView[] progressBars) {
        if (pager.getCurrentItem() == position) {
            FeedbackUtils.handleInsightAction(activity, "insight_finishpage_enter", "id_" + article.id + "_" + activity.pageFrom);
            InsightCardProvider provider = (InsightCardProvider) ExploreCallbackHolder.getInstance().target;
            if (provider != null) {
                provider.markAsRead(activity, article, activity.pageFrom);
            }
        }
        PageHolder holder = new PageHolder();
        holder.container = container;
        holder.index = article.blocks.size();
        holder.upButton = upButton;
        holder.downButton = downButton;
        holder.thumbs = thumbs;
        holder.progressBars = progressBars;
        holder.root = root;
        holders.put(position, holder);

        boolean actionEnabled = AppConfig.getInstance().isActionEnabled(activity);
        thumbs.setVisibility(actionEnabled ? View.VISIBLE : View.GONE);

        AppConfig cfg = AppConfig.getInstance();
        // The theme colour is looked up in order: the AppConfig field, then the feedback_color
        // preference, then the last block's feedbackColor. If the lookup or parsing fails,
        // including for an article with no blocks, the primary colour resource is kept.
        String feedbackColor = TextUtils.isEmpty(cfg.feedbackColor) ? AppConfig.getPrefs(activity).getString("feedback_color", "") : cfg.feedbackColor;
        int themeColor = activity.getResources().getColor(R.color.primary, null);
        try {
            if (TextUtils.isEmpty(feedbackColor)) {
                feedbackColor = article.blocks.get(article.blocks.size() - 1).feedbackColor;
            }
            themeColor = Color.parseColor(feedbackColor);
        } catch (Exception | Error err) {
            err.printStackTrace();
        }

        // Perceived brightness of the background decides between light and dark controls.
        float red = Color.red(themeColor);
        float green = Color.green(themeColor);
        // For example, pure red gives 255 × 0.299 = 76.2, which is at most 192, so darkMode is
        // true. White gives 255, so darkMode is false.
        boolean darkMode = Color.blue(themeColor) * 0.114F + (green * 0.587F + red * 0.299F) <= 192.0F;
        // Passing the block count as votedOption fills every block bar and leaves the last bar,
        // the finish page's own bar, at the current progress.
        updateVoteButtons(article, position, article.blocks.size(), darkMode, upButton, downButton, progressBars);

        container.removeAllViews();

        NextPageClickListener2 nextListener = new NextPageClickListener2(this, position, container, article, upButton, downButton, thumbs, root, progressBars);
        // The skip action is wrapped in a SkipClickListener on the next button, while the continue
        // button goes through GuideFocusCheekClickListener with nextListener.
        FinishPageSkipAction skipAction = new FinishPageSkipAction(this, 0);

        {
            View conclusion = View.inflate(activity, R.layout.conclusion_v2_container, null);
            try {
                View conclusionPadding = conclusion.findViewById(R.id.double_action_continue_padding);
                if (conclusionPadding != null) {
                    conclusionPadding.setPadding(0, DisplayUtils.getStatusBarHeight(activity), 0, 0);
                }
                View continueButton = conclusion.findViewById(R.id.double_action_continue);
                continueButton.setOnLongClickListener(new ArticleLongPressListenerD(activity));
                continueButton.setOnClickListener(new GuideFocusCheekClickListener(nextListener, 1));
                continueButton.setOnTouchListener(new CountdownState(activity, 1));
                View nextButton = conclusion.findViewById(R.id.conclusion_next);
                nextButton.setOnLongClickListener(new ArticleLongPressListenerE(activity));
                nextButton.setOnClickListener(new SkipClickListener(skipAction, 3));
                nextButton.setOnTouchListener(new AdTouchListener(activity, 0));

                ImageView btnUp = conclusion.findViewById(R.id.btn_up);
                ImageView btnDown = conclusion.findViewById(R.id.btn_down);
                LottieAnimationView lottie = conclusion.findViewById(R.id.anim_feedback_send);
                // The feedback animation starts invisible, and the attached listener hides it
                // again when it ends.
                lottie.setVisibility(View.INVISIBLE);
                lottie.addAnimatorListener(new HideOnAnimationEndListener(lottie));

                TextView txtTitle = conclusion.findViewById(R.id.text_thank_you);
                txtTitle.setTypeface(TypefaceCache.getInstance().getCondensedTypeface());

                TextView txtPrompt = conclusion.findViewById(R.id.text_prompt);
                txtPrompt.setTypeface(TypefaceCache.getInstance().getCondensedTypeface());

                ImageView btnShare = conclusion.findViewById(2131363187);
                LinearLayout wrapper = conclusion.findViewById(R.id.wrapper_prompt);
                wrapper.setVisibility(View.GONE);
                TextView txtHeadline = conclusion.findViewById(R.id.text_headline);
                txtHeadline.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
                TextView txtFootnote = conclusion.findViewById(R.id.text_footnote);
                txtFootnote.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
                txtFootnote.setVisibility(View.GONE);
                TextView txtBody = conclusion.findViewById(R.id.text_content);
                txtBody.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
                txtBody.setVisibility(View.GONE);

                // All conclusion texts and the share icon tint use one colour resource chosen by
                // darkMode.
                int txtColor = activity.getResources().getColor(darkMode ? R.color.home_button_normal : R.color.home_button_selected);
                txtTitle.setTextColor(txtColor);
                txtPrompt.setTextColor(txtColor);
                btnShare.setColorFilter(txtColor);
                txtHeadline.setTextColor(txtColor);
                txtFootnote.setTextColor(txtColor);
                txtBody.setTextColor(txtColor);

                // Scans blocks in order. Each non-empty subtitle overwrites the body text, and the
                // first non-empty title sets the footnote and ends the scan. The prompt wrapper is
                // shown if either is found.
                for (int i = 0; i < article.blocks.size(); i++) {
                    Caption caption = article.blocks.get(i).caption;
                    if (!TextUtils.isEmpty(caption.subtitle)) {
                        wrapper.setVisibility(View.VISIBLE);
                        txtBody.setVisibility(View.VISIBLE);
                        txtBody.setText(caption.subtitle);
                    }
                    if (!TextUtils.isEmpty(caption.title)) {
                        wrapper.setVisibility(View.VISIBLE);
                        txtFootnote.setVisibility(View.VISIBLE);
                        txtFootnote.setText(caption.title);
                        break;
                    }
                }

                conclusion.setBackgroundColor(themeColor);

                HashMap<Integer, Integer> votes = this.selectedOptions;
                // -1 shows the question prompt and any other value shows the thank-you label. Vote
                // 1 puts the up button and vote 0 the down button in the normal state.
                txtTitle.setText(activity.getString(votes.get(position) != -1 ? R.string.label_thank_you_for_your_feedback : R.string.label_was_this_helpful));
                btnUp.setBackgroundResource(votes.get(position) == 1 ? R.drawable.ic_item_state_normal : R.drawable.ic_item_state_selected);
                btnDown.setBackgroundResource(votes.get(position) == 0 ? R.drawable.ic_item_state_normal : R.drawable.ic_item_state_selected);

                btnUp.setOnClickListener(new UnhelpfulClickListener(position, btnUp, btnDown, txtTitle, lottie, this, activity, article));
                btnDown.setOnClickListener(new HelpfulClickListener(position, btnUp, btnDown, txtTitle, lottie, this, activity, article));

                // The feedback prompt is underlined by wrapping the label in an HTML u tag before
                // Html.fromHtml.
                String promptText = "<u>" + activity.getString(R.string.label_give_feedback) + "</u>";
                txtPrompt.setText(Html.fromHtml(promptText));
                View conclusionHome = conclusion.findViewById(R.id.conclusion_home);
                // The home view on the conclusion gets a FinishPageClickListener for this article.
                conclusionHome.setOnClickListener(new FinishPageClickListener(this, activity, article));
            } catch (Exception | Error err4) {
                err4.printStackTrace();
            }
            container.addView(conclusion);
        }
    }

    @Override
    public final int getCount() {
        // One page per article. Blocks and the finish view are swapped inside that page, not added
        // as extra pages.
        return articles.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the card view itself, so identity
        // comparison suffices.
        return view == object;
    }

    /**
     * Inflates the card for one article, wires the header buttons, builds one progress bar per
     * block plus one, and binds the starting block. A failure during setup is printed, and the
     * card is still added and returned.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Article article = articles.get(position);
        ArticleDetailActivity activity = this.activity;

        View card = View.inflate(activity, R.layout.article_detail_card, null);

        try {

            RelativeLayout statusLayout = (RelativeLayout) card.findViewById(R.id.layout_status);
            // Padding by the status bar height keeps the header controls below the system status
            // bar.
            statusLayout.setPadding(0, statusBarHeight, 0, 0);

            ImageView closeButton = (ImageView) card.findViewById(R.id.btn_close);
            closeButton.setOnClickListener(new ActivityClickListener2(this, 2));

            ImageView shareButton = (ImageView) card.findViewById(R.id.btn_share);
            InsightCardProvider shareProvider = (InsightCardProvider) ExploreCallbackHolder.getInstance().target;
            // The switch value is 2 whenever a provider is set, which shows the share button
            // without attaching a listener here. Without a provider, the button is hidden.
            switch (shareProvider == null ? 0 : 2) {
                case 1:
                    shareButton.setVisibility(View.VISIBLE);
                    shareButton.setOnClickListener(new ShareDialogClickListener(this, 1));
                    break;
                case 2:
                    shareButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    shareButton.setVisibility(View.GONE);
                    break;
            }

            ImageView helpButton = card.findViewById(R.id.btn_circle);
            card.findViewById(R.id.text_description).setOnClickListener(new QuestionMarkClickListener(this, 0));
            View guideCheek = card.findViewById(R.id.card_guide_cheek);
            // guideCheek is shown only for kind 1 articles that the provider cannot show, or when
            // there is no provider.
            if ((shareProvider == null || !shareProvider.canShowInsight(activity, article)) && article.kind == 1) {
                guideCheek.setVisibility(View.VISIBLE);
            } else {
                guideCheek.setVisibility(View.GONE);
            }
            guideCheek.setOnClickListener(new NextClickListener(this, 1));

            // One extra bar represents the finish page, matching the holder index that
            // bindFinishPage records.
            int pageCount = article.blocks.size() + 1;
            RoundedProgressView[] progressList = new RoundedProgressView[pageCount];
            LinearLayout progressContainer = card.findViewById(R.id.layout_progress_list);
            progressContainer.removeAllViews();
            float densityScale = activity.getResources().getInteger(R.integer.textSize) / AppConfig.getInstance().getDensityScale(activity);
            // The width left after 32 dp (scaled) of margin is shared equally among the bars. For
            // example, 1080 px at density 3 with scale 1 leaves 984 px, so six bars get 164 px
            // each.
            int itemWidth = (activity.getResources().getDisplayMetrics().widthPixels - (int) (activity.getResources().getDisplayMetrics().density * (densityScale * 32.0F) + 0.5f)) / pageCount;
            ViewGroup.LayoutParams progressParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < pageCount; i++) {
                // This local pager is the inflated progress item, not the ViewPager field. Each
                // item's content is replaced by a new RoundedProgressView kept in progressList.
                View pager = View.inflate(activity, R.layout.progressview_item, null);
                pager.setLayoutParams(progressParams);
                LinearLayout progressWrapper = pager.findViewById(R.id.layout_progress_item);
                RoundedProgressView progressItem = new RoundedProgressView(activity);
                progressWrapper.removeAllViews();
                progressWrapper.addView(progressItem);
                progressList[i] = progressItem;
                progressContainer.addView(pager);
            }

            LinearLayout messageContainer = card.findViewById(R.id.layout_message_container);
            // Positional arguments bind closeButton as upButton, shareButton as downButton,
            // helpButton as thumbs and guideCheek as root. The page starts at selectedIndex.
            bindArticleView(position, messageContainer, article, selectedIndex, closeButton, shareButton, helpButton, guideCheek, progressList);
        } catch (Exception | Error err42) {
            err42.printStackTrace();
        }

        // The card is added and returned even when setup above threw, so the pager always receives
        // a view for the position.
        container.addView(card);
        return card;
    }

}
