/*
 * BaseHolder subclass whose only own member is a public no-argument constructor.
 */
package ads.view;

public final class PlaceholderProcessor extends BaseHolder {

    public PlaceholderProcessor() {
    }
}
