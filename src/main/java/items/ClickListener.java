package items;

/** Told which item of an ad's list was clicked. */
public interface ClickListener {
    void onItemClick(AdItem item);
}
