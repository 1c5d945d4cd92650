package app.model2;

/**
 * A row of the skin analysis history lists: the analysis results and the date ranges that head
 * them.
 */
public abstract class ListEntry {
}
