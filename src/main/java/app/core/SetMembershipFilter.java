/*
 * Visibility callback for WorkoutHistoryPresenter. For a fully visible cell while reporting is not
 * paused, it returns whether the cell's key is already in recordedKeys; in every other case it
 * returns true.
 */
package app.core;

public final class SetMembershipFilter implements kotlin.jvm.functions.Function4 {

    public final WorkoutHistoryPresenter host;

    public SetMembershipFilter(WorkoutHistoryPresenter host) {
        this.host = host;
    }

    @Override
    public final Object invoke(Object col, Object row, Object isVisible, Object fullyVisible) {
        int column = ((Integer) col).intValue();
        int rowIdx = ((Number) row).intValue();
        boolean visible = ((Boolean) isVisible).booleanValue();
        boolean fully = ((Boolean) fullyVisible).booleanValue();

        WorkoutHistoryPresenter container = this.host;
        if (!container.paused && visible && fully) {
            // (rowIdx + 1) * 10 + column 作为集合元素判断是否已包含
            int keyValue = (rowIdx + 1) * 10 + column;
            // For row 2 and column 3 the key is 33.
            return container.recordedKeys.contains(Integer.valueOf(keyValue));
        }
        return Boolean.TRUE;
    }
}
