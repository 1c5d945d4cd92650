/*
 * Cell filter that returns true unless hasView and isChecked are both true and the controller is
 * live. In that case it returns whether selectedIds holds the key 10 * (row + 1) + col.
 */
package app.guide;

public final class SelectionFilter {
    public final WorkoutPageController owner;

    public SelectionFilter(WorkoutPageController owner) {
        this
                .owner = owner;
    }

    public final Object f(final Object o, final Integer o2, final Object o3, final Object o4) {
        int col = (Integer) o;
        int row = o2;
        boolean hasView = (Boolean) o3;
        boolean isChecked = (Boolean) o4;
        if (!hasView) {
            return true;
        }
        if (!isChecked) {
            return true;
        }
        if (owner.destroyed) return true;
        // Row 0, col 3 gives key 13; row 2, col 1 gives 31.
        return owner.selectedIds.contains(10 * (1 + row) + col);
    }
}
