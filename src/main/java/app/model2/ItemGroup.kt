/*
 * Pairs a title with a list of icon and text items.
 */
package app.model2

class ItemGroup(val title: String, val items: List<IconTextItem>)
