/*
 * Bridges GoodsInsightCardView card clicks to an ordinary View.OnClickListener and passes the
 * clicked view through as is.
 */
package app.insight;

import android.view.View;

import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.views.GoodsInsightCardView;

public final class CardClickAdapter implements GoodsInsightCardView.OnCardClickListener {

    public final View.OnClickListener clickListener;

    public CardClickAdapter(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void onCardClick(View view) {
        NetUtils.decodeString("","");
        // 调用原有的点击处理逻辑
        clickListener.onClick(view);
    }
}
