/*
 * Defines five fixed DownloadParam presets and two selectors that each choose between a pair of
 * them. If flag is true or ExerciseLists.isInGroupE(value) holds, the selectors return the default
 * or the alt preset; otherwise they return the low or the high preset. presetList holds four of
 * the presets in a fixed order, and fallbackPreset is not among them.
 */
package app.analytics;

import java.util.List;

import app.collections.ListUtils2;
import app.download.config.DownloadParam;
import app.log2.ExerciseLists;
import app.strings.NetUtils;

public final class PresetTable {

    public static final DownloadParam lowPreset = new DownloadParam(
        NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", "") );
    public static final DownloadParam highPreset = new DownloadParam(
        NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", "") );
    public static final DownloadParam defaultPreset = new DownloadParam(
        NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", "") );
    public static final DownloadParam altPreset = new DownloadParam(
        NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", "") );
    public static final DownloadParam fallbackPreset = new DownloadParam(
        NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", "") );

    /**
     * Order is low, high, default, alt.
     */
    public static final List<DownloadParam> presetList = ListUtils2.listOf(
        new DownloadParam[]{lowPreset, highPreset, defaultPreset, altPreset}
    );

    public static DownloadParam selectDefaultPreset(long value, boolean flag) {
        // Example: selectDefaultPreset(v, false) returns lowPreset unless v is in group E.
        return flag ? defaultPreset : (ExerciseLists.isInGroupE(value) ? defaultPreset : lowPreset);
    }

    public static DownloadParam selectAltPreset(long value, boolean flag) {
        return flag ? altPreset : (ExerciseLists.isInGroupE(value) ? altPreset : highPreset);
    }
}
