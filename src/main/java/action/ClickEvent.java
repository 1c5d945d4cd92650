package action;

/**
 * What a tap on an explore card does, as the explore config gives it ("clickevent"): the ids of
 * the resource it opens, and the module and position it was tapped in.
 */
public abstract class ClickEvent {

    /** The id of the resource the event opens, -1 when none. */
    protected final long primaryId;
    /** The type (or second id) of that resource, -1 when none. */
    protected final long secondaryId;

    public int sourceModuleId = -1;
    public int sourcePosition = -1;

    protected ClickEvent(long primaryId, long secondaryId) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public long primaryId() {
        return primaryId;
    }

    public long getSecondaryId() {
        return secondaryId;
    }

    public long secondaryId() {
        return secondaryId;
    }

    public long getResId() {
        return primaryId;
    }

    public long getResType() {
        return secondaryId;
    }

    /** Where the tap came from: the module and the position of the item in it. */
    public void setSource(int moduleId, int position) {
        sourceModuleId = moduleId;
        sourcePosition = position;
    }

    public void report(int moduleId, int position) {
        setSource(moduleId, position);
    }

    /** Does what the event says (opens its resource). */
    public abstract void execute();

    public void fire() {
        execute();
    }
}
