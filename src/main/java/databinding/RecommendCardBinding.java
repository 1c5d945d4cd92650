/*
 * Holds the views of a recommendation card laid out in a ConstraintLayout: a rounded avatar, three
 * tag texts, and subtitle, detail, title and days texts. bind finds all eight by id and constructs
 * the binding only when none is missing; otherwise it throws with the missing id's resource name.
 * getRoot returns the card root for attaching to a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.makeramen.roundedimageview.RoundedImageView;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RecommendCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView firstTag;

  /**
   * thirdTag is declared before secondTag and the constructor takes them in that order, so a
   * direct call must pass the third tag view before the second.
   */
  @NonNull
  public final TextView thirdTag;

  @NonNull
  public final TextView secondTag;

  /**
   * titleText is bound from R.id.card_title and subtitleText from R.id.subtitle_text_3, not from
   * ids that match their field names.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView daysText;

  public RecommendCardBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView avatar, @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView firstTag, @NonNull TextView thirdTag, @NonNull TextView secondTag, @NonNull TextView titleText, @NonNull TextView daysText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.firstTag = firstTag;
    this.thirdTag = thirdTag;
    this.secondTag = secondTag;
    this.titleText = titleText;
    this.daysText = daysText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.subtitle_text_3;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }
      id = R.id.first_tag;
      TextView firstTag = ViewBindings.findChildViewById(rootView, id);
      if (firstTag == null) {
        break missingId;
      }
      // third_tag is looked up before second_tag; if both are missing, the exception names
      // third_tag, since the first failed lookup ends the search.
      id = R.id.third_tag;
      TextView thirdTag = ViewBindings.findChildViewById(rootView, id);
      if (thirdTag == null) {
        break missingId;
      }
      id = R.id.second_tag;
      TextView secondTag = ViewBindings.findChildViewById(rootView, id);
      if (secondTag == null) {
        break missingId;
      }
      id = R.id.card_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.days_text;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }
      // Arguments follow the constructor's order, with thirdTag ahead of secondTag; the root cast
      // requires a ConstraintLayout.
      return new RecommendCardBinding((ConstraintLayout) rootView, avatar, subtitleText, detailText, firstTag, thirdTag, secondTag, titleText, daysText);
    }
    // Example: avatar, subtitle_text_3 and detail_text are found but first_tag is absent, which
    // leaves id at R.id.first_tag; getResourceName then turns it into its package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
