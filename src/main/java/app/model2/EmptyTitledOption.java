/*
 * Placeholder TitledOption with a fixed label, value -1, and not selected.
 */
package app.model2;

public final class EmptyTitledOption extends TitledOption {

    public EmptyTitledOption() {
        super("", -1, false);
    }
}
