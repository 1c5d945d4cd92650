/*
 * Deferred action that writes the held CosmeticVo back through the CosmeticRepository singleton
 * when invoked and returns Unit. The object is saved with the field values it has at invoke time,
 * not those it had at construction.
 */
package app.ui8;

import app.context.AppContextHolder;
import face.yoga.exercise.massage.skincare.database.CosmeticRepository;
import face.yoga.exercise.massage.skincare.vo.CosmeticVo;

public final class CosmeticSaveAction implements kotlin.jvm.functions.Function0 {
    public final CosmeticVo cosmetic;

    public CosmeticSaveAction(CosmeticVo cosmeticVo) {
        this.cosmetic = cosmeticVo;
    }

    @Override
    public final Object invoke() {
        CosmeticRepository.Companion.getInstance(AppContextHolder.getAppContext()).updateCosmetic(this.cosmetic);
        return kotlin.Unit.INSTANCE;
    }
}
