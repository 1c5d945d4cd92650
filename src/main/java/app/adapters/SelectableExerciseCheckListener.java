/*
 * Click handler for a checkable problem row: it sets the item's isSelected to the opposite of the
 * checkbox's selected state and reports the row position and item to the delegate's callback.
 */
package app.adapters;

import app.core.ThrottledViewClick;

import android.view.View;
import android.widget.CheckBox;

import app.model2.ProblemVo;

public final class SelectableExerciseCheckListener extends ThrottledViewClick {
    public final ProblemVo item;
    public final CheckBox checkBox;
    public final CheckableDelegate adapter;
    public final CheckableDelegate.CheckableViewHolder holder;

    public SelectableExerciseCheckListener(ProblemVo problemVo, CheckBox checkBox, CheckableDelegate checkableDelegate, CheckableDelegate.CheckableViewHolder checkableViewHolder) {
        super();
        this.item = problemVo;
        this.checkBox = checkBox;
        this.adapter = checkableDelegate;
        this.holder = checkableViewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        // The new value comes from the view's selected state, not from the item or from isChecked.
        boolean z = !this.checkBox.isSelected();
        ProblemVo problemVo = this.item;
        problemVo.isSelected = z;
        // The item is updated first so the callback sees the new value; this method does not
        // change the checkbox itself.
        this.adapter.callback.onItemClick(this.holder.getPosition(), problemVo);
    }
}
