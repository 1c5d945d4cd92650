package ads.view;

/** An ad the ads code got from a response. */
public class AdItem {
}
