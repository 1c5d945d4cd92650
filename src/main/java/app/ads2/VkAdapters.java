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
    /** VK's full-screen video units load through the interstitial adapter. */
    public static final String videoClassName = VkInterstitialAdapter.class.getName();
    /** A "vk-v-" (full-screen video) slot: myTarget's interstitial ad plays video ones too. */
    public static final String nativeVideoClassName = VkInterstitialAdapter.class.getName();
    public static final String baseFragmentClassName = BaseFragment.class.getName();
    /**
     * Shared by every adapter here; each load sets it to true and none of them clears it.
     */
    public static boolean initialized = false;
}
