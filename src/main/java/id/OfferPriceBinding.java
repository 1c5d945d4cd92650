/*
 * Groups the countdown view and three plain views that OfferBinding.bind finds inside its
 * countdown_view container. The container is not stored, and nothing here looks views up.
 */
package id;

import android.view.View;
import androidx.annotation.NonNull;
import face.yoga.exercise.massage.skincare.views.IapCountDownV2View;

public final class OfferPriceBinding {
  @NonNull
  public final IapCountDownV2View countDownView;

  @NonNull
  public final View titleBlock;

  @NonNull
  public final View titleLine;

  @NonNull
  public final View subtitleLine;

  public OfferPriceBinding(@NonNull IapCountDownV2View countDownView, @NonNull View titleBlock,
      @NonNull View titleLine, @NonNull View subtitleLine) {
    this.countDownView = countDownView;
    this.titleBlock = titleBlock;
    this.titleLine = titleLine;
    this.subtitleLine = subtitleLine;
  }
}
