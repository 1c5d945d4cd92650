/*
 * Shows the hot workouts as a horizontally paged card. setUp runs once, from the base constructor,
 * and sizes the page from the real screen width. layoutPager runs later, from HotViewUpdateJob
 * once the items are loaded; it lays out the ViewPager, builds a new HotPagerAdapter over the
 * shared items list and attaches it. HotListLoader fills that list in place, and the adapter reads
 * the same instance.
 */
package app.calendar;

import app.core.DisplayUtils;

import app.cosmetics.list.HotPagerAdapter;

import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.views.CustomViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public final class HotViewHolder extends BaseViewHolder2 {
    public int pageWidth;
    public int pageHeight;
    public int pageMargin;
    public HotPagerAdapter pagerAdapter;

    /**
     * Its initializer runs only after the base constructor has called findViews and setUp, so
     * neither hook may touch it.
     */
    public ArrayList items = new ArrayList();
    /**
     * -1 means no override. Any other value is used once by layoutPager as the side margin and
     * then reset to -1.
     */
    public int pendingMargin;
    public CustomViewPager viewPager;
    public ViewGroup pagerContainer;
    public View pagerParent;
    public View dotsView;
    public Handler handler;

    public HotViewHolder(View view) {
        super(view);
    }

    /**
     * Does nothing unless both the pager and its container were found, so a layout without them is
     * left untouched.
     */
    public static final void layoutPager(HotViewHolder holder) {
        if (holder.viewPager != null) {
            if (holder.pagerContainer != null) {
                // Width -1 is MATCH_PARENT; the height is the pageHeight computed in setUp.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, holder.pageHeight);
                int defaultMargin = (int) holder.context.getResources().getDimension(2131165783);
                // A pending margin replaces pageMargin for this one layout and is consumed at
                // once; later calls fall back to pageMargin.
                if (holder.pendingMargin != -1) {
                    params.setMargins(holder.pendingMargin, defaultMargin, holder.pendingMargin, 0);
                    holder.pendingMargin = -1;
                } else {
                    params.setMargins(holder.pageMargin, defaultMargin, holder.pageMargin, 0);
                }

                // maxWidth is the screen width less the left margin and one more fixed dimension.
                // scale is pageWidth as a fraction of it: for example, 889 px over a maxWidth of
                // 1020 px gives about 0.87, and that value is handed to the adapter.
                int maxWidth = DisplayUtils.getRealWidthPx(holder.context) - params.leftMargin - holder.context.getResources().getDimensionPixelSize(2131165753);
                float scale = (float) holder.pageWidth * 1.0f / (float) maxWidth;
                CustomViewPager viewPager = holder.viewPager;
                if (viewPager != null) {
                    // With clipping off on both the pager and its container, the children may draw
                    // outside their parent's bounds.
                    viewPager.setClipChildren(false);
                }

                ViewGroup container = holder.pagerContainer;
                if (container != null) {
                    container.setClipChildren(false);
                }

                if (viewPager != null) {
                    viewPager.setLayoutParams(params);
                }

                NetUtils.decodeString("", "");
                Context pagerContext = holder.context;
                ArrayList items = holder.items;
                // A new adapter is built on every call, always over the items list HotListLoader
                // filled, so a repeat call replaces the previous adapter.
                holder.pagerAdapter = new HotPagerAdapter(pagerContext, items, scale);
                if (viewPager != null) {
                    viewPager.setAdapter(holder.pagerAdapter);
                }

                if (viewPager != null) {
                    // Uses the plain pageMargin as the gap between pages, even when a pending
                    // margin set the side margins.
                    viewPager.setPageMargin(holder.pageMargin);
                }

                if (container != null) {
                    container.setOnTouchListener(new DispatchTouchListener(holder));
                }

            }
        }
    }

    @Override
    public final void findViews() {
        this.pagerContainer = (ViewGroup) this.view.findViewById(2131362910);
        this.viewPager = (CustomViewPager) this.view.findViewById(2131363875);
        this.pagerParent = this.view.findViewById(2131362911);
        this.dotsView = this.view.findViewById(2131362908);
    }

    @Override
    public final void setUp() {
        // Main-looper handler, so work posted through it runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.pageMargin = (int) this.context.getResources().getDimension(2131165771);
        // For example, a 1080 px wide screen gives a pageWidth of 889 px (1080 × 0.824 truncated)
        // and a pageHeight of 678 px (889 × 0.76375407 truncated).
        int realWidthPx = (int) (DisplayUtils.getRealWidthPx(this.context) * 0.824f);
        this.pageWidth = realWidthPx;
        this.pageHeight = (int) ((float) this.pageWidth * 0.76375407f);
        ViewGroup.LayoutParams layoutParams = this.pagerParent != null ? this.pagerParent.getLayoutParams() : null;
        // The height is applied only when the parent's params are FrameLayout params; other
        // layouts keep their own height.
        FrameLayout.LayoutParams lp = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
        if (lp != null) {
            lp.height = this.pageHeight;
        }

        if (this.pagerParent != null) {
            this.pagerParent.setLayoutParams(lp);
        }
    }
}
