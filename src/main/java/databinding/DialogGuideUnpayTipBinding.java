/*
 * Inflates or binds the dialog_guide_unpay_tip layout, whose root must be a ConstraintLayout, and
 * exposes twelve of its views as final fields. inflate builds the view tree and hands it to bind,
 * which looks up each id in a fixed order and throws on the first absent one. Two of the fields
 * are nested TrainingCardBinding objects built from the trainingCard1 and trainingCard2 subtrees
 * during those lookups, and each card has its own background view field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.AntiAliasRoundCornerRotateView;
import face.yoga.exercise.massage.skincare.views.IapGuideUnpayCountDownView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class DialogGuideUnpayTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the view with id buy_btn and is typed only as View, so anything beyond View methods
   * such as click listeners needs a cast.
   */
  @NonNull
  public final View actionButton;

  /**
   * Refers to the view with id discount_price.
   */
  @NonNull
  public final AppCompatTextView headerDesc;

  @NonNull
  public final AppCompatTextView originPrice;

  @NonNull
  public final IapGuideUnpayCountDownView originalPriceDescSummary;

  @NonNull
  public final KonfettiView particles;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Nested binding over the trainingCard1 subtree; its own fields reach the card's children.
   */
  @NonNull
  public final TrainingCardBinding firstCard;

  @NonNull
  public final AntiAliasRoundCornerRotateView firstCardBackground;

  @NonNull
  public final TrainingCardBinding secondCard;

  @NonNull
  public final AntiAliasRoundCornerRotateView secondCardBackground;

  @NonNull
  public final View trainingCardContainer;

  @NonNull
  public final AppCompatTextView headerTitle;

  public DialogGuideUnpayTipBinding(@NonNull ConstraintLayout rootView, @NonNull View actionButton, @NonNull AppCompatTextView headerDesc, @NonNull AppCompatTextView originPrice, @NonNull IapGuideUnpayCountDownView originalPriceDescSummary, @NonNull KonfettiView particles, @NonNull NestedScrollView scrollContainer, @NonNull TrainingCardBinding firstCard, @NonNull AntiAliasRoundCornerRotateView firstCardBackground, @NonNull TrainingCardBinding secondCard, @NonNull AntiAliasRoundCornerRotateView secondCardBackground, @NonNull View trainingCardContainer, @NonNull AppCompatTextView headerTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.headerDesc = headerDesc;
    this.originPrice = originPrice;
    this.originalPriceDescSummary = originalPriceDescSummary;
    this.particles = particles;
    this.scrollContainer = scrollContainer;
    this.firstCard = firstCard;
    this.firstCardBackground = firstCardBackground;
    this.secondCard = secondCard;
    this.secondCardBackground = secondCardBackground;
    this.trainingCardContainer = trainingCardContainer;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is attached nowhere; the
   * caller has to place getRoot() itself.
   */
  @NonNull
  public static DialogGuideUnpayTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideUnpayTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which bind needs,
    // while parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_guide_unpay_tip, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideUnpayTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still set to the failing resource, and
    // the code after the block turns that into an exception.
    missingId: {
      id = R.id.buy_btn;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.discount_price;
      AppCompatTextView headerDesc = ViewBindings.findChildViewById(rootView, id);
      if (headerDesc == null) {
        break missingId;
      }

      id = R.id.origin_price;
      AppCompatTextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.originalPriceDescSummary;
      IapGuideUnpayCountDownView originalPriceDescSummary = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceDescSummary == null) {
        break missingId;
      }

      id = R.id.particles;
      KonfettiView particles = ViewBindings.findChildViewById(rootView, id);
      if (particles == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.trainingCard1;
      View firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }
      // Built as soon as the card root is found; if TrainingCardBinding.bind throws, its exception
      // propagates and the remaining lookups never run.
      TrainingCardBinding binding_firstCard = TrainingCardBinding.bind(firstCard);

      id = R.id.trainingCard1Background;
      AntiAliasRoundCornerRotateView firstCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (firstCardBackground == null) {
        break missingId;
      }

      id = R.id.trainingCard2;
      View secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }
      TrainingCardBinding binding_secondCard = TrainingCardBinding.bind(secondCard);

      id = R.id.trainingCard2Background;
      AntiAliasRoundCornerRotateView secondCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (secondCardBackground == null) {
        break missingId;
      }

      id = R.id.trainingCardContainer;
      View trainingCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (trainingCardContainer == null) {
        break missingId;
      }

      id = R.id.tvGuideHeaderTitle;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list, and several parameters share
      // the type AppCompatTextView or View, so a swap would compile and bind the wrong views. The
      // root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogGuideUnpayTipBinding((ConstraintLayout) rootView, actionButton, headerDesc, originPrice, originalPriceDescSummary, particles, scrollContainer, binding_firstCard, firstCardBackground, binding_secondCard, secondCardBackground, trainingCardContainer, headerTitle);
    }
    // Reached only by a break: if particles is absent, id holds R.id.particles and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
