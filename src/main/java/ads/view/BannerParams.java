package ads.view;

/** The settings of a banner that a layout shows. */
public class BannerParams {
}
