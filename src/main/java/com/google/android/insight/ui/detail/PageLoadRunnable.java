package com.google.android.insight.ui.detail;

/**
 * {@link Runnable} with two uses: kind 0 binds the holder's page of an article, or the
 * finish page once all pages are shown; any other kind passes the index and argument
 * on to the receiver.
 */
public final class PageLoadRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    /** Construct an ArticlePagerAdapter page Runnable. */
    public PageLoadRunnable(ArticlePagerAdapter detail, ArticlePagerAdapter.PageHolder holder, int index) {
        this.kind = 0;
        this.target = detail;
        this.payload = holder;
        this.index = index;
    }

    /** Construct a Runnable that calls {@code receiver.c(index, argument)}. */
    public PageLoadRunnable(androidx.camera.core.impl.l_2 receiver, int index, androidx.camera.core.impl.o_2 argument) {
        this.kind = 1;
        this.target = receiver;
        this.index = index;
        this.payload = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ArticlePagerAdapter detail = (ArticlePagerAdapter) target;
                detail.getClass();
                ArticlePagerAdapter.PageHolder holder = (ArticlePagerAdapter.PageHolder) payload;
                if (holder.index < detail.articles.get(index).pages.size())
                    detail.bindArticleView(index, holder.container, detail.articles.get(index), holder.index,
                            holder.upButton, holder.downButton, holder.thumbs, holder.root, holder.progressBars);
                else
                    detail.bindFinishPage(index, holder.container, detail.articles.get(index), holder.index,
                            holder.upButton, holder.downButton, holder.thumbs, holder.root, holder.progressBars);
                break;
            default:
                androidx.camera.core.impl.o_2 argument = (androidx.camera.core.impl.o_2) payload;
                ((androidx.camera.core.impl.l_2) target).c(index, argument);
                break;
        }
    }
}
