package model;

/** Which network, which kind of ad and which unit a loaded or clicked ad came from. */
public final class AdInfo {
    public final String adSource;
    public final String adType;
    public final String adUnitId;

    public AdInfo(String adSource, String adType, String adUnitId) {
        this.adSource = adSource;
        this.adType = adType;
        this.adUnitId = adUnitId;
    }
}
