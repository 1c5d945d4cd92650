/*
 * A request parameter whose name is always "orientation", with a value and description supplied by
 * the caller.
 */
package ads.view;

public final class OrientationParam extends RequestParam {

    public final String description;

    public OrientationParam(String value, String description) {
        super("orientation", value);
        this.description = description;
    }
}
