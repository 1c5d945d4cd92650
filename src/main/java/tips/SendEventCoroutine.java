package tips;

import android.view.View;

/** A tap on a tip's like button: switches the like and tells the tip's listener. */
public final class SendEventCoroutine implements View.OnClickListener {
    private final BaseFragment tip;

    public SendEventCoroutine(BaseFragment tip) {
        this.tip = tip;
    }

    @Override
    public void onClick(View view) {
        if (tip.likeButton == null) {
            return;
        }
        boolean liked = !tip.likeButton.isSelected();
        tip.likeButton.setSelected(liked);
        if (tip.listener != null) {
            tip.listener.onLiked(liked ? 1 : 0, tip.getTipsId());
        }
    }
}
