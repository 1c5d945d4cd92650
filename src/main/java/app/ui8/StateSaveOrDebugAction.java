/*
 * Two-way action chosen by kind. Kind 0 marks a CosmeticVo with state 1 and saves it. Any other
 * kind reports whether one fixed bit is set in a FeedbackActivity's application flags.
 */
package app.ui8;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import app.context.AppContextHolder;
import face.yoga.exercise.massage.skincare.database.CosmeticRepository;
import face.yoga.exercise.massage.skincare.vo.CosmeticVo;

public final class StateSaveOrDebugAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public StateSaveOrDebugAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        boolean flagSet = true;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                CosmeticVo cosmeticVo = (CosmeticVo) obj;
                // The state is changed on the passed object itself before it is saved, so any
                // other holder of that instance also sees the new value.
                cosmeticVo.state = 1;
                CosmeticRepository.Companion.getInstance(AppContextHolder.getAppContext()).updateCosmetic(cosmeticVo);
                return kotlin.Unit.INSTANCE;
            default:
                FeedbackActivity.p.getClass();
                // The result is true only when that single bit is set in the flags.
                if ((((FeedbackActivity) obj).getApplicationInfo().flags & 4194304) != 4194304) {
                    flagSet = false;
                }
                return Boolean.valueOf(flagSet);
        }
    }
}
