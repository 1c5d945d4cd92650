package adapter;

/** An adapter that loads banner ads of one network; it reports to a BannerMediation.Listener. */
public abstract class BannerAdapter extends AdContainer {
}
