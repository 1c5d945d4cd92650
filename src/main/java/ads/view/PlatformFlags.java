/*
 * Computes a static bit mask once at class load: bit 1 from SdkSettings.FeatureFlags.enabled, bit
 * 0 when a named class or native library loads.
 */
package ads.view;

public abstract class PlatformFlags {
	public static int flags = 0;

	static {
		if (SdkSettings.FeatureFlags.enabled) {
			flags |= 1 << 1;
		}

		// bit 0: Unity runtime is present
		try {
			Class.forName("com.unity3d.player.UnityPlayerActivity");
			flags |= 1;
		} catch (Throwable e) {
			try {
				Runtime.getRuntime().loadLibrary("unity");
				flags |= 1;
			} catch (Throwable ignored) {
				// no actions
			}
		}
	}
}
