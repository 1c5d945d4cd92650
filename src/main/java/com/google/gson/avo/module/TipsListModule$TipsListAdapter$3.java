/*
 * Click listener for a whole tip row in TipsListModule's adapter. It holds the adapter and the
 * row's Counter, and on click it only reads the module's value object, changing no counts or
 * views.
 */
package com.google.gson.avo.module;

import workout.Counter;

import android.view.View;

class TipsListModule$TipsListAdapter$3 implements View.OnClickListener {
    final com.google.gson.avo.module.TipsListModule.TipsListAdapter this$1;
    final Counter val$info;

    public TipsListModule$TipsListAdapter$3(com.google.gson.avo.module.TipsListModule.TipsListAdapter adapter, Counter info) {
        super();
        this.this$1 = adapter;
        val$info = info;
    }

    @Override
    public void onClick(View view) {
        TipsListModule.getBaseVo(this.this$1.module).getClass();
    }
}
