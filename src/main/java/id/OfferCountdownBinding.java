/*
 * Pairs two text views that OfferBinding.bind finds inside its price_view container; it holds no
 * root and performs no lookup.
 */
package id;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class OfferCountdownBinding {
  @NonNull
  public final AppCompatTextView discountText;

  @NonNull
  public final AppCompatTextView originalPrice;

  public OfferCountdownBinding(@NonNull AppCompatTextView discountText,
      @NonNull AppCompatTextView originalPrice) {
    this.discountText = discountText;
    this.originalPrice = originalPrice;
  }
}
