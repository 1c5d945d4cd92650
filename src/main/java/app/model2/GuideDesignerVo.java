/*
 * Value object holding three resource ids for a guide designer card, with equality, hashing and
 * text all built from those three fields.
 */
package app.model2;

import app.text.TextFormatter;
import app.util.IntHashUtils;

public final class GuideDesignerVo {
    public final int imageRes;
    public final int avatarRes;
    public final int descRes;

    public GuideDesignerVo(int imageRes, int avatarRes, int descRes) {
        this.imageRes = imageRes;
        this.avatarRes = avatarRes;
        this.descRes = descRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideDesignerVo)) {
            return false;
        }

        GuideDesignerVo other2 = (GuideDesignerVo) other;
        // Fields are compared in the order imageRes, avatarRes, descRes, and the first mismatch
        // returns false.
        if (this.imageRes != other2.imageRes) {
            return false;
        }
        if (this.avatarRes != other2.avatarRes) {
            return false;
        }
        return this.descRes == other2.descRes;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike: imageRes times 31 is
        // folded with avatarRes by IntHashUtils, then descRes is added.
        return IntHashUtils.combine(this.avatarRes, Integer.hashCode(this.imageRes) * 31, 31) + Integer.hashCode(this.descRes);
    }

    @Override
    public final String toString() {
        // The text labels imageRes as res and descRes as desc; descRes goes to TextFormatter along
        // with the closing parenthesis as suffix.
        return TextFormatter.appendWithSuffix(new StringBuilder("GuideDesignerVo(res=").append(this.imageRes)
                .append(", avatarRes=").append(this.avatarRes)
                .append(", desc="), ")", this.descRes);
    }
}
