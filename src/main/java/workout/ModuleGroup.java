/*
 * Serializable pairing of an int type with an array of WorkoutPick entries; the constructor stores
 * the array as given and does not copy it.
 */
package workout;

import java.io.Serializable;

public final class ModuleGroup implements Serializable{
    public final int type;
    public final WorkoutPick[] modules;

    public ModuleGroup(int type, WorkoutPick[] modules) {
        this.type = type;
        this.modules = modules;
    }
}
