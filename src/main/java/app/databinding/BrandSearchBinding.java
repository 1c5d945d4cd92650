/*
 * Holds the brand search layout's views, found by id, so callers reach them without further
 * lookups. inflate builds the layout and hands it to bind, which looks up the back button, the
 * empty view, the list and the embedded search bar, and wraps the search bar in its own
 * SearchBarBinding. The first id not found stops bind with a NullPointerException naming that id.
 * The root is not looked up or passed in but taken from the back button's parent, so the back
 * button must sit directly under the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class BrandSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBarBinding searchBar;

  public BrandSearchBinding(@NonNull TextView backButton, @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerView, @NonNull SearchBarBinding searchBar) {
    this.backButton = backButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    // The root is the back button's direct parent, and if that parent is not a ConstraintLayout
    // this cast throws ClassCastException.
    this.rootView = (ConstraintLayout) backButton.getParent();
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so the inflater builds layout params from it without
    // attaching; the view is added here instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.brand_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the id of the first
    // missing view for the message below.
    missingId: {
      id = R.id.brand_back;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.brand_empty_layout;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // The search bar is a nested layout whose own bind checks its children and throws for any
      // missing id.
      SearchBarBinding binding_searchBar = SearchBarBinding.bind(searchBar);

      return new BrandSearchBinding(backButton, emptyView, recyclerView, binding_searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
