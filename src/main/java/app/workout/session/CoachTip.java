package app.workout.session;

import java.io.Serializable;

/**
 * Strings start empty, so a tip that is never filled reads as blank rather than null.
 */
public final class CoachTip implements Serializable {
    public int id;
    public String name = "";
    public String introduce = "";
    public String type = "";
    public double calories = 0.0d;
    public boolean alternation = false;

    /** Whether the exercise is done on each side in turn. */
    public boolean getTwoSided() {
        return alternation;
    }

    public CoachTip() {
    }

    /** The text shown for the tip: its name. */
    public String getText() {
        return name;
    }
}
