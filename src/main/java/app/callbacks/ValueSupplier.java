/*
 * Kotlin Function0 that returns one of four values, chosen by a type code paired with a matching
 * target. It returns the sound option mode from an intent extra, saves a CosmeticVo and returns
 * Unit, returns the isDark flag of a FeedbackActivity, or returns the current step from a
 * BasePlanFragment's view model. Each branch casts the target, so a wrong pairing throws
 * ClassCastException.
 */
package app.callbacks;

import android.content.Intent;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity;
import face.yoga.exercise.massage.skincare.vo.CosmeticVo;
import face.yoga.exercise.massage.skincare.database.CosmeticRepository;

import app.core.ExerciseCollection;
import app.strings.NetUtils;
import app.anim.BasePlanFragment;
import app.context.AppContextHolder;

public final class ValueSupplier implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final Object target;

    public ValueSupplier(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                int mode = SoundOptionActivity.DEFAULT_MODE;
                Intent intent = ((SoundOptionActivity) obj).getIntent();
                // Falls back to 1 when the activity has no intent or the extra is absent.
                return intent != null ? Integer.valueOf(intent.getIntExtra(NetUtils.decodeString("", ""), 1)) : 1;
            case 1:
                CosmeticRepository repository = CosmeticRepository.Companion.getInstance(AppContextHolder.getContext());
                CosmeticVo cosmeticVo = (CosmeticVo) obj;
                
                // Writes the cosmetic to the repository, then posts it to the repository's
                // LiveData. postValue delivers to observers on the main thread, so this branch can
                // be invoked from a background thread.
                repository.updateCosmetic(cosmeticVo);
                repository.getCosmeticsLiveData().postValue(cosmeticVo);
                return kotlin.Unit.INSTANCE;
            case 2:
                ExerciseCollection collection = FeedbackActivity.p;
                // When the extra is missing, getBooleanExtra returns false.
                return Boolean.valueOf(((FeedbackActivity) obj).getIntent().getBooleanExtra("isDark", false));
            default:
                // Any other type, including a negative one, returns the plan view model's step.
                return ((BasePlanFragment) obj).getPlanViewModel().getStep();
        }
    }
}
