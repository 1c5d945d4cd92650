/*
 * Measures and places the children of a native ad banner, using a portrait arrangement when the
 * view is narrower than tall and a landscape one otherwise, with landscape split again by
 * hasSideLayout. onMeasure sets each child's visibility and size for the chosen branch, and
 * onLayout repeats the same tests and places children from those measured sizes and visibilities.
 * setBanner hides the sponsored and overlay views after the base class applies the banner.
 */
package ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Default Layout for Native ad
 * Automatically switches between tall and wide versions
 */
public final class NativeBannerLayout extends BaseBannerLayout {
	public NativeBannerLayout(BannerData bannerData, AdSlot adSlot, com.my.target.E_2 nativeAdView, FrameLayout layout, AppCoreEvents debugClient, Context context) {
		super(bannerData, adSlot, nativeAdView, layout, debugClient, context);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int newImageWidth = widthSize, newImageHeight = heightSize;
		// Fits the image into the spec while keeping its ratio; if either image dimension is not
		// positive, the full spec size is used. Example: a 1000x500 image in 400x800 gives
		// widthRatio 0.4 and heightRatio 1.6, so width limits and height becomes 400 / 2 = 200.
		if (imageWidth > 0 && imageHeight > 0) { // Check if the image size is known

			float imageRatio = (float)imageWidth / (float)imageHeight;
			float widthRatio = (float)widthSize / (float)imageWidth;
			float heightRatio = (float)heightSize / (float)imageHeight;

			if (widthRatio <= heightRatio && imageRatio > 0f) { // Image is limited horizontally
				newImageHeight = (int)((float)widthSize / imageRatio);
			} else { // Image is limited vertically
				newImageWidth = (int)((float)heightSize * imageRatio);
			}
		}

		LayoutUtils.measureView(newImageWidth, newImageHeight, MeasureSpec.AT_MOST, imageView);

		LayoutUtils.measureView(iconSize, iconSize, MeasureSpec.AT_MOST, iconView);
		// The CTA and close button get gapSize on each side, so they are measured at buttonSize +
		// 2 * gapSize while mediaView gets buttonSize.
		int ctaPadding = 2*gapSize;

		LayoutUtils.measureView(buttonSize + ctaPadding, buttonSize + ctaPadding, MeasureSpec.EXACTLY, ctaView);
		LayoutUtils.measureView(buttonSize, buttonSize, MeasureSpec.EXACTLY, mediaView);
		LayoutUtils.measureView(buttonSize + ctaPadding, buttonSize + ctaPadding, MeasureSpec.EXACTLY, closeButton);

		TextView titleTextView = titleText;
		TextView descriptionTextView = descriptionText;
		View starImageView = starView;
		View disclaimerTextView = disclaimerView;
		View bodyTextView = bodyView;
		View contentLayout = contentView;

		// A square spec takes the landscape branch; onLayout uses the same test, so its branch
		// matches the visibilities set here.
		if (widthSize < heightSize) { // Portrait orientation

			final int newWidthSize = widthSize - buttonSize;

			contentLayout.setVisibility(View.VISIBLE);
			bodyTextView.setVisibility(View.VISIBLE);
			disclaimerTextView.setVisibility(View.VISIBLE);
			starImageView.setVisibility(View.GONE);

			LayoutUtils.measureView(newWidthSize, heightSize, MeasureSpec.AT_MOST, contentLayout);

			// bodyView takes exactly the height contentView just measured to, so contentView must
			// be measured first.
			LayoutUtils.measureView(widthSize, contentLayout.getMeasuredHeight(), MeasureSpec.EXACTLY, bodyTextView);

			// With height 800, an image measured taller than 500 (501 * 1.6 > 800) hides the
			// title.
			if (imageView.getMeasuredHeight() * 1.6 > heightSize) { // image leaves too little room for the title
				titleTextView.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(descriptionTextView.getText())) descriptionTextView.setVisibility(View.VISIBLE);
			} else {
				if (!TextUtils.isEmpty(titleTextView.getText())) {
					titleTextView.setVisibility(View.VISIBLE);
				} else {
					titleTextView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(descriptionTextView.getText())) descriptionTextView.setVisibility(View.VISIBLE);
				else descriptionTextView.setVisibility(View.GONE);
			}

			final int double_padding = 2 * padding;
			final int closeButtonHorizontalSum = 4 * padding;
			// Width left for the title bar after the icon, the close button and four paddings;
			// e.g. 400 - 48 - 4 * 8 - 56 = 264.
			final int titleAvailableWidth = widthSize - iconView.getMeasuredWidth() - closeButtonHorizontalSum - closeButton.getMeasuredWidth();
			titleForegroundView.measure(
					MeasureSpec.makeMeasureSpec(titleAvailableWidth, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));

			LayoutUtils.measureView(widthSize - double_padding, heightSize - double_padding, MeasureSpec.AT_MOST, titleTextView);
			LayoutUtils.measureView(widthSize - double_padding, heightSize - double_padding, MeasureSpec.AT_MOST, descriptionTextView);
			LayoutUtils.measureView(widthSize, heightSize, MeasureSpec.EXACTLY, disclaimerTextView);
			LayoutUtils.measureView(buttonSize, buttonSize, MeasureSpec.EXACTLY, mediaView);
		} else { // Landscape orientation
			titleTextView.setVisibility(View.GONE);
			descriptionTextView.setVisibility(View.GONE);
			bodyTextView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			// When hasSideLayout is false the star is hidden and contentView may use the whole
			// spec; otherwise contentView gets the width left after the sponsored and image views.
			if (!hasSideLayout(widthSize)) { // squat layout
				starImageView.setVisibility(View.GONE);
				disclaimerTextView.setVisibility(View.VISIBLE);
				LayoutUtils.measureView(widthSize, heightSize, MeasureSpec.AT_MOST, contentLayout);
			} else { // wide layout
				starImageView.setVisibility(View.VISIBLE);

				LayoutUtils.measureView(widthSize, heightSize, MeasureSpec.AT_MOST, starImageView);

				disclaimerTextView.setVisibility(View.GONE);
				final View sponsoredTextView = sponsoredView;
				// A null sponsoredView counts as width 0; the result bounds both dimensions of
				// contentView.
				final int w = widthSize - LayoutUtils.sumOf(sponsoredTextView != null ? sponsoredTextView.getMeasuredWidth() : 0, imageView.getMeasuredWidth());
				LayoutUtils.measureView(w, w, MeasureSpec.AT_MOST, contentLayout);
			}
			LayoutUtils.measureView(contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight(), MeasureSpec.EXACTLY, disclaimerTextView);
		}

