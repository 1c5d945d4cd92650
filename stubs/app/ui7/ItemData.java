// Stands in for app.ui7.ItemData, an obfuscated class of the same outside library as ViewRefs
// (not identified): the item that a ViewRefs presenter binds.
package app.ui7;

public final class ItemData {
}
