package id;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of the home plan chooser dialog: its root and panel, the card that opens from the
 * anchor view, the plan list, the two tabs and the animation shown on top.
 */
public final class HomePlanChooseBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View rootView;

  @NonNull
  public final View panelView;

  @NonNull
  public final View contentView;

  @NonNull
  public final View listContainer;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Tab tabFirst;

  @NonNull
  public final Tab tabSecond;

  public HomePlanChooseBinding(@NonNull View root, @NonNull View panelView, @NonNull View contentView,
      @NonNull View listContainer, @NonNull View topSpacer, @NonNull CardView cardView,
      @NonNull View anchorView, @NonNull LottieAnimationView animationView, @NonNull Tab tabFirst,
      @NonNull Tab tabSecond) {
    this.root = root;
    this.rootView = root;
    this.panelView = panelView;
    this.contentView = contentView;
    this.listContainer = listContainer;
    this.topSpacer = topSpacer;
    this.cardView = cardView;
    this.anchorView = anchorView;
    this.animationView = animationView;
    this.tabFirst = tabFirst;
    this.tabSecond = tabSecond;
  }

  /** One tab page of the chooser. */
  public static final class Tab {
    @NonNull
    public final View root;

    public Tab(@NonNull View root) {
      this.root = root;
    }
  }
}
