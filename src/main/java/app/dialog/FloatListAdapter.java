/*
 * Lists playback-rate values in a RecyclerView shown inside an AlertDialog. Each row shows one
 * value and is highlighted when that value equals AudioPrefs.playRate. Each row also gets a
 * PlayRateClickListener built from its holder and value. The adapter keeps its own list, filled
 * from the caller's.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.audio2.AudioPrefs;
import app.systembars.PlayerViewHost;
import face.yoga.exercise.massage.skincare.R;

import java.util.ArrayList;

public final class FloatListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The constructor copies the caller's elements in, so adding to or removing from the caller's
     * list later does not change the rows.
     */
    public final ArrayList<Float> items = new ArrayList<>();
    public final AlertDialog dialog;

    public FloatListAdapter(Context context, ArrayList<Float> items, AlertDialog dialog) {
        this.items.addAll(items);
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FloatViewHolder typedHolder = (FloatViewHolder) holder;
        Float value = items.get(position);
        float current = AudioPrefs.playRate;
        TextView view = typedHolder.label;
        // The Float is unboxed and compared exactly, so 1.5f matches a stored 1.5f, but a value
        // that differs in the last bit does not.
        if (current == value) {
            int bgColor = context.getResources().getColor(R.color.color_play_rate_item_slect);
            view.setBackgroundColor(bgColor);
        } else {
            int bgColor = context.getResources().getColor(R.color.color_play_rate_item_slect_norlam);
            view.setBackgroundColor(bgColor);
        }
        // String.valueOf on a Float prints Java's float form, for example 1.0 rather than 1.
        view.setText(String.valueOf(value));
        // A fresh listener is set on every bind, so a recycled row always acts on the value it
        // currently shows.
        view.setOnClickListener(new PlayRateClickListener(typedHolder, value));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        
        // Rows use the platform's single-text list item, whose text view is android.R.id.text1.
        View view = PlayerViewHost.inflateView(parent,
                android.R.layout.simple_list_item_1,
                parent,
                false);
        return new FloatViewHolder(view);
    }


    /**
     * Holds the row's text view; the adapter field points back to the enclosing adapter instance.
     */
    public final class FloatViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final FloatListAdapter adapter = FloatListAdapter.this;
        public FloatViewHolder(@NonNull View itemView) {
            super(itemView);
            this.label = itemView.findViewById(android.R.id.text1);
        }
    }

}
