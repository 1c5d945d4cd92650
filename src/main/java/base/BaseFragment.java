/*
 * Base fragment that inflates getLayoutId() without attaching it to the container. In
 * onActivityCreated it calls setupViews, then installs a one-time insets listener on
 * getContentView(), then calls onViewReady. Subclasses opt into inset padding by overriding
 * getContentView.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void setupViews();

    public abstract void onViewReady();

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // Apply the window insets to the content view as padding
        View contentView = getContentView();
        if (contentView != null){
            ViewCompat.setOnApplyWindowInsetsListener(contentView,
                    new InsetsApplier(this, contentView));
            // Requests a fresh insets dispatch so the newly set listener runs even if insets were
            // delivered before it was attached.
            ViewCompat.requestApplyInsets(contentView);
        }
        onViewReady();
    }

    /**
     * The default null means no insets listener is installed at all.
     */
    public View getContentView() {
        return null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public final View findView(int resId) {
        // Returns null before the view is created or after it is destroyed, instead of throwing.
        return getView() != null ? getView().findViewById(resId) : null;
    }

    public void applyPadding(View view, Insets insets) {
        if (view == null || insets == null) {
            return;
        }
        // Keeps the existing left and right padding but replaces top and bottom with the inset
        // values, e.g. insets top 63 and bottom 42 give padding top 63 and bottom 42, discarding
        // the layout's own vertical padding.
        view.setPadding(view.getPaddingLeft(), insets.top, view.getPaddingRight(), insets.bottom);
    }
}
