/*
 * Shows a swipeable run of articles taken from the launching intent, advancing pages on a timer
 * and holding locked articles behind an ad unlock. onCreate reads the article list and start
 * indexes, puts each article's cover in front of its pages, and builds the pager adapter.
 * AutoScrollTask ticks every 10 ms on the Timer thread and counts progress per pager item in
 * pageProgress until the configured page duration. It then asks the adapter for the next page,
 * swipes to the next article, or shows an unlock ad. isResumed and isTransitioning gate the
 * ticking, and onResume re-checks the unlock state and restarts the timer.
 */
package com.zaldadex.insight.ui.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.zaldadex.insight.ui.view.MyViewPager;

import face.yoga.exercise.massage.skincare.R;

import ads.AdManager;
import model.Article;
import base.BaseInsightActivity;
import transform.PageTransformer;
import utils.Analytics;
import utils.SettingsManager;
import utils.ShareFileHelper;
import locator.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ArticleDetailActivity
  extends BaseInsightActivity
  {

  public  MyViewPager      viewPager;
  public  ArticlePagerAdapter pagerAdapter;
  public  ArrayList<Article>    articles;
  public  int                  currentIndex;
  public  Article              currentArticle;
  /**
   * Start page handed to the adapter from the intent's page_index extra, defaulting to 0.
   */
  public  int                  pageIndex;
  public  String            pageFrom           = "";

  /**
   * Replaced on every startAutoScroll, because a cancelled Timer cannot schedule again.
   */
  public  Timer             autoTimer;

  /**
   * Ticks only count while this is true; pausing clears it without cancelling the timer.
   */
  public  boolean           isResumed          = false;
  public  boolean           isTransitioning;
  public  boolean           isPending          = false;

  public boolean          isLoadingAd        = false;
  public boolean           hasAd              = false;
  /**
   * Restored from the saved bundle; when true, the next onResume releases the ad manager and
   * finishes.
   */
  public boolean           isAdShowingSaved       = false;
  /**
   * When set, the next onResume releases the ad manager and may restart auto-scroll.
   */
  public boolean           shouldRefresh          = false;
  public  AdManager         adManager;
  /**
   * Makes showAdOnce preload at most once per activity instance.
   */
  public  boolean           isFirstShow        = true;

  public  ProgressDialog    progressDialog;
  public  static long startTime;

  public  static boolean isRunning;

  public View      coverView;

  /**
   * Tick count per pager item, one slot per article; each slot is compared with the page duration
   * from SettingsManager.
   */
  public  float[] pageProgress;

  public  int pageItemIndex;


  /**
   * Static, so it is shared by every instance; onCreate records the shown article's id with value
   * 0.
   */
  public static final HashMap<Integer, Integer> visitedArticles = new HashMap<>();


  public ArticleDetailActivity() {
    NavigationTrigger trigger = NavigationTrigger.DEFAULT;
  }

  /**
   * Returns early while isProcessing is set, so repeated calls from the timer do not stack ads; it
   * sets the flag and posts message 0 to loadingHandler after 500 ms before asking the ad provider
   * for the unlock ad.
   */
  public final void showAd() {
    boolean processing = isProcessing;
    if (processing) {
      return;
    }
    isProcessing = true;
    loadingHandler.sendEmptyMessageDelayed(0, 500L);


    ((AdManager) ServiceLocator.getInstance().adProvider).showUnlockAd(this, currentArticle);
  }

  /**
   * The event value is id_page_quitType, where page is the 1-based index of the page at the
   * holder's position, or "finish" past the last page; article 12 at a page with index 2 and
   * quitType 1 gives "12_3_1".
   */
  public final void reportQuitClick(int quitType) {
    @SuppressWarnings("SpellCheckingInspection") ArticlePagerAdapter.PageHolder pageHolder = pagerAdapter.holders.get(currentIndex);
    if (pageHolder != null) {
      Analytics.logEvent(this,
          "insight_quit_click" ,
          currentArticle.id + "_" + (pageHolder.position < currentArticle.pages.size()?
              currentArticle.pages.get(pageHolder.position).index + 1 : "finish") + "_" + quitType);
      // Position 0 is the title page; the suffix is _2 only when the article has lockType 1 and is
      // not unlocked, otherwise _1.
      if (pageHolder.position == 0) {
        Analytics.logEvent(this,
            "insight_titlepage_quit" ,
            currentArticle.id + "_" + pageFrom + (adManager != null && adManager.isUnlocked(this, currentArticle) ?
                "_1" : (currentArticle.lockType == 1 ? "_2" : "_1")));
      }
    }
  }


  @Override
  public final void onCreate(Bundle page) {
    super.onCreate(page);

    Intent intent = getIntent();

    articles = (ArrayList<Article>) intent.getSerializableExtra("articles");

    // Puts the cover in front of the pages unless it is already first, compared by reference, so a
    // repeated pass cannot duplicate it: pages [p1,p2] with cover c become [c,p1,p2], and a second
    // pass leaves them as they are.
    for (int i = 0; i < articles.size(); i++) {
      Article pageTransition = articles.get(i);
      if (pageTransition.cover != null && pageTransition.hasCover
          && (pageTransition.pages.isEmpty() || pageTransition.pages.get(0) != pageTransition.cover)) {
        pageTransition.pages.add(0, pageTransition.cover);
      }
    }

    currentIndex = intent.getIntExtra("article_index", 0);
    currentArticle = articles.get(currentIndex);
    visitedArticles.put(currentArticle.id, 0);

    pageIndex = intent.getIntExtra("page_index", 0);

    pageFrom = intent.getStringExtra("page_from");
    // A missing page_from extra becomes "", so later string joins never print "null".
    pageFrom = null != pageFrom? pageFrom : "";

    adManager = (AdManager)ServiceLocator.getInstance().adProvider;
    if (adManager != null) {
      // Unlock state at creation; onResume compares against it to notice an unlock that happened
      // while the screen was away.
      hasAd = adManager.isUnlocked(this, currentArticle);
    }

    isResumed = true;


    setContentView(R.layout.insight_activity_article_detail);
    initViews();
    setTitle("");


    viewPager = findViewById(R.id.vp_article);
    coverView = findViewById(R.id.v_cover);
    coverView.setOnClickListener(new CoverClickListener());
    // 8 is View.GONE, so the cover starts hidden.
    coverView.setVisibility(8);

    // Java already zeroes new float arrays; the loop only makes the starting value explicit.
    pageProgress = new float[articles.size()];
    for (int i = 0; i < articles.size(); i++) {
      pageProgress[i] = 0.0F;
    }

    pagerAdapter = new ArticlePagerAdapter(this, articles, pageIndex, viewPager, pageFrom);
    viewPager.setAdapter(pagerAdapter);
    // Keeps up to three pages on each side of the current one alive.
    viewPager.setOffscreenPageLimit(3);
    viewPager.x(new PageTransformer());
    viewPager.setCurrentItem(currentIndex);
    if (adManager != null) {
      Article article = articles.get(currentIndex);
      adManager.loadAd();
    }

    viewPager.b(new PageChangeListener(this));

    (new Handler()).postDelayed(new DelayedStarter(this), 500L);

    // Brings back the flag written in onSaveInstanceState, so onResume can close the screen after
    // re-creation; the Boolean is unboxed from Bundle.get.
    if (page != null) {
      isAdShowingSaved = (Boolean) page.get("ad_showing");
    }
  }


  /**
   * Called from the timer thread, so the preload is posted to the UI thread; the flag flips before
   * the post, so later ticks skip it.
   */
  public final void showAdOnce() {
    if (isFirstShow && adManager != null) {
      isFirstShow = false;
      runOnUiThread(new Runnable() {
        @Override
        public final void run() {
          adManager.preload();
        }
      });
    }

  }




  /**
   * Cancels any earlier timer first, so two tasks never tick the same array, and resets the
   * current item's count. At a 10 ms period, a duration of 500 ticks is about five seconds if the
   * timer keeps pace.
   */
  public final void startAutoScroll() {
    stopAutoScroll();
    autoTimer = new Timer();
    pageProgress[viewPager.getCurrentItem()] = 0.0F;
    ArticleDetailActivity.AutoScrollTask autoScrollTask = new AutoScrollTask();
    autoTimer.schedule(autoScrollTask, 0L, 10L);
  }




  /**
   * Timer.cancel may run more than once without harm, so this is safe to call with no timer
   * running.
   */
  public final void stopAutoScroll() {
    if (autoTimer != null) {
      autoTimer.cancel();
    }

  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (adManager != null) {
      adManager.handleActivityResult();
    }

  }


  @Override
  public final void onResume() {
    super.onResume();

    if (isAdShowingSaved) {
      // An ad was showing when the state was saved, so close the screen
      isAdShowingSaved = false;
      if (adManager != null) {
        adManager.release();
      }

      finish();
    } else {

      // Restarts ticking when the article is unlocked, is not lockType 1, or its holder sits at
      // position 0.
      if (shouldRefresh) {
        shouldRefresh = false;

        if (adManager != null) {
          adManager.release();
        }

        boolean hasAd = adManager != null && adManager.isUnlocked(this, currentArticle);
        boolean isFinishPage = pagerAdapter.holders.get(currentIndex) != null && pagerAdapter.holders.get(currentIndex).position == 0;
        if (hasAd || (currentArticle.lockType != 1) || isFinishPage) {
          startAutoScroll();
        }
      }

      // Unlock re-checks are skipped while an ad is loading.
      if (!isLoadingAd) {
        // Only articles that were locked and not unlocked at the last check are re-checked; an
        // unlock of a lockType 1 article hides every holder's lock overlay and restarts the timer.
        if (!this.hasAd && currentArticle.lockType != 0) {

          boolean nowHasAd = adManager != null && adManager.isUnlocked(this, currentArticle);
          if (this.hasAd != nowHasAd && currentArticle.lockType == 1) {
            this.hasAd = nowHasAd;

            for (ArticlePagerAdapter.PageHolder pageHolder : pagerAdapter.holders.values()) {
              if (pageHolder != null) {
                pageHolder.lockView.setVisibility(View.GONE);
              }
            }

            isResumed = true;
            startAutoScroll();
          } else {

            // Resumes only if the current page has not reached its duration, so a finished page
            // stays paused.
            if (pageProgress[viewPager.getCurrentItem()] < SettingsManager.getInstance().getPageDuration(this)) {
              isResumed = true;
            }
          }
        } else {
          // Already unlocked, or lockType 0, so ticking always resumes.
          isResumed = true;
        }
      }
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    // The timer keeps running but its task does nothing until isResumed is true again.
    isResumed = false;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    isRunning = false;

    long l = (System.currentTimeMillis() - startTime) / 1000L;

    // Cancels the timer so its thread stops ticking once the activity is gone.
    stopAutoScroll();
    if (adManager != null) {
      adManager.release();
    }
  }



  @Override
  public final void setLogTag() {
    this.logTag = "ArticleDetailActivity";
  }

  @Override
  public final void exitWithAnimation(int anim) {
    // Freezes ticking during the exit; with an ad manager, finishing waits for onAdClosed on the
    // object passed to showExitAd, and anim 0 selects the right-out animation.
    isResumed = false;

    if (adManager != null) {
      ArticlePagerAdapter.PageHolder curPageHolder = pagerAdapter.holders.get(currentIndex);
      if (curPageHolder != null) {
        adManager.logExit();
      }

      adManager.showExitAd(new Object() {
        public final void onAdClosed() {
            Activity activity = ArticleDetailActivity.this;
            activity.finish();
            activity.overridePendingTransition(0, anim == 0 ? R.anim.insight_right_out : anim);
          }
        });
    } else {
      finish();
      overridePendingTransition(0, anim == 0 ? R.anim.insight_right_out : anim);
    }
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Logs a quit of type 1 before default handling, so back still works as normal.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      reportQuitClick(1);
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    super.onMultiWindowModeChanged(isInMultiWindowMode);
    // Waits 500 ms, then has the adapter lay out again and refreshes the current item's holder on
    // the UI thread.
    try {
      new Handler().postDelayed(new Runnable() {
        @Override
        public final void run() {
          ArticlePagerAdapter adapter = ArticleDetailActivity.this.pagerAdapter;
          if (adapter != null) {
            adapter.refreshLayout();
            int currentItem = adapter.viewPager.getCurrentItem();
            ArticlePagerAdapter.PageHolder pageHolder = adapter.holders.get(currentItem);
            if (pageHolder != null) {
              PageRefreshRunnable refreshRunnable = new PageRefreshRunnable(adapter, pageHolder, currentItem);
              adapter.activity.runOnUiThread(refreshRunnable);
            }
          }
        }
      }, 500L);
    } catch (Exception | Error e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outBundle) {
    // Lets onCreate restore the ad-showing flag if the activity is re-created.
    outBundle.putBoolean("ad_showing", isAdShowingSaved);
    super.onSaveInstanceState(outBundle);
  }

  public enum NavigationTrigger {
    DEFAULT(0, "Default"),
    CLICK(1, "Click"),
    SCROLL(2, "Scroll"),
    AUTO(3, "Auto");

    final int    id;
    final String name;

    NavigationTrigger(int id, String name) {
      this.id = id;

      this.name = name;
    }
  }

  /**
   * Message 1 carries the screenshot path in obj: the dialog is dismissed and the files are
   * shared; a non-String obj is logged and resent as message 2. Message 2 is the failure path:
   * dismiss, toast, and resume ticking.
   */
  public  final  Handler shareHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public final void handleMessage(Message message) {
        int i = message.what;
        ArticleDetailActivity activity = ArticleDetailActivity.this;
        if (i != 1) {
          if (i == 2) {
            try {
              // The dismiss is guarded, so an exception from it cannot stop the toast or the
              // resume.
              if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

            Toast.makeText(activity.getApplicationContext(), activity.getString(2131886654), Toast.LENGTH_SHORT).show();
            activity.isResumed = true;
          }
        } else {
          try {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            } catch (Exception e) {
              e.printStackTrace();
            }


            if (message.obj instanceof String) {
                Analytics.logEvent(activity, activity.logTag, "screenShot-finish-" + activity.currentArticle.id);
                try {
                    String path = (String) message.obj;

                    Log.e("share path", path);

                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setType("application/octet-stream");


                    ArrayList<? extends Parcelable> uris = ShareFileHelper.collectUris(activity, path);
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);

                    // From API 24 on, receivers get read permission on the shared URIs; setFlags
                    // replaces any other flags on the intent.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Analytics.logError(activity, activity.currentArticle.id + " parameter error");
                Analytics.logEvent(activity, activity.logTag, "screenShot-error4-" + activity.currentArticle.id);
                sendEmptyMessage(2);
              }

        }

      }
    };


  /**
   * Runs on the Timer thread, not the UI thread, so pager moves and ads go through runOnUiThread.
   */
  public final class AutoScrollTask extends TimerTask {

        @Override
        public final void run() {
          ArticleDetailActivity activity = ArticleDetailActivity.this;
          if (isResumed && !ArticleDetailActivity.this.isTransitioning) {
            if (pageProgress[viewPager.getCurrentItem()] < SettingsManager.getInstance().getPageDuration(activity)) {
              pageProgress[viewPager.getCurrentItem()] = pageProgress[viewPager.getCurrentItem()] + 1.0F;
              // The exact-equal test fires once, on the tick that brings the count up to the
              // duration.
              if (pageProgress[viewPager.getCurrentItem()] == SettingsManager.getInstance().getPageDuration(activity)) {
                boolean hasAd = adManager != null && adManager.isUnlocked(activity, currentArticle);

                if (hasAd || (currentArticle.lockType != 1)) {
                  pageProgress[viewPager.getCurrentItem()] = 0.0F;
                  // A true result means the adapter handled the advance: the timer keeps running
                  // and showAdOnce may preload. A false result stops the timer and swipes to the
                  // next article.
                  boolean updated = pagerAdapter.updateProgress(true);
                  if (updated) {
                    showAdOnce();
                    return;
                  } else {
                    stopAutoScroll();
                    if (viewPager.getCurrentItem() != articles.size() - 1) {
                      runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            NavigationTrigger trigger = NavigationTrigger.AUTO;
                            ViewPager pager = ArticleDetailActivity.this.viewPager;
                            pager.v(pager.getCurrentItem() + 1);
                          }
                        });
                      return;
                    } else {
                      // On the last article the count is pinned at the duration, so onResume will
                      // not resume ticking and later ticks stop the timer.
                      pageProgress[viewPager.getCurrentItem()] = SettingsManager.getInstance().getPageDuration(activity);
                    }
                  }
                } else {
                  // The article is locked and not unlocked, so ticking stops and the unlock ad is
                  // shown on the UI thread.
                  stopAutoScroll();
                  runOnUiThread(new Runnable() {
                      @Override
                      public final void run() {
                        showAd();
                      }
                    });
                  return;
                }
              }
              // Redraws progress after an ordinary tick, without advancing the page.
              pagerAdapter.updateProgress(false);
            } else {
              // The count is already at or past the duration, so the timer is stopped.
              stopAutoScroll();
            }
          }
        }
      }

}
