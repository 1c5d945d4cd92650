/*
 * Binds a layout's price text. bind looks up the text view by its id under the given root and
 * throws with the view's resource name when it is absent. Otherwise it wraps that text view.
 */
package pricing;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class PriceBlockBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView text;

  public PriceBlockBinding(@NonNull AppCompatTextView text) {
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is not stored; it is read from the text's current parent each time.
    return (View) text.getParent();
  }

  @NonNull
  public static PriceBlockBinding bind(@NonNull View rootView) {
    int id = R.id.price_text_3;
    AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PriceBlockBinding(text);
  }
}
