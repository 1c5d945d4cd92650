/*
 * Value object with four resource ids (start, result, comment, avatar); equals, hashCode and
 * toString each cover every one of the four fields.
 */
package app.model2;

import app.text.TextFormatter;
import app.util.IntHashUtils;

public final class GuideUserVo {
    public final int startRes;
    public final int resultRes;
    public final int commentRes;
    public final int avatarRes;

    public GuideUserVo(int startRes, int resultRes, int commentRes, int avatarRes) {
        this.startRes = startRes;
        this.resultRes = resultRes;
        this.commentRes = commentRes;
        this.avatarRes = avatarRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideUserVo)) {
            return false;
        }

        GuideUserVo other2 = (GuideUserVo) other;
        // Checks run startRes, resultRes, commentRes, avatarRes and stop at the first difference.
        if (this.startRes != other2.startRes) {
            return false;
        }
        if (this.resultRes != other2.resultRes) {
            return false;
        }
        if (this.commentRes != other2.commentRes) {
            return false;
        }

        return this.avatarRes == other2.avatarRes;
    }

    @Override
    public final int hashCode() {
        // Nests IntHashUtils.combine: startRes times 31 is folded with resultRes, that result with
        // commentRes, then avatarRes is added, so all fields used by equals feed the hash.
        return IntHashUtils.combine(this.commentRes, IntHashUtils.combine(this.resultRes, Integer.hashCode(this.startRes) * 31, 31), 31) + Integer.hashCode(this.avatarRes);
    }

    @Override
    public final String toString() {
        // The last field, avatarRes, is handed to TextFormatter with the closing parenthesis as
        // suffix instead of being appended here.
        return TextFormatter.appendWithSuffix(new StringBuilder("GuideUserVo(startRes=").append(this.startRes)
                .append(", resultRes=").append(this.resultRes)
                .append(", commentRes=").append(this.commentRes)
                .append(", avatarRes="), ")", this.avatarRes);
    }
}
