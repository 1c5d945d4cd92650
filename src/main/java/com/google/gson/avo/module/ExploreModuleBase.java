package com.google.gson.avo.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.explore.ExploreModuleList;

/**
 * One module of the explore page. A module is given its parsed value object through initData and
 * builds its own view; the page's list gives each module a view type of its own.
 */
public abstract class ExploreModuleBase<T> {
    protected Activity mActivity;
    protected T baseVo;

    public ExploreModuleBase(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void initData(T vo);

    /**
     * The module's view, or null when there is nothing to show.
     */
    public abstract View onCreateView(ViewGroup parent);

    public abstract int getModuleType();

    public ExploreModuleList.ExploreViewHolder getViewHolder(ViewGroup parent) {
        View view = onCreateView(parent);
        if (view == null) {
            // A module with nothing to show still needs a row; an empty view takes no space.
            view = new View(parent.getContext());
        }
        return new ExploreModuleList.ExploreViewHolder(view);
    }

    public void onBindViewHolder(ExploreModuleList.ExploreViewHolder holder) {
    }

    public void onRecycledView() {
    }

    public void onDistory() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
