// Stand-in for com.inmobi.commons.core.configs.AdConfig of InMobi's ads SDK, which the build cannot obtain.
package com.inmobi.commons.core.configs;

public final class AdConfig {
}
