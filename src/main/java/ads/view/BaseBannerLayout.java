package ads.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The base of the native ad layouts: it makes the ad's views (image, icon, texts, rating, call to
 * action, media, close button and overlay), adds them to itself and keeps the sizes the layouts
 * measure them with. A layout places them in onMeasure and onLayout.
 */
public abstract class BaseBannerLayout extends ViewGroup {
    public final BannerData bannerData;
    public final AdSlot adSlot;
    public final com.my.target.E_2 adView;
    public final FrameLayout container;
    public final AppCoreEvents debugClient;

    public final ImageView imageView;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView bodyView;
    public final TextView disclaimerView;
    public final View starView;
    public final View ctaView;
    public final View mediaView;
    public final CloseButton closeButton;
    public final View contentView;
    public final View overlayView;
    public final View titleForegroundView;
    public View sponsoredView;

    public final int buttonSize;
    public final int iconSize;
    public final int gapSize;
    public final int padding;
    public final int sideMargin;
    public final int spacing;
    public final int titleHeight;
    public final int bottomMargin;
    /** The wide layout puts the texts beside the image from this width on. */
    public final int sideLayoutWidth;

    /** The size of the ad's image, or 0 while it is not known. */
    public int imageWidth;
    public int imageHeight;

    public BannerParams bannerParams;

    public BaseBannerLayout(BannerData bannerData, AdSlot adSlot, com.my.target.E_2 adView, FrameLayout container,
            AppCoreEvents debugClient, Context context) {
        super(context);
        this.bannerData = bannerData;
        this.adSlot = adSlot;
        this.adView = adView;
        this.container = container;
        this.debugClient = debugClient;

        buttonSize = LayoutUtils.toPixels(40, context);
        iconSize = LayoutUtils.toPixels(48, context);
        gapSize = LayoutUtils.toPixels(4, context);
        padding = LayoutUtils.toPixels(12, context);
        sideMargin = LayoutUtils.toPixels(16, context);
        spacing = LayoutUtils.toPixels(6, context);
        titleHeight = LayoutUtils.toPixels(56, context);
        bottomMargin = LayoutUtils.toPixels(8, context);
        sideLayoutWidth = LayoutUtils.toPixels(480, context);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView = new ImageView(context);
        titleText = new TextView(context);
        descriptionText = new TextView(context);
        bodyView = new TextView(context);
        disclaimerView = new TextView(context);
        starView = new View(context);
        ctaView = new TextView(context);
        mediaView = new View(context);
        closeButton = new CloseButton(context);
        contentView = new FrameLayout(context);
        overlayView = new View(context);
        titleForegroundView = new View(context);
        sponsoredView = new TextView(context);

        addView(imageView);
        addView(overlayView);
        addView(titleForegroundView);
        addView(contentView);
        addView(iconView);
        addView(titleText);
        addView(descriptionText);
        addView(bodyView);
        addView(starView);
        addView(disclaimerView);
        addView(sponsoredView);
        addView(ctaView);
        addView(mediaView);
        addView(closeButton);
    }

    /** Whether a view this wide puts the texts beside the image. */
    public boolean hasSideLayout(int width) {
        return width >= sideLayoutWidth;
    }

    /** Shows the banner's settings: every part of the layout is shown, and laid out again. */
    public void setBanner(BannerParams bannerParams) {
        this.bannerParams = bannerParams;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        requestLayout();
    }
}
