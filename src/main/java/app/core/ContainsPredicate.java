package app.core;

public final class ContainsPredicate implements Se.r_2 {
    public final FocusAreaState state;

    public ContainsPredicate(FocusAreaState focusAreaState) {
        this.state = focusAreaState;
    }

    @Override
    public final Object f(Object levelValue, Integer areaIdValue, Object activeValue, Object enabledValue) {
        int level = (Integer) levelValue;
        int areaId = areaIdValue;
        boolean active = (Boolean) activeValue;
        boolean enabled = (Boolean) enabledValue;
        FocusAreaState focusAreaState = this.state;
        if (focusAreaState.released || !active || !enabled) {
            return true;
        }
        // Key combines area and level as (areaId + 1) * 10 + level.
        return Boolean.valueOf(focusAreaState.pendingIds.contains(Integer.valueOf(((areaId + 1) * 10) + level)));
    }
}
