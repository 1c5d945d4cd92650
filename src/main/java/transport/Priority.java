package transport;

/**
 * How urgently an event transport uploads.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
