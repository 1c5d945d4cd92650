/*
 * Holds the views of one day card in the day list, found once by id. inflate builds item_day_list
 * and passes it to bind. bind looks up eleven children in the order of the fields and stops at the
 * first missing one with a NullPointerException naming its id. The root itself must be a CardView,
 * because bind casts it rather than looking it up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DayItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ConstraintLayout payArea;

  @NonNull
  public final AppCompatTextView timerText;

  /**
   * Found under the id badge_2.
   */
  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView unlocked;

  /**
   * Found under the id image_view7.
   */
  @NonNull
  public final ImageView stateIcon;

  /**
   * The constructor takes this view as lockImage, and bind finds it under the id lock_image.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Found under the id body_2.
   */
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView cosmeticCount;

  /**
   * Found under the id state_text_2.
   */
  @NonNull
  public final TextView stateText;

  /**
   * Found under the id tv_title_5.
   */
  @NonNull
  public final TextView title;

  /**
   * Stores each view as given; only the lockImage parameter lands in a field with another name,
   * lottieView.
   */
  public DayItemBinding(@NonNull CardView rootView, @NonNull ImageView imgBg, @NonNull ConstraintLayout payArea, @NonNull AppCompatTextView timerText, @NonNull ImageView badge, @NonNull ImageView unlocked, @NonNull ImageView stateIcon, @NonNull LottieAnimationView lockImage, @NonNull LinearLayout body, @NonNull TextView cosmeticCount, @NonNull TextView stateText, @NonNull TextView title) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.payArea = payArea;
    this.timerText = timerText;
    this.badge = badge;
    this.unlocked = unlocked;
    this.stateIcon = stateIcon;
    this.lottieView = lockImage;
    this.body = body;
    this.cosmeticCount = cosmeticCount;
    this.stateText = stateText;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent here rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_day_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the id of the first missing view out of the labeled block, and no later
    // views are searched.
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }
      id = R.id.pay_area;
      ConstraintLayout payArea = ViewBindings.findChildViewById(rootView, id);
      if (payArea == null) {
        break missingId;
      }
      id = R.id.timer_text;
      AppCompatTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }
      id = R.id.badge_2;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      id = R.id.unlocked;
      ImageView unlocked = ViewBindings.findChildViewById(rootView, id);
      if (unlocked == null) {
        break missingId;
      }
      id = R.id.image_view7;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }
      id = R.id.lock_image;
      LottieAnimationView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }
      id = R.id.body_2;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      id = R.id.cosmetic_count;
      TextView cosmeticCount = ViewBindings.findChildViewById(rootView, id);
      if (cosmeticCount == null) {
        break missingId;
      }
      id = R.id.state_text_2;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }
      id = R.id.tv_title_5;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is checked only after all children are found, and it throws ClassCastException if
      // the layout's root is not a CardView.
      return new DayItemBinding((CardView) rootView, imgBg, payArea, timerText, badge, unlocked, stateIcon, lockImage, body, cosmeticCount, stateText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
