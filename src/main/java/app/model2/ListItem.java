package app.model2;

/**
 * A row of the history and statistics lists: the workout records and the headers that group them.
 */
public abstract class ListItem {
}
