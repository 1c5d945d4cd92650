/*
 * Keeps one list row's child views in final fields, handed in by whoever inflated the row, so the
 * adapter binds data to them without repeated lookups.
 */
package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One training card row of the unpaid-guide tip: icon, days left, hint, name, level and progress. */
public class GuideUnPayItemHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView daysLeftView;
    public final TextView hintView;
    public final TextView nameView;
    public final TextView levelView;
    public final ProgressBar progressBar;

    /**
     * Does no lookup of its own: the caller must pass children of itemView, which super keeps as
     * the row's root.
     */
    public GuideUnPayItemHolder(View itemView, ImageView iconView, TextView daysLeftView, TextView hintView,
                                TextView nameView, TextView levelView, ProgressBar progressBar) {
        super(itemView);
        this.iconView = iconView;
        this.daysLeftView = daysLeftView;
        this.hintView = hintView;
        this.nameView = nameView;
        this.levelView = levelView;
        this.progressBar = progressBar;
    }
}
