package ads.view;

/** The data of the banner a native layout shows. */
public class BannerData {
}
