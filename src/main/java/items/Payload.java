package items;

/**
 * The data that goes with an analysis event, handed over unchanged to the analysis logger.
 */
public final class Payload {
}
