package typing.registry;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the view holders of one item type of a multi-type list; the list adapter
 * finds it through the type registry. A subclass overrides one create method and one bind
 * method under the name it likes: each default hands on to the next name.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> {

    public VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public VH createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    public void onBindViewHolder(VH holder, T item) {
        bind(holder, item);
    }

    public void bind(VH holder, T item) {
        bindViewHolder(holder, item);
    }

    public void bindViewHolder(VH holder, T item) {
        bindItem(holder, item);
    }

    public void bindItem(VH holder, T item) {
    }
}
