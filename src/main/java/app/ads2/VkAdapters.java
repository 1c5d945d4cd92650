package app.ads2;

public final class VkAdapters {
    /**
     * Names come from the class literals, so they follow any rename of the adapter classes.
     */
    public static final String bannerClassName = VkBannerAdapter.class.getName();
    public static final String nativeCardClassName = VkNativeCardAdapter.class.getName();
    public static final String nativeBannerClassName = VkNativeBannerAdapter.class.getName();
    public static final String nativeBannerVideoClassName = VkNativeBannerVideoAdapter.class.getName();
    public static final String interstitialClassName = VkInterstitialAdapter.class.getName();
    public static final String baseFragmentClassName = BaseFragment.class.getName();
    /**
     * Shared by every adapter here; each load sets it to true and none of them clears it.
     */
    public static boolean initialized = false;
}
