/*
 * Binds the coach_choose layout. bind looks up twenty-two required child views by id in a fixed
 * order and hands them, with the root, to the constructor, which only stores them. inflate creates
 * the layout and then calls bind, so both entry points end in the same checks. The first id that
 * finds no view stops the lookup and is reported by its resource name in a NullPointerException,
 * and the root itself must be a ConstraintLayout.
 */
package id;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.android.google.liveaction.TextureVideoView;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Every field is final, and a binding built by bind holds a non-null view in each, so callers need
 * no null checks.
 */
public final class CoachChooseBinding implements ViewBinding {
  /**
   * The inflated layout's top view; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView chooseButton;

  @NonNull
  public final FrameLayout actionButton;

  @NonNull
  public final ConstraintLayout overlay;

  @NonNull
  public final CardView footer;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final CardView guideButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final CardView photoButton;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final ImageView markImage;

  @NonNull
  public final TextureVideoView videoView;

  @NonNull
  public final TextView secondaryText;

  /**
   * Stores the views as given without checking them; only bind ensures that they come from one
   * coach_choose layout.
   */
  public CoachChooseBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView, @NonNull View dividerView, @NonNull ImageView closeButton, @NonNull TextView chooseButton, @NonNull FrameLayout actionButton, @NonNull ConstraintLayout overlay, @NonNull CardView footer, @NonNull AppCompatTextView detailText, @NonNull ImageView coverImage, @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull CardView guideButton, @NonNull TextView titleText, @NonNull LottieAnimationView animationView, @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull CardView photoButton, @NonNull TextView tertiaryText, @NonNull TextView primaryText, @NonNull ImageView markImage, @NonNull TextureVideoView videoView, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.dividerView = dividerView;
    this.closeButton = closeButton;
    this.chooseButton = chooseButton;
    this.actionButton = actionButton;
    this.overlay = overlay;
    this.footer = footer;
    this.detailText = detailText;
    this.coverImage = coverImage;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.guideButton = guideButton;
    this.titleText = titleText;
    this.animationView = animationView;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.photoButton = photoButton;
    this.tertiaryText = tertiaryText;
    this.primaryText = primaryText;
    this.markImage = markImage;
    this.videoView = videoView;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not applied and the
   * caller must attach it.
   */
  @NonNull
  public static CoachChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, so inflate returns the layout's own root,
    // which bind needs, instead of the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.coach_choose, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a ConstraintLayout passes every lookup and then fails at the cast below
   * with a ClassCastException.
   */
  @NonNull
  public static CoachChooseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id being tried, so when a lookup fails and control breaks out of this
    // block it names the first missing view; the views after it are not checked.
    missingId: {
      // The field backgroundView is filled from the view with id header_space; several fields
      // below also take names that differ from their ids.
      id = R.id.header_space;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // closeButton comes from back_button_2, and chooseButton, typed as a TextView, comes from
      // iv_close_2.
      id = R.id.back_button_2;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_close_2;
      TextView chooseButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseButton == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // overlay is the unlock_area view, and detailText below is the unlock_text view.
      id = R.id.unlock_area;
      ConstraintLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.footer_2;
      CardView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.unlock_text;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // coverImage comes from shimmer_view; a view of another class at that id makes this
      // assignment throw ClassCastException.
      id = R.id.shimmer_view;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.guide_button;
      CardView guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.title_text_4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.animation_view_3;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_four;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.photo_button;
      CardView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.tertiary_text;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.primary_text_2;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.mark_image;
      ImageView markImage = ViewBindings.findChildViewById(rootView, id);
      if (markImage == null) {
        break missingId;
      }

      // The view with id video_view must be a TextureVideoView, or this assignment throws
      // ClassCastException instead of the missing-view error.
      id = R.id.video_view;
      TextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // secondaryText comes from tv_title_2, while titleText above comes from title_text_4.
      id = R.id.tv_title_2;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed; the same rootView object is both
      // searched and stored as the root.
      return new CoachChooseBinding((ConstraintLayout) rootView, backgroundView, dividerView, closeButton, chooseButton, actionButton, overlay, footer, detailText, coverImage, iconOne, iconTwo, guideButton, titleText, animationView, iconThree, iconFour, photoButton, tertiaryText, primaryText, markImage, videoView, secondaryText);
    }
    // getResourceName gives the package, type and entry, a name of the form package:id/video_view
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; the views already found are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
