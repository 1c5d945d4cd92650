/*
 * Shows a paged welcome carousel that advances on its own and leads to GuideActivity. initViews
 * first checks two slices of the install signature data and aborts on a mismatch. It then tunes
 * the pager and space weights for tall or short screens, scans the pages for their longest title
 * and description, and binds a ViewPager2 with its indicator. autoScrollTask is posted on the weak
 * handler with a 3000 ms delay, is rescheduled on each page selection and in onResume, and is
 * cleared in onPause. The next button navigates once per resume, and launchFlag survives
 * recreation through saved state.
 */
package face.yoga.exercise.massage.skincare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import adapter.WelcomePagerAdapter;

import app.core.EventLogger;

import base.BaseActivity;

import cipher.StringCipher;

import kotlin.text.Charsets;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.ViewPagerLineIndicator2;

import app.text.TextFormatter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import model.WelcomePage;

import paging.AutoScrollTask;

import protection.InstallSignature;

import utils.OnSingleClickListener;
import utils.ScreenUtils;
import app.core.WeakHandler;

public final class WelcomeActivity extends BaseActivity implements WeakHandler.Host
{

    /**
     * Holds the WelcomePage items that both the adapter and the longest-text scan read.
     */
    public final ArrayList pages = new ArrayList<>();
    public WeakHandler<WelcomeActivity> handler;
    public int currentPage;
    public boolean isFirstShow = true;
    /**
     * Filled in by initViews; they start empty, so any non-empty text replaces them.
     */
    public String longestTitle = "";
    public String longestDescription = "";
    public boolean isNavigating;
    public boolean isShowEventLogged;
    public boolean launchFlag;
    /**
     * Posted 3000 ms after setup, after each resume and after each page selection.
     */
    public final AutoScrollTask autoScrollTask = new AutoScrollTask(this, 2);
    public ViewPager2 viewPager;
    public View spaceView;
    public TextView nextText;
    public ViewPagerLineIndicator2 indicator;

    public static final int DEFAULT_MODE;

    static
    {
        DEFAULT_MODE = 0;
        StringCipher.decode("", "");
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_welcome;
    }

