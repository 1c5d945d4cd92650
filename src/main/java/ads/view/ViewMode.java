package ads.view;

/** How an ad slot sizes its view. */
public enum ViewMode {
    DEFAULT
}
