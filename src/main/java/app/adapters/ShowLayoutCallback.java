/*
 * Makes the given ConstraintLayout visible when show is called. A null layout makes show a no-op.
 */
package app.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.generating.ShowCallback;

public final class ShowLayoutCallback implements ShowCallback {
    public final ConstraintLayout layout;

    public ShowLayoutCallback(ConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public void show() {
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }
}
