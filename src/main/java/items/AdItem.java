package items;

/** One item of an ad's list (a card or a menu action) that can be clicked. */
public class AdItem {
}
