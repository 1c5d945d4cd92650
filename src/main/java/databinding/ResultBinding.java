/*
 * Binds the layout inflated from R.layout.fragment_pay_success, a ConstraintLayout root holding
 * images, a scroll view, seven Lottie animation views, texts and a close card. inflate creates the
 * tree and passes it to bind. bind looks up twenty-two children in a fixed order and throws on the
 * first one missing. The root is stored twice, as rootView and as mainLayout, and callers reach
 * each view through the public fields once bind has returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * backgroundImage is bound from R.id.image_view_3, the first id checked.
   */
  @NonNull
  public final AppCompatImageView backgroundImage;

  /**
   * mainLayout is not a child: bind assigns the root view itself here, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * bottomContainer and contentLayer are ConstraintLayouts inside the root, found by their own ids
   * bottom_container_2 and content_layer.
   */
  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final ImageView decorImageStart;

  @NonNull
  public final ImageView decorImageEnd;

  @NonNull
  public final ConstraintLayout contentLayer;

  /**
   * scrollView comes from R.id.scroll_view_2, and scrollDivider, a plain View, from
   * R.id.scroll_divider.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View scrollDivider;

  /**
   * Seven LottieAnimationView fields are bound, each from its own id; the binding only holds them
   * and starts no animation.
   */
  @NonNull
  public final LottieAnimationView animLeft;

  @NonNull
  public final LottieAnimationView animCenter;

  @NonNull
  public final LottieAnimationView animRight;

  @NonNull
  public final LottieAnimationView checkLinear;

  @NonNull
  public final LottieAnimationView lottieStar1;

  @NonNull
  public final LottieAnimationView lottieStar2;

  @NonNull
  public final LottieAnimationView lottieBurst;

  /**
   * Space here is androidx.legacy.widget.Space, so the view under R.id.spacer_3 must be of that
   * class, or the typed lookup fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final View bottomDivider;

  /**
   * title is bound from R.id.pay_success_fragment_view_8 and is a plain TextView, while
   * summaryText and subtitle are AppCompatTextViews.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * btnClose is typed as CardView, so the view under R.id.btn_close_2 must be one.
   */
  @NonNull
  public final CardView btnClose;

  public ResultBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backgroundImage, @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout bottomContainer, @NonNull AppCompatImageView btnBack, @NonNull ImageView resultImage, @NonNull ImageView decorImageStart, @NonNull ImageView decorImageEnd, @NonNull ConstraintLayout contentLayer, @NonNull NestedScrollView scrollView, @NonNull View scrollDivider, @NonNull LottieAnimationView animLeft, @NonNull LottieAnimationView animCenter, @NonNull LottieAnimationView animRight, @NonNull LottieAnimationView checkLinear, @NonNull LottieAnimationView lottieStar1, @NonNull LottieAnimationView lottieStar2, @NonNull LottieAnimationView lottieBurst, @NonNull Space spacer, @NonNull View bottomDivider, @NonNull TextView title, @NonNull AppCompatTextView summaryText, @NonNull AppCompatTextView subtitle, @NonNull CardView btnClose) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.mainLayout = mainLayout;
    this.bottomContainer = bottomContainer;
    this.btnBack = btnBack;
    this.resultImage = resultImage;
    this.decorImageStart = decorImageStart;
    this.decorImageEnd = decorImageEnd;
    this.contentLayer = contentLayer;
    this.scrollView = scrollView;
    this.scrollDivider = scrollDivider;
    this.animLeft = animLeft;
    this.animCenter = animCenter;
    this.animRight = animRight;
    this.checkLinear = checkLinear;
    this.lottieStar1 = lottieStar1;
    this.lottieStar2 = lottieStar2;
    this.lottieBurst = lottieBurst;
    this.spacer = spacer;
    this.bottomDivider = bottomDivider;
    this.title = title;
    this.summaryText = summaryText;
    this.subtitle = subtitle;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached and the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value on the inflated root, which bind needs; a
    // given parent still shapes the root's layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_pay_success, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_3;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }
      // findChildViewById searches only the root's descendants, so the root is cast directly
      // instead; a root that is not a ConstraintLayout throws a ClassCastException here, before
      // the later lookups run.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;
      id = R.id.bottom_container_2;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }
      id = R.id.btn_back_2;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.result_image;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }
      id = R.id.decor_image_start;
      ImageView decorImageStart = ViewBindings.findChildViewById(rootView, id);
      if (decorImageStart == null) {
        break missingId;
      }
      id = R.id.decor_image_end;
      ImageView decorImageEnd = ViewBindings.findChildViewById(rootView, id);
      if (decorImageEnd == null) {
        break missingId;
      }
      id = R.id.content_layer;
      ConstraintLayout contentLayer = ViewBindings.findChildViewById(rootView, id);
      if (contentLayer == null) {
        break missingId;
      }
      id = R.id.scroll_view_2;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.scroll_divider;
      View scrollDivider = ViewBindings.findChildViewById(rootView, id);
      if (scrollDivider == null) {
        break missingId;
      }
      id = R.id.anim_left;
      LottieAnimationView animLeft = ViewBindings.findChildViewById(rootView, id);
      if (animLeft == null) {
        break missingId;
      }
      id = R.id.anim_center;
      LottieAnimationView animCenter = ViewBindings.findChildViewById(rootView, id);
      if (animCenter == null) {
        break missingId;
      }
      id = R.id.anim_right;
      LottieAnimationView animRight = ViewBindings.findChildViewById(rootView, id);
      if (animRight == null) {
        break missingId;
      }
      id = R.id.check_linear;
      LottieAnimationView checkLinear = ViewBindings.findChildViewById(rootView, id);
      if (checkLinear == null) {
        break missingId;
      }
      // lottie_star1 and lottie_star2 are two separate ids; each must exist or bind throws.
      id = R.id.lottie_star1;
      LottieAnimationView lottieStar1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar1 == null) {
        break missingId;
      }
      id = R.id.lottie_star2;
      LottieAnimationView lottieStar2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar2 == null) {
        break missingId;
      }
      id = R.id.lottie_burst;
      LottieAnimationView lottieBurst = ViewBindings.findChildViewById(rootView, id);
      if (lottieBurst == null) {
        break missingId;
      }
      id = R.id.spacer_3;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      id = R.id.pay_success_fragment_view_8;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.summary_text;
      AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }
      id = R.id.subtitle_4;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.btn_close_2;
      CardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      return new ResultBinding((ConstraintLayout) rootView, backgroundImage, mainLayout, bottomContainer, btnBack, resultImage, decorImageStart, decorImageEnd, contentLayer, scrollView, scrollDivider, animLeft, animCenter, animRight, checkLinear, lottieStar1, lottieStar2, lottieBurst, spacer, bottomDivider, title, summaryText, subtitle, btnClose);
    }
    // Only reachable through a break, so id names the first absent view: with everything through
    // check_linear present and lottie_star1 missing, the message names lottie_star1.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers catching it can read the missing resource name from getMessage().
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
