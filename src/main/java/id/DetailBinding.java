/*
 * Connects the fragment_detail_list layout to typed fields. inflate creates the view tree and
 * hands it to bind, which looks up each required child by id in a fixed order and builds the
 * binding only when all of them are present. The price_view subtree is bound through
 * PriceBlockBinding, so its children are reached through priceBlock. The first id that cannot be
 * found stops the lookups and is reported by name in a NullPointerException.
 */
package id;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pricing.PriceBlockBinding;

public final class DetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object here and to rootLayout, so both fields
   * always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PriceBlockBinding priceBlock;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LottieAnimationView animationOne;

  @NonNull
  public final LottieAnimationView animationTwo;

  @NonNull
  public final LottieAnimationView animationThree;

  @NonNull
  public final Space space;

  @NonNull
  public final CardView shareCard;

  public DetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull PriceBlockBinding priceBlock, @NonNull AppCompatImageView icon, @NonNull LottieAnimationView animationOne, @NonNull LottieAnimationView animationTwo, @NonNull LottieAnimationView animationThree, @NonNull Space space, @NonNull CardView shareCard) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.priceBlock = priceBlock;
    this.icon = icon;
    this.animationOne = animationOne;
    this.animationTwo = animationTwo;
    this.animationThree = animationThree;
    this.space = space;
    this.shareCard = shareCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding happens below only on request, and attachToParent true then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was searched.
    // The code after the block therefore names exactly the first missing view, and views after it
    // are never looked up.
    missingId: {
      id = R.id.price_view;
      View priceBlockRoot = ViewBindings.findChildViewById(rootView, id);
      if (priceBlockRoot == null) {
        break missingId;
      }
      PriceBlockBinding priceBlock = PriceBlockBinding.bind(priceBlockRoot);
      id = R.id.btn_back_2;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.check_linear;
      LottieAnimationView animationOne = ViewBindings.findChildViewById(rootView, id);
      if (animationOne == null) {
        break missingId;
      }
      id = R.id.animation_two;
      LottieAnimationView animationTwo = ViewBindings.findChildViewById(rootView, id);
      if (animationTwo == null) {
        break missingId;
      }
      id = R.id.lottie_burst;
      LottieAnimationView animationThree = ViewBindings.findChildViewById(rootView, id);
      if (animationThree == null) {
        break missingId;
      }
      id = R.id.spacer_3;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }
      id = R.id.btn_close_2;
      CardView shareCard = ViewBindings.findChildViewById(rootView, id);
      if (shareCard == null) {
        break missingId;
      }
      // Both root arguments are the same cast view. The cast throws a ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DetailBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, priceBlock, icon, animationOne, animationTwo, animationThree, space, shareCard);
    }
    // getResourceName gives the full package:id/name form. If btn_close_2 were absent, the message
    // would end in id/btn_close_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
