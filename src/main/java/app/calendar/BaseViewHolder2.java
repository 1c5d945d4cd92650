/*
 * Base for view holders: the constructor keeps the view and its context, then calls findViews and
 * then setUp, so subclasses put their view lookups and initial setup in those two hooks.
 */
package app.calendar;

import android.content.Context;
import android.view.View;

public abstract class BaseViewHolder2 {
    public final View view;
    public final Context context;

    public BaseViewHolder2(View view) {
        this.view = view;
        Context viewContext = this.view.getContext();
        this.context = viewContext;
        // Both hooks run inside this super constructor, before a subclass's field initializers and
        // constructor body, so they must not rely on fields those assign.
        this.findViews();
        this.setUp();
    }

    public void onRecycle() {
    }

    public abstract void findViews();

    public abstract void setUp();
}
