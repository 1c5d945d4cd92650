/*
 * Paging source that loads one page of cosmetics from the CosmeticRepository singleton and wraps
 * the outcome as a success or an error page result.
 */
package app.ui8;

import ads.view.PagingSourceBase;
import app.context.AppContextHolder;
import face.yoga.exercise.massage.skincare.database.CosmeticRepository;
import paging.PageResult;

public final class CosmeticPagingSource extends PagingSourceBase {
    @Override
    public final PageResult loadPage(int i, long j) {
        PageResult pageResult;
        try {
            // The long key is cast to int for the query, so keys beyond int range wrap. The next
            // key is always the key plus one, so key 3 leads to key 4. Any exception becomes a
            // PageError carrying its toString text.
            pageResult = new PageResult.PageSuccess(CosmeticRepository.Companion.getInstance(AppContextHolder.getAppContext()).getCosmeticVoPage(AppContextHolder.getAppContext(), (int) j, i), j + 1);
        } catch (Exception e) {
            pageResult = new PageResult.PageError(e.toString());
        }
        return pageResult;
    }
}
