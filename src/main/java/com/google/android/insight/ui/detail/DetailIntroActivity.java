package com.google.android.insight.ui.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import face.yoga.exercise.massage.skincare.R;
import model.Article;

/**
 * The intro to reading insight articles: the article's pages in a pager that shows how the pages
 * turn, then a last panel that closes the intro. Type 0 comes from the question mark of an
 * article, type 1 from the first topic opened.
 */
public final class DetailIntroActivity extends AppCompatActivity {
    /** The request code of the intro; the callers read it before opening or closing it. */
    public static int introCode = 0;
    public static final int DEFAULT_TYPE = 0;

    public String screenName = "insight_intro";
    /** Whether the pages are laid out right to left. */
    public boolean layoutFlag;
    public int type;
    public ArrayList<Article> articles = new ArrayList<>();
    public DetailIntroPagerAdapter introPagerAdapter;
    public ViewPager viewPager;
    /** The pager panel that slides out, and the closing panel that slides in after it. */
    public View slideView;
    public View nextView;

    /**
     * 3 and 4 show the current page turned on and back while the intro waits; 5 comes once the
     * pager has slid out.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleIntroMessage);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("articles");
        if (extra instanceof ArrayList) {
            articles = (ArrayList<Article>) extra;
        }
        type = getIntent().getIntExtra("type", DEFAULT_TYPE);
        screenName = type == 1 ? "insight_topic_intro" : "insight_intro";
        layoutFlag = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (articles.isEmpty()) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        FrameLayout pagerPanel = new FrameLayout(this);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        pagerPanel.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View tapArea = new View(this);
        tapArea.setOnClickListener(new IntroNavClickListener(this, 0));
        pagerPanel.addView(tapArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        slideView = pagerPanel;

        TextView gotIt = new TextView(this);
        gotIt.setText(R.string.ok);
        gotIt.setGravity(Gravity.CENTER);
        gotIt.setOnClickListener(new IntroGotClickListener(this, 0));
        nextView = gotIt;
        nextView.setVisibility(View.GONE);

        root.addView(slideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(nextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        introPagerAdapter = new DetailIntroPagerAdapter(this, articles, viewPager);
        viewPager.setAdapter(introPagerAdapter);
        handler.sendEmptyMessageDelayed(3, 1500L);
    }

    private boolean handleIntroMessage(Message message) {
        if (isFinishing() || introPagerAdapter == null) {
            return true;
        }
        switch (message.what) {
            case 3:
                introPagerAdapter.refreshCurrentPage(true);
                handler.sendEmptyMessageDelayed(4, 1500L);
                return true;
            case 4:
                introPagerAdapter.refreshCurrentPage(false);
                handler.sendEmptyMessageDelayed(3, 1500L);
                return true;
            default:
                return true;
        }
    }

    /** Closes the intro; 0 fades it out. */
    public void finishWithAnimation(int kind) {
        handler.removeCallbacksAndMessages(null);
        finish();
        if (kind == 0) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
