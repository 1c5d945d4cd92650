/*
 * Click handler for a tip row's like button. It toggles the row's Counter.count between 1 and 0
 * and then shows the new state as the selection of that row's LikeButton.
 */
package com.google.gson.avo.module;

import widget.LikeButton;

import workout.Counter;

import android.view.View;

class TipsListModule$TipsListAdapter$2 implements View.OnClickListener {
    final com.google.gson.avo.module.TipsListModule.TipsListAdapter this$1;
    final Counter val$info;
    final com.google.gson.avo.module.TipsListModule.TipsListAdapter.TipsItemHolder val$realHolder;

    public TipsListModule$TipsListAdapter$2(com.google.gson.avo.module.TipsListModule.TipsListAdapter adapter, Counter info, com.google.gson.avo.module.TipsListModule.TipsListAdapter.TipsItemHolder realHolder) {
        super();
        this.this$1 = adapter;
        val$info = info;
        val$realHolder = realHolder;
    }

    @Override
    public void onClick(View view) {
        // Only a count of exactly 1 is treated as liked, so 0 or any other value becomes 1, and
        // repeated clicks go 1 → 0 → 1.
        if (val$info.count == 1) {
            val$info.count = 0;
            TipsListModule.getBaseVo(this.this$1.module).getClass();
        } else {
            val$info.count = 1;
            TipsListModule.getBaseVo(this.this$1.module).getClass();
        }

        // Selection is set after the toggle, so the button shows the new count and is selected
        // only when it is 1.
        LikeButton likeButton = val$realHolder.likeButton;
        int count = val$info.count;
        likeButton.setSelected(count == 1);
    }
}
