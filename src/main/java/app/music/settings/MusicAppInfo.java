/*
 * Immutable value holder describing one music app by numeric id, package name, display name and an
 * icon integer. Equality and hashing both use all four fields, so two instances built from the
 * same values match as map keys or set members, and toString renders them in a MusicApp(...) form.
 */
package app.music.settings;

import app.text.TextFormatter;
import app.util.HashCombinerCompat;

public final class MusicAppInfo {
    public final int id;
    public final String pkgName;
    public final String name;
    public final int icon;

    /**
     * Arguments come in the order id, icon, pkgName, name, unlike the field order; swapping the
     * two ints would still compile.
     */
    public MusicAppInfo(int id, int icon, String pkgName, String name) {
        this.id = id;
        this.pkgName = pkgName;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MusicAppInfo)) {
            return false;
        }
        MusicAppInfo musicAppInfo = (MusicAppInfo) obj;
        if (this.id != musicAppInfo.id) {
            return false;
        }
        // pkgName and name are dereferenced directly, so a null in this instance throws
        // NullPointerException here.
        if (!this.pkgName.equals(musicAppInfo.pkgName)) {
            return false;
        }
        if (!this.name.equals(musicAppInfo.name)) {
            return false;
        }
        return this.icon == musicAppInfo.icon;
    }

    @Override
    public final int hashCode() {
        // id, pkgName and name are folded through HashCombinerCompat.combine with multiplier 31,
        // then the icon's hash is added, keeping it consistent with equals.
        return Integer.hashCode(this.icon) + HashCombinerCompat.combine(HashCombinerCompat.combine(Integer.hashCode(this.id) * 31, 31, this.pkgName), 31, this.name);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MusicApp(id=");
        sb.append(this.id);
        sb.append(", pkgName=");
        sb.append(this.pkgName);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", icon=");
        return TextFormatter.appendAndBuild(sb, ")", this.icon);
    }
}
