/*
 * Binds a promo banner's views and chooses between two modes. In one, it shows fixed VIP or
 * non-VIP status text; in the other, it starts a countdown through CountdownManager2. Which mode
 * runs depends on two FeatureFlags checks and isVip(). setVisible slides an icon across the banner
 * while it is shown, and onRecycle cancels that animation and unregisters the countdown observer.
 * Once startCountdown reports success, adLoaded freezes the banner's visibility.
 */
package app.ui.promo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.context.AppContextHolder;

import app.core.CountdownManager2;
import app.core.FeatureFlags;
import app.core.FlagCache;
import app.core.ThrottledViewClick;

import app.discount.ConfigFiles;
import app.discount.DiscountConfig;

import app.log2.FeatureChecker;
import app.log2.SettingsPrefs;

import app.strings.NetUtils;

import app.tasks.ViewActionTask;

import app.text.TextFormatter;

import face.yoga.exercise.massage.skincare.iap.PayActivity;

public final class VipBannerView extends PromoViewHolder {
    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView statusIcon;
    public View container;
    public View normalTag;
    public View vipTag;
    public ImageView animatedIcon;
    /**
     * Checked in setVisible so a second slide does not start while one is still running.
     */
    public ValueAnimator animator;
    /**
     * Registered with CountdownManager2 in loadAd and removed again in onRecycle.
     */
    public CountdownTextCallback adCallback;

    /**
     * Set from startCountdown's result; while true, setVisible returns at once, so visibility can
     * no longer be changed through it.
     */
    public boolean adLoaded;

    /** The icon that slides across the banner. */
    public final ImageView getIconView() {
        return animatedIcon;
    }

    /** The view the icon slides across. */
    public final View getTrackView() {
        return view;
    }

    public final ValueAnimator getSlideAnimator() {
        return animator;
    }

    public final void setSlideAnimator(ValueAnimator slideAnimator) {
        this.animator = slideAnimator;
    }

    public VipBannerView(View view) {
        super(view);
    }

    @Override
    public final void onRecycle() {
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
        if (adCallback != null) {
            // Unregisters this holder's countdown observer before resetIfUnobserved runs, which is
            // called even when no observer was ever added.
            CountdownManager2.removeObserver(adCallback);

        }
        CountdownManager2.resetIfUnobserved();
    }

