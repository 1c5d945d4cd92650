/*
 * Holds a single reference to the SetupDialog that owns it.
 */
package app.dialog;

public final class OwnerHolder {
    public final SetupDialog owner;

    public OwnerHolder(SetupDialog owner2) {
        this.owner = owner2;
    }
}
