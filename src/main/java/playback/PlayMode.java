package playback;

/**
 * How a playlist goes on after an item: repeat the same item, loop the list, stop after the
 * last item, or pick a random item.
 */
public enum PlayMode {
    SINGLE,
    LOOP,
    LIST,
    SHUFFLE
}
