package app.ui3;

/** The player whose listeners are told of its playback state. */
public class PlayerEngine {
    /** The playback state the listeners are told of. */
    public int state;
}
