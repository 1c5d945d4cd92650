package model;

import android.os.Bundle;

/** The id of one ad unit, and the extra settings its adapter reads (layout, account, position). */
public final class AdParams {
    public final String slotId;
    public final Bundle extras = new Bundle();

    public AdParams(String slotId) {
        this.slotId = slotId;
    }

    public Bundle getBundle() {
        return extras;
    }

    /** The ad unit id: the slot id. */
    public String getAdUnitId() {
        return slotId;
    }

    public String getPlacementId() {
        return slotId;
    }
}
