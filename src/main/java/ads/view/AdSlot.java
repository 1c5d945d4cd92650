package ads.view;

/** The ad slot a native layout belongs to. */
public class AdSlot {
}
