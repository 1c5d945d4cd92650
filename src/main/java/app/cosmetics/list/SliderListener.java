package app.cosmetics.list;

import analysis.persistence.DiaryEntry;

import app.diary.DiaryHolder;

/**
 * Writes slider values into the diary entry's ratio, score, count and intensity fields and
 * refreshes the list for non-negative ratio and intensity values.
 */
public final class SliderListener extends DiaryHolder.DiaryRowListener {
    public final DiaryEntry item;
    public final ContentAdapter adapter;

    public SliderListener(DiaryEntry en, ContentAdapter host) {
        item = en;
        adapter = host;
    }

    @Override
    public void onValueChanged(float fl) {
        if (item != null) item.ratio = fl;
        if (fl >= 0.0f) {
            adapter.refreshLayout();
        }
    }

    @Override
    public void onValueScrolled(float fl, int l) {
        switch (l) {
            case 0:
                if (item != null) item.averageScore = fl;
                break;
            case 1:
                if (item != null) item.count = (int) fl;
                break;
        }
    }

    @Override
    public void onIntValueChanged(int k) {
        if (item != null) item.intensity = k;
        if (k >= 0) {
            adapter.refreshLayout();
        }
    }
}
