// Stands in for app.ui7.ItemCallback, an obfuscated class of the same outside library as ViewRefs
// (not identified): what a ViewRefs presenter tells about the item it binds.
package app.ui7;

public interface ItemCallback {
}
