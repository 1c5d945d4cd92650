package app.tips;

import java.util.HashMap;

/** Which coach tip each action showed last, so the tips of an action take turns. */
public final class AnimationContext {
    private static AnimationContext instance;

    /** Action index to the index of its tip shown last. */
    public final HashMap<Integer, Integer> tipIndexes = new HashMap<>();

    public static synchronized AnimationContext getInstance() {
        if (instance == null) {
            instance = new AnimationContext();
        }
        return instance;
    }
}
