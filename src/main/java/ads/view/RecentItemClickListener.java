package ads.view;

/** Base of the ads code's holders of data it keeps between loads. */
public abstract class RecentItemClickListener {
}
