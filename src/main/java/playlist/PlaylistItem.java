/*
 * One playlist entry: a title, empty by default, and a URL.
 */
package playlist;

import java.io.Serializable;

public final class PlaylistItem implements Serializable {
    public String title = "";
    public String url;
}
