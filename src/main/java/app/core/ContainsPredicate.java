/*
 * Four-argument predicate over a FocusAreaState. It returns true when the state is released or the
 * item is inactive or disabled; otherwise it returns whether the combined area and level key is in
 * pendingIds.
 */
package app.core;

public final class ContainsPredicate implements kotlin.jvm.functions.Function4 {
    public final FocusAreaState state;

    public ContainsPredicate(FocusAreaState focusAreaState) {
        this.state = focusAreaState;
    }

    @Override
    public final Object invoke(Object levelValue, Object areaIdValue, Object activeValue, Object enabledValue) {
        // Each argument is cast and unboxed, so a null throws NullPointerException and a wrong
        // type throws ClassCastException.
        int level = (Integer) levelValue;
        int areaId = (Integer) areaIdValue;
        boolean active = (Boolean) activeValue;
        boolean enabled = (Boolean) enabledValue;
        // For areaId 2 and level 3 the key looked up is 3 * 10 + 3 = 33.
        FocusAreaState focusAreaState = this.state;
        if (focusAreaState.released || !active || !enabled) {
            return true;
        }
        // Key combines area and level as (areaId + 1) * 10 + level.
        return Boolean.valueOf(focusAreaState.pendingIds.contains(Integer.valueOf(((areaId + 1) * 10) + level)));
    }
}
