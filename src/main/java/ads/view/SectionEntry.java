package ads.view;

/** One section of an ad: the ad it holds. */
public class SectionEntry {
    public AdItem item;

    /** A section counts only when it holds an ad. */
    public boolean isValid() {
        return item != null;
    }
}