		// The banner always takes the spec sizes, whatever its children measured to.
		this.setMeasuredDimension(widthSize, heightSize);

	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {

		final int width = right - left;
		final int height = bottom - top;
		final int sideMargin = gapSize;

		final View imageView = this.imageView;
		final View iconImageView = iconView;
		final View titleTextView = titleText;
		final View descriptionTextView = descriptionText;
		final View starImageView = starView;
		final View disclaimerTextView = disclaimerView;
		final View overLayView = overlayView;
		final View bodyTextView = bodyView;
		final View contentLayout = contentView;
		final View mediaView = this.mediaView;
		final View ctaView = this.ctaView;

		final com.my.target.E_2 nativeAdView = adView;
		final int margin = this.sideMargin;
		final int padding = this.padding;
		final CloseButton closeButtonView = closeButton;
		final View sponsoredTextView = sponsoredView;

		int centerHorizontal;

		if (width < height) { // portrait

			// The CTA's arguments are offset by sideMargin (gapSize here) from mediaView's,
			// matching the gapSize it gained on each side in onMeasure.
			if (ctaView.getVisibility() == View.VISIBLE) {
				centerHorizontal = top + (padding - sideMargin);
				LayoutUtils.layoutHorizontal(ctaView, centerHorizontal, width - padding + sideMargin);
			} else {
				centerHorizontal = top + padding;
				LayoutUtils.layoutHorizontal(mediaView, centerHorizontal, width - padding);
			}

			LayoutUtils.layoutAt(contentLayout, top, left);

			// The title bar sits bottomMargin above the bottom edge; its top comes from the exact
			// titleHeight it was measured at.
			centerHorizontal = bottom - bottomMargin;
			final int titleTop = centerHorizontal - titleForegroundView.getMeasuredHeight();
			LayoutUtils.layoutBounds(titleForegroundView, 0, titleTop, right, centerHorizontal);

			LayoutUtils.layoutBounds(imageView, left, top, right, bottom);

			// descriptionTop holds the description's measured height; half a padding is added,
			// plus a padding and the title height if the title is visible. E.g. 40 + 8, plus 16 +
			// 30, gives 94 with padding 16.
			final int descriptionTop = descriptionTextView.getMeasuredHeight();
			int estimatedContentHeight = descriptionTop + padding / 2;
			if (titleTextView.getVisibility() == View.VISIBLE)  estimatedContentHeight += padding + titleTextView.getMeasuredHeight();

			// Centers the text within the width less a padding on each side: width 400, padding
			// 16, title 200 gives (400 - 32 - 200) / 2 + 16 = 100.
			final int horizontalMargin = (width - 2 *padding - titleTextView.getMeasuredWidth()) /2 + padding;
			final int horizontalMarginDescription = (width - 2 *padding - descriptionTextView.getMeasuredWidth()) /2 + padding;

			final int imageVisibleBottom = imageView.getBottom();
			final int titleViewTop = titleForegroundView.getTop();
			// Read from bounds laid out just above, so the image and title bar must be placed
			// before this.
			final int availableHeight = titleViewTop - imageVisibleBottom;

			// If the text fits the gap between image and title bar it is centered there, with the
			// description spacing below the title; otherwise only the description is placed above
			// the title bar and the title gets an empty rect.
			if (estimatedContentHeight < availableHeight) {
				centerHorizontal = (availableHeight - estimatedContentHeight) /2;
				int descriptionTopTextView = centerHorizontal + imageVisibleBottom;
				LayoutUtils.layoutAt(titleTextView, descriptionTopTextView, horizontalMargin);

				descriptionTopTextView = titleTextView.getBottom() + spacing;
				LayoutUtils.layoutAt(descriptionTextView, descriptionTopTextView, horizontalMarginDescription);
			} else {
				LayoutUtils.layoutEnd(descriptionTextView, titleViewTop - padding, horizontalMarginDescription);
				titleTextView.layout(0, 0, 0, 0);
			}

			// disclaimer goes above the first visible text block
			final int disclaimerTop;
			// A top of 0 or less is taken as not placed, so a collapsed title falls through to the
			// description, then to the title bar.
			if (titleTextView.getTop() > 0) {
				disclaimerTop = titleTextView.getTop();
			} else if (descriptionTextView.getTop() > 0) {
				disclaimerTop = descriptionTextView.getTop();
			} else {
				disclaimerTop = titleForegroundView.getTop();
			}
			// Despite its name this is a top coordinate one padding above the chosen block, and it
			// is passed as the top to layoutAt.
			final int disclaimerLeft = disclaimerTop - padding;

			int disclaimerViewTopTextView = contentLayout.getTop();
			final int disclaimerViewLeftTextView = contentLayout.getLeft();
			LayoutUtils.layoutAt(bodyTextView, disclaimerViewTopTextView, disclaimerViewLeftTextView);
			LayoutUtils.layoutAt(disclaimerTextView, disclaimerLeft, left);

			// The flag is true only when the gap between the image's bottom and the disclaimer's
			// top exceeds a tenth of the image height, e.g. over 50 for a 500-high image.
			nativeAdView.d(imageVisibleBottom - disclaimerTextView.getTop() > imageView.getMeasuredHeight() * 0.1); // Check that disclaimer fits onto image

			final int bottomRow = bottom - padding;

			LayoutUtils.layoutCorner(closeButtonView, bottomRow, right - padding);
			LayoutUtils.layoutEnd(iconImageView, bottomRow, padding);
		} else { // landscape

			// Here margin holds the sideMargin field while the local sideMargin holds gapSize.
			if (ctaView.getVisibility() == View.VISIBLE) {
				centerHorizontal = top + (margin - sideMargin);
				LayoutUtils.layoutHorizontal(ctaView, centerHorizontal, width - margin + sideMargin);
			} else {
				centerHorizontal = top + margin;
				LayoutUtils.layoutHorizontal(mediaView, centerHorizontal, width - margin);
			}

			if (hasSideLayout(width)) {

				// icon, rating, sponsored
				LayoutUtils.layoutBounds(imageView, left, top, left + imageView.getMeasuredWidth(), bottom);
				centerHorizontal = margin + imageView.getRight();
				final int sum = LayoutUtils.sumOf(iconImageView.getMeasuredHeight(), starImageView.getMeasuredHeight());
				final int centerVertical = sum + sideMargin;
				LayoutUtils.layoutRow(margin, centerHorizontal, centerVertical, sideMargin, iconImageView, starImageView);
				LayoutUtils.layoutBounds(sponsoredTextView, left, top, left + (sponsoredTextView != null ? sponsoredTextView.getMeasuredWidth() : 0), bottom);

				// text
				contentLayout.layout(imageView.getRight(), top, right, bottom);
				bodyTextView.layout(0, 0, 0, 0);

				nativeAdView.d(false);

				// Right-hand limit passed with the close button: the CTA's left less padding plus
				// gapSize, else mediaView's left less padding, else one margin from the right
				// edge.
				final int textWidth;
				if (ctaView.getVisibility() == View.VISIBLE) {
					textWidth = ctaView.getLeft() - padding + sideMargin;
				} else {
					if (mediaView.getVisibility() == View.VISIBLE) {
						textWidth = mediaView.getLeft() - padding;
					} else {
						textWidth = right - margin;
					}
				}
				LayoutUtils.layoutHorizontal(closeButtonView, margin, textWidth);
				LayoutUtils.layoutHorizontal(closeButtonView, margin, textWidth);
			} else {
				// icon
				LayoutUtils.layoutAt(iconImageView, margin, margin);

				// content
				LayoutUtils.layoutEnd(contentLayout, height, left);

				// imageView
				LayoutUtils.layoutBounds(imageView, left, top, right, bottom);
				LayoutUtils.layoutBounds(sponsoredTextView, left, top, right, bottom);

				// The overlay copies the image's bounds as laid out just above, so the image must
				// be placed first.
				overLayView.layout(imageView.getLeft(), imageView.getTop(), imageView.getRight(), imageView.getBottom());

				// text
				bodyTextView.layout(0, 0, 0, 0);

				// disclaimerView
				LayoutUtils.layoutAt(disclaimerTextView, contentLayout.getTop(), contentLayout.getLeft());
				nativeAdView.d(true);

				LayoutUtils.layoutCorner(closeButtonView, contentLayout.getTop() - padding, right - margin);
			}
		}
	}

	@Override
	public void setBanner(BannerParams bannerParams) {
		// super runs first so the base class's banner setup is in place before these views are
		// hidden; sponsoredView may be null.
		super.setBanner(bannerParams);
		final View sponsoredTextView = sponsoredView;
		if (sponsoredTextView != null) {
			sponsoredTextView.setVisibility(View.GONE);
		}

		overlayView.setVisibility(View.GONE);
	}

}
