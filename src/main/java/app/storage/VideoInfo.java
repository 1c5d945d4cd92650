/*
 * Holds one video entry's selection state, title, URLs, category and nested item lists.
 */
package app.storage;

import app.ui.helpers.ReflectiveConstructor;

import java.util.ArrayList;

public final class VideoInfo {

    public boolean selected;
    public String title, url;
    public String imageUrl;
    public ReflectiveConstructor category;
    public ArrayList subItems;
    public ArrayList items;
}
