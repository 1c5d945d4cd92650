package tips;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import widget.LikeButton;
import workout.Counter;

/** One tip of the tips module's grouped row: cover, title and like button. */
public final class BaseFragment extends FrameLayout {
    public ImageView ivCover;
    public TextView tvTitle;
    public LikeButton likeButton;
    public Counter data;
    public ItemHolder listener;

    public BaseFragment(Context context) {
        super(context);
    }

    /** Shows {@code info}; its count is the tip's id. */
    public void setData(Counter info) {
        this.data = info;
    }

    public int getTipsId() {
        return data != null ? data.count : -1;
    }

    public void setOnSubTipClickListener(ItemHolder listener) {
        this.listener = listener;
    }

    /** Hears the tip opened or liked. */
    public interface ItemHolder {
        void onClick(int tipsId);

        void onLiked(int isLiked, int tipsId);
    }
}
