package app.filter;

/** A decoder found on the device, known by its name. */
public final class FilterItem {
    public String name;
}
