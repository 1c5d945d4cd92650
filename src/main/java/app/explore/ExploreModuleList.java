/*
 * Shows a list of explore modules in a RecyclerView between a blank header and a blank footer. The
 * spacer heights come from the MarginStyle's top and bottom margins in dp. refreshModules destroys
 * the old modules and refills the list in place, then refreshes the spacer heights and notifies
 * the adapter. The adapter gives each distinct module object its own view type, an index into
 * typeModules assigned the first time the object is seen. The module at that index then creates
 * and binds its own view holder.
 */
package app.explore;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.style.MarginStyle;
import util.DensityUtils;
import app.widget.ModuleContainerView;

import com.google.gson.avo.module.ExploreModuleBase;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class ExploreModuleList {
    public ExploreModuleAdapter adapter;
    /**
     * A soft reference, so the list does not keep the activity alive; every use checks that get()
     * still returns it.
     */
    public SoftReference<Activity> activityRef;
    public boolean attached;
    public ModuleContainerView recyclerView;
    public ArrayList moduleList;
    public MarginStyle sizeConfig;

    /**
     * When attached, an empty input leaves everything unchanged and a non-empty input first clears
     * the container's child views. When not attached, an empty input simply empties the list.
     */
    public static void refreshModules(ExploreModuleList owner, ArrayList modules) {
        if (owner.attached) {
            if (modules.size() > 0) {
                owner.recyclerView.removeAllViews();
            } else {
                return;
            }
        }

        // Each old non-null module gets onDistory before it is dropped.
        for (ExploreModuleBase module : (ArrayList<ExploreModuleBase>) owner.moduleList) {
            if (module != null) {
                module.onDistory();
            }
        }

        // The list is cleared and refilled rather than replaced, so anything holding this same
        // list object sees the new modules.
        owner.moduleList.clear();
        owner.moduleList.addAll(modules);
        // Without an adapter or a live activity, the list still changes but heights are not
        // updated and no change is notified.
        if (owner.adapter != null
                && owner.activityRef != null
                && owner.activityRef.get() != null) {
            owner.adapter.updateHeaderHeight(owner.activityRef.get());
            owner.adapter.updateFooterHeight(owner.activityRef.get());
            owner.adapter.notifyDataSetChanged();
        }

    }

    public final class ExploreModuleAdapter extends RecyclerView.Adapter<ExploreViewHolder> {
        public final ArrayList modules;
        /**
         * Grows only and is matched by object identity. Types from replaced modules keep their
         * slots, so indices stay stable for holders already created.
         */
        private final ArrayList<Object> typeModules = new ArrayList<>();
        public View footerView;
        public View headerView;

        public ExploreModuleAdapter(ArrayList modules) {
            this.modules = modules;
        }

        @Override
        public ExploreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ExploreViewHolder holder;
            if (viewType == -1) {
                this.headerView = new View(parent.getContext());
                this.updateHeaderHeight(parent.getContext());
                holder = new ExploreViewHolder(this.headerView);
            } else if (viewType == -2) {
                this.footerView = new View(parent.getContext());
                this.updateFooterHeight(parent.getContext());
                holder = new ExploreViewHolder(this.footerView);
            } else {
                // A non-negative view type indexes typeModules, so every module instance gets its
                // own view type and builds its own holder.
                holder = ((ExploreModuleBase) this.typeModules.get(viewType)).getViewHolder(parent);
            }

            return holder;
        }

        /**
         * Does nothing until the header view exists. The width of -1 is MATCH_PARENT, and the
         * height is sizeConfig.marginTop converted from dp to pixels. Existing layout params get
         * only their height changed.
         */
        public final void updateHeaderHeight(Context context) {
            if (this.headerView != null
                    && ExploreModuleList.this.sizeConfig != null
                    && context != null) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) this.headerView.getLayoutParams();
                int height = DensityUtils.dpToPx(context, ExploreModuleList.this.sizeConfig.marginTop);
                if (lp == null) {
                    lp = new RecyclerView.LayoutParams(-1, height);
                    this.headerView.setLayoutParams(lp);
                } else {
                    lp.height = height;
                }

            }
        }

        /**
         * Mirrors updateHeaderHeight, using marginBottom for the footer.
         */
        public final void updateFooterHeight(Context context) {
            if (this.footerView != null
                    && ExploreModuleList.this.sizeConfig != null
                    && context != null) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) this.footerView.getLayoutParams();
                int height = DensityUtils.dpToPx(context, ExploreModuleList.this.sizeConfig.marginBottom);
                if (lp == null) {
                    lp = new RecyclerView.LayoutParams(-1, height);
                    this.footerView.setLayoutParams(lp);
                } else {
                    lp.height = height;
                }

            }
        }

        @Override
        public int getItemCount() {
            // Two extra items for the header and footer, so an empty module list still shows two
            // spacer rows.
            return this.modules.size() + 2;
        }

        // -1 is the header, -2 the footer, anything else an index into typeModules
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return -1;
            }
            if (position == this.modules.size() + 1) {
                return -2;
            }

            // With 3 modules, position 1 maps to module 0, position 3 to module 2, and position 4 is
            // the footer.
            Object module = this.modules.get(position - 1);
            // A linear identity search, so the same module object at two positions shares one view
            // type.
            for (int i = 0; i < this.typeModules.size(); i++) {
                if (this.typeModules.get(i) == module) {
                    return i;
                }
            }
            // The first time an object is seen it is appended, and its new index becomes its view
            // type.
            this.typeModules.add(module);
            return this.typeModules.size() - 1;
        }

        @Override
        public void onBindViewHolder(ExploreViewHolder holder, int position) {
            // The view type is recomputed from the position to find the owning module; header and
            // footer have negative types and are never bound.
            int itemViewType = this.getItemViewType(position);
            if (itemViewType >= 0) {
                ((ExploreModuleBase) this.typeModules.get(itemViewType)).onBindViewHolder(holder);
            }

        }

        @Override
        public void onViewRecycled(ExploreViewHolder holder) {
            super.onViewRecycled(holder);
            // The holder's view type indexes the module it was created for.
            int itemViewType = holder.getItemViewType();
            if (itemViewType >= 0) {
                ((ExploreModuleBase) this.typeModules.get(itemViewType)).onRecycledView();
            }

        }

    }

    /**
     * A plain holder around a given view, used directly for the header and footer spacers.
     */
    public static final class ExploreViewHolder extends RecyclerView.ViewHolder {
        public ExploreViewHolder(View view) {
            super(view);
        }
    }
}
