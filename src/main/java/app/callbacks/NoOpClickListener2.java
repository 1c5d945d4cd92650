/*
 * Click listener whose onClick is empty, so a click on any view using it has no effect.
 */
package app.callbacks;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener{
    @Override
    public final void onClick(View v) {

    }
}
