package playback;

/**
 * How a playlist goes on after an item: repeat the same item, loop the list, or stop after the
 * last item.
 */
public enum PlayMode {
    SINGLE,
    LOOP,
    LIST
}
