/*
 * Shows five skin-type cards and keeps one chosen index, selectedIndex, that ties the methods
 * together. initViews reads the starting index from ConfigLoader.config.level, fills each card's
 * icon, title and description, and attaches a click listener. It then calls refreshCheckStates,
 * which marks the card, if any, whose position 0 to 4 equals the index. onNextClicked logs an
 * event and the selection only for an index in that range, while onSkipClicked always logs the
 * selection as skipped. onPageHidden, also run from onPause, writes the index back to config.level
 * unless the activity is finishing or destroyed.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.analytics.ConfigLoader;

import app.callbacks.ActivityActionClickListener;
import app.callbacks.ChooseActionClickListener;
import app.callbacks.GuideClickListener;
import app.callbacks.PhotoAndNavigationClickListener;

import app.core.AppConstants;

import app.model2.ScanSettings;

import app.strings.NetUtils;

import app.ui.exercise.ExerciseClickListener;
import app.ui.exercise.GuideBaseActivity;

import app.ui4.ViewUpdateRunnable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.NoRestoreCheckBox;

import app.log2.SettingsPrefs;

import app.context.AppContextHolder;
import app.core.EventLogger;

import app.integrity2.IntegrityCheck;
import app.systembars.StatusBarHelper;

public final class GuideSkinTypeActivity extends GuideBaseActivity {
    public View cardThree;
    public View cardTwo;
    public View cardZero;
    public View cardOne;
    public View cardFour;
    public View contentView;
    public View footerView;
    public TextView titleView;
    public View checkBoxView;
    public View iconView;

    /** The space under the cards that keeps them clear of the footer. */
    public View getSpacerView() {
        return getBottomSpaceView();
    }

    /**
     * 99 matches none of the positions 0 to 4, so until initViews copies in config.level no card
     * is marked and onNextClicked would log nothing.
     */
    public int selectedIndex = 99;

    /**
     * Each finder returns null for a null card and searches only inside the given card. This lets
     * the per-card null checks in initViews cover both a missing card and a missing child view.
     */
    public static NoRestoreCheckBox findCheckBox(View view) {
        return view != null ? (NoRestoreCheckBox) view.findViewById(R.id.check_box) : null;
    }

    public static ImageView findIcon(View view) {
        return view != null ? (ImageView) view.findViewById(R.id.icon_view) : null;
    }

    public static TextView findDescription(View view) {
        return view != null ? (TextView) view.findViewById(R.id.desc_view) : null;
    }

    public static TextView findTitle(View view) {
        return view != null ? (TextView) view.findViewById(R.id.title_view) : null;
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.guide_skin_type_activity;
    }

    @Override
    public final boolean hasNextButton() {
        return false;
    }

    @Override
    public final void onNextClicked() {
        // Navigation is requested before the index is checked, so an out-of-range selection still
        // moves forward, just without logging.
        this.navigateForward(false);

        String labelEvent = null;

        // Picks the event label from the index. Any value other than 0 to 4, such as the initial
        // 99, leaves labelEvent null.
        switch (this.selectedIndex) {
            case 0:
                labelEvent = NetUtils.decodeString("", "");
                break;
            case 1:
                labelEvent = NetUtils.decodeString("", "");
                break;
            case 2:
                labelEvent = NetUtils.decodeString("", "");
                break;
            case 3:
                labelEvent = NetUtils.decodeString("", "");
                break;
            case 4:
                labelEvent = NetUtils.decodeString("", "");
                break;
            default:
                break;
        }

        // TextUtils.isEmpty treats null as empty, so both the event and logSelection are skipped
        // when no label was chosen. With index 2, the label from case 2 is logged and then
        // logSelection(2, false) runs.
        if (!TextUtils.isEmpty(labelEvent)) {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), labelEvent);
            this.logSelection(this.selectedIndex, false);
        }
    }

    @Override
    public final void onSkipClicked() {
        // Skipping also navigates forward, passing true, and logs the current index as skipped
        // whether or not it is in range.
        this.navigateForward(true);
        this.logSelection(this.selectedIndex, true);
    }

    @Override
    public final void initViews() {
        super.initViews();
        StatusBarHelper.apply(this);
        IntegrityCheck.INSTANCE.verifySignature(this);

        // The starting selection comes from the shared config, so a value saved by an earlier
        // onPageHidden is restored here.
        this.selectedIndex = ConfigLoader.config.level;

        this.cardThree = this.findViewById(R.id.card_three);
        this.cardTwo = this.findViewById(R.id.card_two);
        this.cardZero = this.findViewById(R.id.card_zero);
        this.cardOne = this.findViewById(R.id.card_one);
        this.cardFour = this.findViewById(R.id.card_four);
        this.contentView = this.findViewById(R.id.content_layout);
        this.footerView = this.findViewById(R.id.footer_view);
        this.titleView = (TextView)this.findViewById(R.id.title_view);
        this.checkBoxView = this.findViewById(R.id.check_box);
        this.iconView = this.findViewById(R.id.icon_view);
        TextView descriptionView = (TextView)this.findViewById(R.id.desc_view);
        TextView titleSkinType = this.titleView;
        if (null != titleSkinType) {
            titleSkinType.setText(this.getString(R.string.your_skin_type));
        }

        // Each card is filled the same way: icon, title and description through the finder
        // helpers, then a click listener. Cards zero to four here match the positions 0 to 4 that
        // refreshCheckStates compares against selectedIndex.
        ImageView cardZeroIcon = findIcon(this.cardZero);
        if (null != cardZeroIcon) {
            cardZeroIcon.setImageResource(R.drawable.ic_droplet_1);
        }

        TextView cardZeroTitle = findTitle(this.cardZero);
        if (null != cardZeroTitle) {
            cardZeroTitle.setText(this.getString(R.string.acne_pimples_broken));
        }

        TextView cardZeroDesc = findDescription(this.cardZero);
        if (null != cardZeroDesc) {
            cardZeroDesc.setText(this.getString(R.string.guide_activity_type_zero_desc));
        }

        View cardZeroView = this.cardZero;
        if (null != cardZeroView) {
            cardZeroView.setOnClickListener(new ActivityActionClickListener(this, 3));
        }

        ImageView cardOneIcon = findIcon(this.cardOne);
        if (null != cardOneIcon) {
            cardOneIcon.setImageResource(R.drawable.ic_droplet_2);
        }

        TextView cardOneTitle = findTitle(this.cardOne);
        if (null != cardOneTitle) {
            cardOneTitle.setText(this.getString(R.string.oilysweaty));
        }

        TextView cardOneDesc = findDescription(this.cardOne);
        if (null != cardOneDesc) {
            cardOneDesc.setText(this.getString(R.string.guide_activity_type_one_desc));
        }

        View cardOneView = this.cardOne;
        if (null != cardOneView) {
            cardOneView.setOnClickListener(new ChooseActionClickListener(this, 1));
        }

        ImageView cardTwoIcon = findIcon(this.cardTwo);
        if (null != cardTwoIcon) {
            cardTwoIcon.setImageResource(R.drawable.ic_dryness_1);
        }

        TextView cardTwoTitle = findTitle(this.cardTwo);
        if (null != cardTwoTitle) {
            cardTwoTitle.setText(this.getString(R.string.dry));
        }

        TextView cardTwoDesc = findDescription(this.cardTwo);
        if (null != cardTwoDesc) {
            cardTwoDesc.setText(this.getString(R.string.guide_activity_type_two_desc));
        }

        View cardTwoView = this.cardTwo;
        if (null != cardTwoView) {
            cardTwoView.setOnClickListener(new PhotoAndNavigationClickListener(this, 2));
        }

        ImageView cardThreeIcon = findIcon(this.cardThree);
        if (null != cardThreeIcon) {
            cardThreeIcon.setImageResource(R.drawable.ic_wrinkle_1);
        }

        TextView cardThreeTitle = findTitle(this.cardThree);
        if (null != cardThreeTitle) {
            cardThreeTitle.setText(this.getString(R.string.signs_of_aging));
        }

        TextView cardThreeDesc = findDescription(this.cardThree);
        if (null != cardThreeDesc) {
            cardThreeDesc.setText(this.getString(R.string.guide_activity_type_three_desc));
        }

        View cardThreeView = this.cardThree;
        if (null != cardThreeView) {
            cardThreeView.setOnClickListener(new GuideClickListener(this, 4));
        }

        ImageView cardFourIcon = findIcon(this.cardFour);
        if (null != cardFourIcon) {
            cardFourIcon.setImageResource(R.drawable.ic_scan_3);
        }

        TextView cardFourTitle = findTitle(this.cardFour);
        if (null != cardFourTitle) {
            cardFourTitle.setText(this.getString(R.string.sensitivity_bleached_broken));
        }

        TextView cardFourDesc = findDescription(this.cardFour);
        if (null != cardFourDesc) {
            cardFourDesc.setText(this.getString(R.string.guide_activity_type_four_desc));
        }

        View cardFourView = this.cardFour;
        if (null != cardFourView) {
            cardFourView.setOnClickListener(new ExerciseClickListener(this, 1));
        }

        // Applied after the cards are filled so the stored selection shows on first display.
        this.refreshCheckStates();
        View contentView = this.contentView;
        if (null != contentView) {
            // Posted so the runnable runs on the UI thread after initViews returns.
            contentView.post(new ViewUpdateRunnable(this, 0));
        }

    }

    @Override
    public final void onPageHidden() {
        // Skips the save once the activity is finishing or destroyed. Otherwise the current index
        // replaces config.level as it is, without a range check.
        if (!this.isFinishing() && !this.isDestroyed()) {
            ScanSettings configLevel = ConfigLoader.config;
            ConfigLoader.config.level = this.selectedIndex;
        }

    }

    /**
     * Records the index through three sinks in order: a string preference, a bundle event and a
     * Firebase user property. All three carry the same value from AppConstants.getStatusName,
     * which also takes the skipped flag.
     */
    public final void logSelection(int index, boolean isSkipped) {
        String eventValueString = AppConstants.getStatusName(index, isSkipped);
        SettingsPrefs.putStringPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), eventValueString);
        String eventNameKey = NetUtils.decodeString("", "");
        String bundleKeyName = NetUtils.decodeString("", "");
        Bundle bundle1 = new Bundle();
        bundle1.putString(bundleKeyName, eventValueString);
        EventLogger.logBundleEvent(this, bundle1, eventNameKey);
        String propertyName = NetUtils.decodeString("", "");
        String eventValue = eventValueString;

        // getInstance and setUserProperty run inside try, so any exception only prints a stack
        // trace, and the preference and bundle event written above are kept.
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext());
            firebaseAnalytics.setUserProperty(propertyName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onPause() {
        // Unlike the goal screen, the base pause handling runs here before the index is saved.
        super.onPause();
        this.onPageHidden();
    }

    /**
     * Each card's selected state and its check box are driven by the same comparison. With index
     * 3, only card three and its box are set and all others are cleared.
     */
    public final void refreshCheckStates() {
        if (null != this.cardZero) {
            this.cardZero.setSelected(this.selectedIndex == 0);
        }

        NoRestoreCheckBox box = findCheckBox(this.cardZero);
        if (null != box) {
            box.setCheckState(this.selectedIndex == 0);
        }

        if (null != this.cardOne) {
            this.cardOne.setSelected(this.selectedIndex == 1);
        }

        NoRestoreCheckBox box1 = findCheckBox(this.cardOne);
        if (null != box1) {
            box1.setCheckState(this.selectedIndex == 1);
        }

        if (null != this.cardTwo) {
            this.cardTwo.setSelected(this.selectedIndex == 2);
        }

        NoRestoreCheckBox box2 = findCheckBox(this.cardTwo);
        if (null != box2) {
            box2.setCheckState(this.selectedIndex == 2);
        }

        if (null != this.cardThree) {
            this.cardThree.setSelected(this.selectedIndex == 3);
        }

        NoRestoreCheckBox box3 = findCheckBox(this.cardThree);
        if (null != box3) {
            box3.setCheckState(this.selectedIndex == 3);
        }

        if (null != this.cardFour) {
            this.cardFour.setSelected(this.selectedIndex == 4);
        }

        NoRestoreCheckBox box4 = findCheckBox(this.cardFour);
        if (null != box4) {
            box4.setCheckState(this.selectedIndex == 4);
        }

    }

    static {
        NetUtils.decodeString("", "");
    }
}
