/*
 * Mutable bag of settings: five boolean toggles and an int mode, defaulting to false and zero.
 */
package app.model2;

public final class SettingsFlags {
    public boolean autoPlay;
    public int mode;
    public boolean showTips;
    public boolean enableVibration;
    public boolean enableSound;
    public boolean showHints;
}
