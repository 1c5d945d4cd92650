/*
 * On destroy, calls onEvent on whichever of the holder's first, second and third tasks are set,
 * and skips the null slots, so a row that never started a task is handled the same way.
 */
package app.adapters;

import app.generating.LifecycleCallback;

public final class DestroyCallback implements LifecycleCallback {
    public final GenePlanItemDelegate.GenePlanViewHolder state;

    public DestroyCallback(GenePlanItemDelegate.GenePlanViewHolder state) {
        this.state = state;
    }

    @Override
    public void onDestroy() {
    	if (state.firstTask != null) {
            state.firstTask.onEvent();
        }
    	if (state.secondTask != null) {
            state.secondTask.onEvent();
        }
    	if (state.thirdTask != null) {
            state.thirdTask.onEvent();
        }
    }
}