    @Override
    public final void findViews() {
        // If either the view or the context is missing, no field is bound and no listener is set;
        // the other methods null-check each field for this reason.
        final View view = this.view;
        if (view == null) {
            return;
        }
        final Context context = this.context;
        if (context == null) {
            return;
        }
        this.icon = view.findViewById(2131362270);
        this.titleView = view.findViewById(2131364802);
        this.subtitleView = view.findViewById(2131364753);
        this.statusIcon = view.findViewById(2131362378);
        this.container = view.findViewById(2131362261);
        this.normalTag = view.findViewById(2131362818);
        this.vipTag = view.findViewById(2131364912);
        this.animatedIcon = view.findViewById(2131363156);
        View mTagView = this.vipTag;
        TextView vipTagView = null;
        // Only a TextView tag gets its text reformatted with "!" appended; any other view type
        // keeps its content.
        if (mTagView instanceof TextView) {
            vipTagView = (TextView) mTagView;
        }
        if (vipTagView != null) {
            vipTagView.setText(TextFormatter.format(vipTagView.getText().toString()) + "!");
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(buildStrikePrice());
        }
        View iView = this.icon;
        if (iView != null) {
            // Tapping the icon calls sendInfo and then hides the banner.
            iView.setOnClickListener(new ThrottledViewClick() {
                @Override
                public void onThrottledClick(View clickedView) {
                    final VipBannerView universalTemplate = VipBannerView.this;
                    universalTemplate.sendInfo();
                    universalTemplate.setVisible(false);
                }
            });
        }
        view.setOnClickListener(new ThrottledViewClick() {
            @Override
            public void onThrottledClick(View view) {

                boolean isPromoEnabled = SettingsPrefs.getBooleanPref(AppContextHolder.get(), NetUtils.decodeString("",""), false);

                final VipBannerView banner = VipBannerView.this;
                // PayActivity opens only when both the secondary flag and the stored preference
                // (default false) are true, with launch code 39 for VIP and 40 otherwise. In every
                // other case the click goes to onItemClick.
                if (FeatureFlags.readSecondaryFlag(banner.context) && isPromoEnabled){
                    boolean vip = banner.isVip();
                    Context payContext = banner.context;
                    if (vip){
                        PayActivity.Launcher.launch(39, payContext);
                    }else {
                        // 相当于不是VIP

                        PayActivity.Launcher.launch(40, payContext);
                    }
                }else {

                    banner.onItemClick();
                }
            }
        });
        // Exactly one of the two tags is shown: 0 is View.VISIBLE and 8 is View.GONE, so a VIP
        // shows vipTag and hides normalTag, and the reverse otherwise.
        boolean isVip = isVip();
        View normalTagView = this.normalTag;
        if (normalTagView != null){
            normalTagView.setVisibility(!isVip? 0 : 8);
        }

        View isVipTag = this.vipTag;
        if (isVipTag!= null){
            isVipTag.setVisibility(isVip? 0 : 8);
        }

        // Decision: the preference flag off starts the countdown; flag on with the secondary flag
        // on shows the static VIP or non-VIP icon and subtitle; flag on with the secondary flag
        // off starts the countdown as well.
        if (!FeatureFlags.isPrefEnabled(context)) {
            loadAd();
        } else {
            if (FeatureFlags.readSecondaryFlag(context)) {
                if (isVip){
                    final ImageView statusIcon = this.statusIcon;
                    if (statusIcon != null) {
                        statusIcon.setImageResource(2131231312);
                    }

                    final TextView subtitle= subtitleView;
                    if (subtitle != null) {
                        subtitle.setText(context.getResources().getString(2132017197));
                    }
                }else {
                    final ImageView statusIcon = this.statusIcon;
                    if (statusIcon != null) {
                        statusIcon.setImageResource(2131231311);
                    }

                    final TextView subtitle = subtitleView;
                    if (subtitle != null) {
                        subtitle.setText(context.getResources().getString(2132017338));
                    }
                }
            } else {
                loadAd();
            }
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        // After a countdown has started successfully, both showing and hiding through this method
        // are ignored.
        if (adLoaded){
            return;
        }
        super.setVisible(visible);
        if (visible) {
            View temp = view;
            // The slide starts only if the root view is not GONE, the icon exists and no animator
            // is running. The task is posted to the view's queue, so it runs after the current
            // call returns.
            if (temp != null && temp.getVisibility() != 8 && animatedIcon != null) {
                ValueAnimator animator = this.animator;
                if (animator == null || !animator.isRunning()) {
                    ImageView animatedIcon = this.animatedIcon;
                    if (animatedIcon != null) {
                        animatedIcon.setVisibility(0);
                    }
                    temp.post(new ViewActionTask(this, 3));
                }
            }
        } else {

            //动画
            ImageView animatedIcon = this.animatedIcon;
            if (animatedIcon != null) {
                int visibility = 8;
                animatedIcon.setVisibility(visibility);
            }
            ValueAnimator animator =  this.animator;
            if (animator != null){
                animator.cancel();
            }


        }
    }

    @Override
    public final void onHide() {
        View view = this.view;
        if (view != null) {
            int visibility = view.getVisibility();
            if (visibility != 8) {
                Context context = this.context;
                if (context == null) {
                    return;
                }
                boolean isVip = isVip();
                View normalTagView = this.normalTag;
                if (normalTagView != null) {
                    normalTagView.setVisibility(!isVip ? 0 : 8);
                }
                View isVipTagView = this.vipTag;
                if (isVipTagView != null) {
                    isVipTagView.setVisibility(isVip ? 0 : 8);
                }
                if (!FeatureFlags.isPrefEnabled(context)) {
                    return;
                }
                if (FeatureFlags.readSecondaryFlag(context)) {
                    if (isVip) {
                        ImageView statusIcon = this.statusIcon;
                        if (statusIcon != null) {
                            statusIcon.setImageResource(2131231312);
                        }
                        TextView subtitle = subtitleView;
                        if (subtitle != null) {
                            subtitle.setText(context.getResources().getString(2132017197));
                        }
                        return;
                    } else {
                        ImageView statusIcon2 = this.statusIcon;
                        if (statusIcon2 != null) {
                            statusIcon2.setImageResource(2131231311);
                        }
                        TextView subtitle = subtitleView;
                        if (subtitle != null) {
                            subtitle.setText(context.getResources().getString(2132017338));
                        }
                        return;
                    }
                }
            } else {
                return;
            }

        }
    }

    public final void loadAd() {
        // Default delay of 3600000 ms, which is one hour, used when no discount config applies.
        long adDelay = 3600000L;

        DiscountConfig config = ConfigFiles.current;
        DiscountConfig.PopDiscountData get = null;
        DiscountConfig.FullDiscountData fullDiscountData = null;
        if (config != null){
            get = config.popData;
        }
        if (config != null){
            fullDiscountData = config.fullData;
        }
        // The config's countdown is used only when popData exists with non-empty button text and
        // fullData is present.
        if (get != null && !get.hasEmptyButtonText() && fullDiscountData != null) {
            try {

                // countDown is in seconds and is multiplied as a long, e.g. 600 becomes 600000 ms,
                // so large values cannot overflow int arithmetic; any exception restores the
                // one-hour default.
                adDelay = fullDiscountData.countDown * 1000L;
            }catch (Exception e) {
                e.printStackTrace();

                adDelay = 3600000L;
            }
        }
        // The icon is hidden and the subtitle cleared before the countdown starts.
        final ImageView icon = this.icon;
        if (icon != null) {
            icon.setVisibility(8);
        }
        final TextView textView = this.subtitleView;
        if (textView != null) {
            textView.setText("");
        }
        // A new observer is created and registered on each call, before startCountdown, so it is
        // already attached when the countdown begins.
        this.adCallback = new CountdownTextCallback(this);
        CountdownManager2.addObserver(adCallback);
        this.adLoaded = CountdownManager2.startCountdown(adDelay, NetUtils.decodeString("",""));
        if (this.adLoaded){
            setVisible(false);
        }

    }

    /**
     * Returns false without a context or a view. When FlagCache is enabled, the answer comes from
     * FeatureChecker using the view's context. Otherwise it is the negation of the stored
     * preference, so a missing preference (default false) counts as VIP.
     */
    public final boolean isVip(){
        Context context = this.context;
        if (context != null) {
            View view = this.view;
            if (view != null) {
                if (FlagCache.isEnabled(context)) {
                    return FeatureChecker.isEnabled(view.getContext(), NetUtils.decodeString("",""));
                }

                return !SettingsPrefs.getBooleanPref(AppContextHolder.get(), NetUtils.decodeString("",""), false);
            }
        }
        return false;
    }

}
