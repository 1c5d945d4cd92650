package model;

/**
 * One ad source of a waterfall: the adapter or ad type it is loaded by (key), the tier it was
 * listed under ("h", "m", "r", "n" or the raw tag), and its unit's parameters.
 */
public final class AdEntry {
    public final String key;
    public final String category;
    public final AdParams params;

    public AdEntry(String key, String category, AdParams params) {
        this.key = key;
        this.category = category;
        this.params = params;
    }
}