    @Override
    public final void initViews() {
        // compare a slice of the signing data with the expected bytes and abort on mismatch
        try {
            // Takes a 31-character slice of the install signature data and encodes it as UTF-8
            // bytes for comparison with the expected bytes.
            String substring = InstallSignature.read(this).substring(2161, 2192);
            Charset charset = Charsets.UTF_8;
            byte[] bytes = substring.getBytes(charset);
            byte[] bytes2 = "".getBytes(charset);
            // The parity of the current time picks one of two checks: a partial prefix comparison
            // or a full Arrays.equals comparison.
            if (System.currentTimeMillis() % 2 == 0) {
                // The limit comes from the random source with bytes.length / 2 as its bound, which
                // is 15 for 31 single-byte characters, and indices 0 through limit are compared.
                int limit = InstallSignature.random.nextInt(0, bytes.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        // 134217728 equals 0x8000000, so the XOR below is zero only when every
                        // compared byte matched; the 16 set on a mismatch gives a non-zero XOR and
                        // aborts.
                        result = 134217728;
                        break;
                    }
                    if (bytes[i] != bytes2[i]) {
                        result = 16;
                        break;
                    }
                    i++;
                }
                if ((result ^ 0x8000000) != 0) {
                    InstallSignature.abort();
                    throw null;
                }
            } else if (!Arrays.equals(bytes2, bytes)) {
                InstallSignature.abort();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            InstallSignature.abort();
            throw null;
        }

        try {
            // The same two-way check runs again on a second 31-character slice.
            String substring = InstallSignature.read(this).substring(207, 238);
            Charset charset = Charsets.UTF_8;
            byte[] bytes = substring.getBytes(charset);
            byte[] bytes2 = "".getBytes(charset);
            if (System.currentTimeMillis() % 2 == 0) {
                int limit = InstallSignature.random.nextInt(0, bytes.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        result = 134217728;
                        break;
                    }
                    if (bytes[i] != bytes2[i]) {
                        result = 16;
                        break;
                    }
                    i++;
                }
                if ((result ^ 0x8000000) != 0) {
                    InstallSignature.abort();
                    throw null;
                }
            } else if (!Arrays.equals(bytes2, bytes)) {
                InstallSignature.abort();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            InstallSignature.abort();
            throw null;
        }
        this.viewPager = (ViewPager2) findViewById(R.id.view_pager);
        this.spaceView = findViewById(R.id.space_2);
        this.nextText = (TextView) findViewById(R.id.next_tv);
        this.indicator = (ViewPagerLineIndicator2) findViewById(R.id.indicator);
        this.handler = new WeakHandler<>(this);
        // Tall screens get weights of 670 for the pager and 24 for the space, and short screens
        // 646 and 48; other screens keep the layout's values. Both casts assume ConstraintLayout
        // params.
        if (ScreenUtils.isTallScreen(this)) {
            ViewPager2 viewPager2 = this.viewPager;
            ViewGroup.LayoutParams layoutParams = viewPager2 != null ? viewPager2.getLayoutParams() : null;
            ConstraintLayout.LayoutParams pagerParams = (ConstraintLayout.LayoutParams) layoutParams;
            if (pagerParams != null) {
                pagerParams.verticalWeight = 670.0f;
            }
            if (viewPager2 != null) {
                viewPager2.setLayoutParams(pagerParams);
            }
            View view = this.spaceView;
            ViewGroup.LayoutParams layoutParams2 = view != null ? view.getLayoutParams() : null;
            ConstraintLayout.LayoutParams spaceParams = (ConstraintLayout.LayoutParams) layoutParams2;
            if (spaceParams != null) {
                spaceParams.verticalWeight = 24.0f;
            }
            if (view != null) {
                view.setLayoutParams(spaceParams);
            }
        } else if (ScreenUtils.isShortScreen(this)) {
            ViewPager2 viewPager22 = this.viewPager;
            ViewGroup.LayoutParams layoutParams3 = viewPager22 != null ? viewPager22.getLayoutParams() : null;
            ConstraintLayout.LayoutParams pagerParams2 = (ConstraintLayout.LayoutParams) layoutParams3;
            if (pagerParams2 != null) {
                pagerParams2.verticalWeight = 646.0f;
            }
            if (viewPager22 != null) {
                viewPager22.setLayoutParams(pagerParams2);
            }
            View view2 = this.spaceView;
            ViewGroup.LayoutParams layoutParams4 = view2 != null ? view2.getLayoutParams() : null;
            ConstraintLayout.LayoutParams spaceParams2 = (ConstraintLayout.LayoutParams) layoutParams4;
            if (spaceParams2 != null) {
                spaceParams2.verticalWeight = 48.0f;
            }
            if (view2 != null) {
                view2.setLayoutParams(spaceParams2);
            }
        }
        // Only a strictly longer text replaces the current one, so ties keep the earlier page:
        // titles "ab", "cd", "xyz" leave "xyz", while "ab", "cd" leave "ab".
        for (WelcomePage page : (ArrayList<WelcomePage>) pages) {
            if (page.title.length() > longestTitle.length()) {
                longestTitle = page.title;
            }
            if (page.description.length() > longestDescription.length()) {
                longestDescription = page.description;
            }
        }
        WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(this, pages);
        ViewPager2 viewPager23 = this.viewPager;
        if (viewPager23 != null) {
            viewPager23.setAdapter(pagerAdapter);
        }
        ViewPager2 viewPager24 = this.viewPager;
        if (viewPager24 != null) {
            // Keeps two pages on each side of the current one built.
            viewPager24.setOffscreenPageLimit(2);
        }
        ViewPager2 viewPager25 = this.viewPager;
        if (viewPager25 != null) {
            viewPager25.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public final void onPageSelected(int position) {
                    // Removing and reposting restarts the 3000 ms countdown on every selection,
                    // manual swipes included, so each page gets a full interval before the next
                    // automatic advance.
                    Handler weakHandler = handler;
                    AutoScrollTask task = autoScrollTask;
                    if (weakHandler != null) {
                        weakHandler.removeCallbacks(task);
                    }
                    currentPage = position;
                    Handler weakHandler2 = handler;
                    if (weakHandler2 != null) {
                        weakHandler2.postDelayed(task, 3000L);
                    }
                }
            });
        }
        ViewPager2 viewPager26 = this.viewPager;
        if (viewPager26 != null) {
            viewPager26.setCurrentItem(0);
        }
        // Schedules the first automatic advance 3000 ms after setup.
        Handler weakHandler = this.handler;
        if (weakHandler != null) {
            weakHandler.postDelayed(autoScrollTask, 3000L);
        }
        ViewPagerLineIndicator2 viewPagerLineIndicator2 = this.indicator;
        if (viewPagerLineIndicator2 != null) {
            viewPagerLineIndicator2.bindViewPager(this.viewPager);
        }
        TextView textView = this.nextText;
        if (textView != null) {
            String string = getString(2131887147);
            textView.setText(TextFormatter.format(string));
        }
        View view4 = this.nextText;
        if (view4 != null) {
            view4.setOnClickListener(new OnSingleClickListener() {
                @Override
                public final void onSingleClick(View view) {
                    // Guards against repeated taps starting GuideActivity more than once; onResume
                    // clears the flag.
                    if (isNavigating) {
                        return;
                    }

                    isNavigating = true;
                    WelcomeActivity context = WelcomeActivity.this;

                    GuideActivity.Companion.start(context);
                    EventLogger.logEvent(context,
                        StringCipher.decode("",
                                ""), "");
                    finish();
                }
            });
        }
    }

    @Override
    public final boolean hasLaunchFlag() {
        return launchFlag;
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.td_slide_in_right, R.anim.td_slide_out_left);
        // Clears all pending handler work, including autoScrollTask, so no page change runs after
        // finishing.
        Handler weakHandler = handler;
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onSkipped() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean z;
        // Saved state takes precedence over the intent; with neither present launchFlag is false.
        if (bundle != null) {
            z = bundle.getBoolean(
                    StringCipher.decode("", ""));
        } else {
            Intent intent = getIntent();
            z = intent != null && intent.getBooleanExtra(
                    StringCipher.decode("", ""), false);
        }
        this.launchFlag = z;
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes only autoScrollTask here; onPause and finish clear everything on the handler.
        Handler weakHandler = handler;
        if (weakHandler != null) {
            weakHandler.removeCallbacks(autoScrollTask);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Handler weakHandler = handler;
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Handler weakHandler = handler;
        if (weakHandler != null) {
            // Restarts automatic scrolling, since onPause removed all pending work.
            weakHandler.postDelayed(autoScrollTask, 3000L);
        }
        isNavigating = false;
        // Logs the show event once per activity instance, not on every resume.
        if (!isShowEventLogged) {
            EventLogger.logEvent(this,
                    StringCipher.decode("",
                            ""),
                    StringCipher.decode("",
                            ""));
            isShowEventLogged = true;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under the key that onCreate reads back on recreation.
        bundle.putBoolean(StringCipher.decode("",
                ""), this.launchFlag);
    }
}
