package items;

/** The settings an item's event is made with. */
public final class Settings {
}
