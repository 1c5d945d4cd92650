package app.model;

import java.io.Serializable;

/**
 * The play speed of one part (by {@link #name}) of an exercise's animation.
 */
public final class PlaySpeed implements Serializable {
    public String name;
    public int speed;
}
