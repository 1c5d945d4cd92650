/*
 * Immutable pair of two int resource ids, a cover and a name, with equality, hashing and text
 * built from both.
 */
package app.callbacks;

import app.text.TextFormatter;

public final class MassageTool {
    public final int coverResId;
    public final int nameResId;

    public MassageTool(int coverResId, int nameResId) {
        this.coverResId = coverResId;
        this.nameResId = nameResId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof MassageTool)) {
            return false;
        }

        MassageTool other = (MassageTool) obj;
        if (this.coverResId != other.coverResId) {
            return false;
        }

        // Both ids must match; two tools with the same cover but different names are unequal.
        return this.nameResId == other.nameResId;
    }

    @Override
    public int hashCode() {
        // Combines the ids as cover*31 + name, so ids 2 and 5 hash to 67.
        return (Integer.hashCode(this.coverResId) * 31) + Integer.hashCode(this.nameResId);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MassageTool(coverResId=").append(this.coverResId).append(", nameResId=");
        // The builder, the closing parenthesis and nameResId are handed to TextFormatter.format,
        // which produces the returned text.
        return TextFormatter.format(builder, ")", this.nameResId);
    }
}
