/*
 * Shows the breathing courses held in the shared SessionHolder list as horizontally swiped pages,
 * with a line indicator bound to the pager. onCreate reads the start page and category from saved
 * state or the launching intent, copies the course list, and finishes the screen when that list is
 * null or empty. initViews sizes the indicator, spacer views and pager differently for large and
 * regular screens, may shrink the title size so titles fit, then attaches the adapter, page
 * callback and scaling transformer. The page callback logs each selected page with the category
 * and is unregistered in onDestroy.
 */
package face.yoga.exercise.massage.skincare.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adapter.BreathingCourseAdapter;
import app.context.AppContextProvider;
import app.core.EventLogger;
import base.BaseActivity;
import app.analytics.SessionHolder;
import app.callbacks.ActionCallbackHandler;
import app.callbacks.BreathingStartCallback;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.ViewPagerLineIndicator2;

import fonts.FontLoader;
import app.model2.BreathingVo;
import app.subscription.SubscriptionChecker;
import app.systembars.StatusBarHelper;
import app.strings.StringDecoder;

import java.util.ArrayList;

import utils.ScreenUtils;
import ui.ViewClickListener;

public final class BreathingCourseActivity extends BaseActivity {
    public static final Launcher launcher = new Launcher();
    /**
     * Key under which categoryId is written in onSaveInstanceState and read back in onCreate, from
     * the bundle or from the intent extras.
     */
    public static final String courseTypeKey = StringDecoder.decode("", "");
    public ImageView backImage;
    public ArrayList<BreathingVo> courseList;
    public ViewPager2 viewPager;
    public ViewPagerLineIndicator2 indicator;
    public View topSpace;
    public View bottomSpace;
    public View indicatorSpace;
    public BreathingVo course;
    public BreathingCourseAdapter pagerAdapter;
    /**
     * Replaced in onCreate by the saved or intent value, which defaults to 0 there.
     */
    public int initialPosition = -1;
    /**
     * Also defaults to 1 in onCreate when neither the bundle nor the intent holds a value; it is
     * added to every page log entry.
     */
    public int categoryId = 1;
    /**
     * Stays 0 unless the regular-screen branch had to cap the pager height; it is passed to the
     * adapter as the title size.
     */
    public float titleTextSize;
    public app.model2.BreathingVo breathingVo;
    public int courseIndex;

    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Page changes can still be reported while the screen is closing, so nothing is logged
            // then.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // The page number is 1-based, so the first page in category 1 logs "1_1".
            EventLogger.log(AppContextProvider.get(), StringDecoder.decode("", ""), String.valueOf(position + 1) + "_" + categoryId);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_breathing_course;
    }

    @Override
    public void initViews() {
        this.backImage = (ImageView) findViewById(R.id.back_img);
        this.viewPager = (ViewPager2) findViewById(R.id.viewpager);
        this.indicator = (ViewPagerLineIndicator2) findViewById(R.id.indicator);
        this.topSpace = findViewById(R.id.top_bottom);
        this.bottomSpace = findViewById(R.id.space_bottom);
        this.indicatorSpace = findViewById(R.id.space_indicator);
        ImageView imageView = this.backImage;
        if (imageView != null) {
            imageView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    BreathingCourseActivity.this.finish();
                }
            });
        }
        ArrayList<BreathingVo> courses = this.courseList;
        boolean hasCourses = true;
        if (courses != null) {
            int size = courses.size();
            View indicatorView = this.indicator;
            ViewGroup.LayoutParams layoutParams = indicatorView != null ? indicatorView.getLayoutParams() : null;
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                // one dot per page with a dot-sized gap between neighbours
                float count = size;
                // With 5 courses the width is (10 - 1) = 9 units of dp_8; if dp_8 resolves to 24
                // px, the indicator becomes 216 px wide.
                float indicatorWidth = ((count * 2.0f) - 1) * getResources().getDimension(R.dimen.dp_8);
                ((ConstraintLayout.LayoutParams) layoutParams).width = (int) indicatorWidth;
                View indicatorView2 = this.indicator;
                if (indicatorView2 != null) {
                    indicatorView2.setLayoutParams(layoutParams);
                }
            }
        }
        // On large screens the three spacers share vertical space by weights 30:50:20, and the
        // pager gets a margin of a tenth of the screen width on each side, for example 160 px each
        // on a 1600 px wide screen.
        if (ScreenUtils.isLargeScreen(this)) {
            View topView = this.topSpace;
            ViewGroup.LayoutParams topLayoutParams = topView != null ? topView.getLayoutParams() : null;
            ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) (topLayoutParams instanceof ConstraintLayout.LayoutParams ? topLayoutParams : null);
            if (topParams != null) {
                topParams.verticalWeight = 30.0f;
            }
            View topView2 = this.topSpace;
            if (topView2 != null) {
                topView2.setLayoutParams(topParams);
            }
            View bottomView = this.bottomSpace;
            ViewGroup.LayoutParams bottomLayoutParams = bottomView != null ? bottomView.getLayoutParams() : null;
            ConstraintLayout.LayoutParams bottomParams = (ConstraintLayout.LayoutParams) (bottomLayoutParams instanceof ConstraintLayout.LayoutParams ? bottomLayoutParams : null);
            if (bottomParams != null) {
                bottomParams.verticalWeight = 50.0f;
            }
            View bottomView2 = this.bottomSpace;
            if (bottomView2 != null) {
                bottomView2.setLayoutParams(bottomParams);
            }
            View indicatorSpaceView = this.indicatorSpace;
            ViewGroup.LayoutParams indicatorLayoutParams = indicatorSpaceView != null ? indicatorSpaceView.getLayoutParams() : null;
            ConstraintLayout.LayoutParams indicatorParams = (ConstraintLayout.LayoutParams) (indicatorLayoutParams instanceof ConstraintLayout.LayoutParams ? indicatorLayoutParams : null);
            if (indicatorParams != null) {
                indicatorParams.verticalWeight = 20.0f;
            }
            View indicatorSpaceView2 = this.indicatorSpace;
            if (indicatorSpaceView2 != null) {
                indicatorSpaceView2.setLayoutParams(indicatorParams);
            }
            ViewPager2 pager = this.viewPager;
            ViewGroup.LayoutParams pagerLayoutParams = pager != null ? pager.getLayoutParams() : null;
            ConstraintLayout.LayoutParams pagerParams = (ConstraintLayout.LayoutParams) (pagerLayoutParams instanceof ConstraintLayout.LayoutParams ? pagerLayoutParams : null);
            int margin = (int) (ScreenUtils.getScreenWidth(this) * 0.1f);
            if (pagerParams != null) {
                pagerParams.setMarginStart(margin);
            }
            if (pagerParams != null) {
                pagerParams.setMarginEnd(margin);
            }
            ViewPager2 pager2 = this.viewPager;
            if (pager2 != null) {
                pager2.setLayoutParams(pagerParams);
            }
        } else {
            // Screen height less dp_100 is the height budget the pager is checked against below.
            float availableHeight = ScreenUtils.getScreenHeight(this) - getResources().getDimension(R.dimen.dp_100);
            float ratio = 509;
            // page height from the full-width card's 345:509 aspect ratio
            float pageHeight = ((ScreenUtils.getScreenWidth(this) - (getResources().getDimension(R.dimen.dp_30) * 2.0f)) * ratio) / 345.0f;
            ViewPager2 pager = this.viewPager;
            ViewGroup.LayoutParams pagerLayoutParams = pager != null ? pager.getLayoutParams() : null;
            ConstraintLayout.LayoutParams pagerParams = (ConstraintLayout.LayoutParams) (pagerLayoutParams instanceof ConstraintLayout.LayoutParams ? pagerLayoutParams : null);
            // The pager may take at most 80% of the budget; with a 2000 px screen and dp_100 at
            // 300 px the cap is 1360 px, above 1328, so the else branch runs.
            float maxHeight = availableHeight * 0.8f;
            if (maxHeight < pageHeight) {
                if (pagerParams != null) {
                    pagerParams.height = (int) maxHeight;
                }
                // Stays 0 when there are no courses to measure.
                float textSize = 0.0f;
                ArrayList<BreathingVo> titleCourses = this.courseList;
                if (titleCourses == null || titleCourses.isEmpty()) {
                    hasCourses = false;
                }
                if (hasCourses) {
                    // shrink the title size so the widest title fits the page
                    TextView textView = new TextView(this);
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so sp_36 is applied as an exact pixel
                    // size.
                    textView.setTextSize(0, getResources().getDimension(R.dimen.sp_36));
                    textView.setTypeface(FontLoader.getFont(R.font.sourcesanspro_semibold, this));
                    Paint paint = textView.getPaint();
                    float measureText = paint.measureText(this.courseList.get(0).getTitle());
                    int count = this.courseList.size();
                    // Loop starts at 1 because the first title's width was measured above.
                    for (int i = 1; i < count; i++) {
                        Paint itemPaint = textView.getPaint();
                        float itemWidth = itemPaint.measureText(this.courseList.get(i).getTitle());
                        if (itemWidth > measureText) {
                            measureText = itemWidth;
                        }
                    }
                    float maxTextWidth = ScreenUtils.getScreenWidth(this) - (getResources().getDimension(R.dimen.dp_46) * 2.0f);
                    // If the widest title is 1100 px and 804 px are available, scale is about
                    // 0.73, and the size becomes that fraction of sp_36; titles that already fit
                    // keep the full size.
                    float scale = measureText > maxTextWidth ? maxTextWidth / measureText : 1.0f;
                    textSize = scale * textView.getTextSize();
                }
                this.titleTextSize = textSize;
            } else if (pagerParams != null) {
                // Height 0 in a ConstraintLayout means match constraints, so the layout's
                // constraints decide the pager height.
                pagerParams.height = 0;
            }
            ViewPager2 pager2 = this.viewPager;
            if (pager2 != null) {
                pager2.setLayoutParams(pagerParams);
            }
        }
        ArrayList<BreathingVo> pageCourses = this.courseList;
        // Without courses no adapter or callback is attached, so the pager stays empty.
        if (pageCourses == null || pageCourses.isEmpty()) {
            return;
        }
        LiveData liveData = SubscriptionChecker.statusLiveData;
        BreathingStartCallback stateHandler = new BreathingStartCallback(this);
        // The observer is tied to this activity's lifecycle, so subscription updates stop arriving
        // once it is destroyed.
        liveData.observe(this, new NewPlanActivity.FunctionObserver(stateHandler));
        this.pagerAdapter = new BreathingCourseAdapter(pageCourses, this.titleTextSize, new ActionCallbackHandler(this, 0));
        // A start page beyond the list falls back to the first page; with 5 courses a saved value
        // of 7 opens page 0.
        final int startPosition = this.initialPosition >= pageCourses.size() ? 0 : this.initialPosition;
        ViewPager2 pager = this.viewPager;
        if (pager != null) {
            StringDecoder.decode("", "");
            // ViewPager2 keeps its pages in an inner RecyclerView as its first child; turning off
            // overscroll there removes the edge glow at both ends.
            View childAt = pager.getChildAt(0);
            if (childAt instanceof RecyclerView) {
                ((RecyclerView) childAt).setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            // Registered before the adapter and start item are set, so any selection reported
            // during that setup also reaches the logger.
            pager.registerOnPageChangeCallback(this.pageChangeListener);
            pager.setAdapter(this.pagerAdapter);
            // Three pages on each side stay laid out, so neighbouring cards are already present
            // and scaled while swiping.
            pager.setOffscreenPageLimit(3);
            pager.setPageTransformer(new PageScaleTransformer());
            // Jumps straight to the start page without a scroll animation.
            pager.setCurrentItem(startPosition, false);
        }
        ViewPagerLineIndicator2 lineIndicator = this.indicator;
        if (lineIndicator != null) {
            lineIndicator.bindViewPager(this.viewPager);
        }
        ViewPagerLineIndicator2 lineIndicator2 = this.indicator;
        if (lineIndicator2 != null) {
            // Set after binding so the indicator starts on the same page the pager opened on.
            lineIndicator2.setCurrentPosition(startPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the start page read in onCreate; the page callback does not change this field, so
        // a restored screen reopens on that page.
        bundle.putInt(StringDecoder.decode("", ""), this.initialPosition);
        bundle.putInt(courseTypeKey, this.categoryId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Read before super.onCreate so the values are set before the base class builds the views;
        // a saved bundle takes priority over the intent.
        this.initialPosition = bundle != null ? bundle.getInt(StringDecoder.decode("", ""), 0) : getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        String key = courseTypeKey;
        this.categoryId = bundle != null ? bundle.getInt(key, 1) : getIntent().getIntExtra(key, 1);
        ArrayList<BreathingVo> courses = SessionHolder.sessions;
        this.courseList = courses;
        // finish() only schedules closing, so creation continues through super.onCreate below.
        if (courses == null || courses.isEmpty()) {
            finish();
        }
        super.onCreate(bundle);
        // Applied after super.onCreate, once the base class has set up the window.
        StatusBarHelper.apply(this);
    }

    @Override
    public void onDestroy() {
        ViewPager2 pager = this.viewPager;
        if (pager != null) {
            // unregister the page callback
            pager.unregisterOnPageChangeCallback(this.pageChangeListener);
        }
        super.onDestroy();
    }

    public static final class Launcher {
        /**
         * Puts the start page and category into the intent as int extras, which onCreate reads
         * when there is no saved state.
         */
        public static void start(Activity activity, int position, int categoryId) {
            Intent intent = new Intent(activity, BreathingCourseActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), position);
            intent.putExtra(StringDecoder.decode("", ""), categoryId);
            activity.startActivity(intent);
        }
    }

    // Scales side pages down towards 90% as they move away from the centre.
    public static final class PageScaleTransformer implements ViewPager2.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            StringDecoder.decode("", "");
            // Only pages within one page width of the centre are scaled gradually; everything
            // further out is held at 0.9 below.
            if (!(position < -1.0f) && !(position > 1.0f) && position <= 1.0f) {
                float one = 1;
                Math.max(0.9f, one - Math.abs(position));
                float offset = position * 0.1f;
                // The scale drops linearly with distance: position -0.5 gives 1 - 0.05 = 0.95,
                // position 0.5 also gives 0.95, and positions -1 and 1 both give 0.9, matching the
                // outer pages.
                float scale = position < 0.0f ? offset + one : one - offset;
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
            }
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);
        }
    }
}
