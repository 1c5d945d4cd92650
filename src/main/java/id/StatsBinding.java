/*
 * Holds two text views passed in by the caller, an original price and a price, without inflating
 * or looking anything up.
 */
package id;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class StatsBinding {
  @NonNull
  public final AppCompatTextView originalPrice;

  @NonNull
  public final AppCompatTextView price;

  public StatsBinding(@NonNull AppCompatTextView originalPrice, @NonNull AppCompatTextView price) {
    this.originalPrice = originalPrice;
    this.price = price;
  }
}
