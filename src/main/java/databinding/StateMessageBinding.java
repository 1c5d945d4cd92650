/*
 * Binds a small ConstraintLayout-rooted message view with a line View and an AppCompatTextView.
 * bind looks up message_line, then message_text, and returns the binding only if both exist;
 * otherwise it throws with the missing id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class StateMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View messageLine;

  @NonNull
  public final AppCompatTextView messageText;

  public StateMessageBinding(@NonNull ConstraintLayout rootView, @NonNull View messageLine, @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.messageLine = messageLine;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_line;
      // If message_line is absent, the method breaks before message_text is looked up, so only
      // message_line is reported even when both are missing.
      View messageLine = ViewBindings.findChildViewById(rootView, id);
      if (messageLine == null) {
        break missingId;
      }
      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      // The root cast requires a ConstraintLayout root.
      return new StateMessageBinding((ConstraintLayout) rootView, messageLine, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
