/*
 * Binds a list of WelcomePage objects into pager pages. onCreateViewHolder inflates
 * item_welcome_page and caches its two text views in a PageHolder, and onBindViewHolder copies the
 * page at the given position into them.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.WelcomeActivity;
import model.WelcomePage;

/** The pages of the welcome pager: each shows its title and description. */
public final class WelcomePagerAdapter extends RecyclerView.Adapter<WelcomePagerAdapter.PageHolder> {
    public final WelcomeActivity activity;
    /**
     * A raw list, so each element must be a WelcomePage or the cast in onBindViewHolder throws
     * ClassCastException; the list is kept by reference, so changes show only after the adapter is
     * notified.
     */
    public final ArrayList pages;

    public WelcomePagerAdapter(WelcomeActivity activity, ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welcome_page, parent, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        WelcomePage page = (WelcomePage) pages.get(position);
        holder.title.setText(page.title);
        holder.description.setText(page.description);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;

        public PageHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding a recycled page does no view searches.
            title = itemView.findViewById(R.id.tv_welcome_title);
            description = itemView.findViewById(R.id.tv_welcome_desc);
        }
    }
}
