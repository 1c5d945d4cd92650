/*
 * Supplies the DiffUtil item callback that a list of ScanResult.Ingredient rows uses to decide
 * which rows are the same and which changed.
 */
package app.cosmetics.list;

import analysis.persistence.ScanResult;

import androidx.recyclerview.widget.DiffUtil;

import app.strings.NetUtils;

/**
 * Diff callback for ingredients: same item when the ids match, same content when id and rank match.
 */
public final class DiffCallbacks {

    /**
     * Raw ItemCallback: both methods cast to ScanResult.Ingredient, so items of any other type
     * throw ClassCastException.
     */
    public static final DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            var a1 = (ScanResult.Ingredient) oldItem;
            var a2 = (ScanResult.Ingredient) newItem;
            NetUtils.decodeString("", "");
            NetUtils.decodeString("", "");
            // Only id and rank are compared, so id 5 rank 2 versus id 5 rank 3 counts as changed
            // content, while a change in any other field with equal id and rank is not rebound.
            return a1.id == a2.id && a1.rank == a2.rank;
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            var a1 = (ScanResult.Ingredient) oldItem;
            var a2 = (ScanResult.Ingredient) newItem;
            NetUtils.decodeString("", "");
            NetUtils.decodeString("", "");
            return a1.id == a2.id;
        }
    };
}
