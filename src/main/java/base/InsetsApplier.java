/*
 * Stores two untyped objects whose meaning depends on the interface being called. As an insets
 * listener it treats them as a BaseFragment and a View, as BaseFragment constructs it. As a
 * track-info factory it treats them as TrackSelector.Parameters and a String. Each path works only
 * when the instance was built with the matching types.
 */
package base;

import android.view.View;

import collect.ImmutableArrayList;
import collect.ImmutableList;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import media.source.TrackGroup;
import media.trackselection.TrackSelector;

public final class InsetsApplier implements OnApplyWindowInsetsListener, TrackSelector.TrackInfo.Factory {

    public final Object fragment;
    public final Object view;

    public InsetsApplier(Object baseFragment, final Object view) {
        this.fragment = baseFragment;
        this.view = view;
    }



    @Override
    public ImmutableArrayList create(int rendererIndex, TrackGroup trackGroup, final int[] trackSupports) {
        ImmutableList.Builder dayHolder = new ImmutableList.Builder<>();
        // Builds one TextTrackInfo per track, pairing track index i with trackSupports[i], so
        // trackSupports must be at least as long as the track group.
        for (int i = 0; i < trackGroup.length; i++) {
            final int i2 = trackSupports[i];
            final TrackSelector.Parameters parameters = (TrackSelector.Parameters) this.fragment;
            String  ipv6Str = (String) this.view;
            TrackSelector.TextTrackInfo trackInfo = new TrackSelector.TextTrackInfo(rendererIndex, trackGroup, i, parameters, i2, ipv6Str);
            dayHolder.add(trackInfo);
        }
        return dayHolder.build();
    }
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets2) {

        BaseFragment baseFragment = (BaseFragment) this.fragment;
        // Uses the insets for type mask 7 from the library's WindowInsetsCompat.Type constants.
        baseFragment.applyPadding(view, windowInsets2.getInsets(7));
        View targetView = (View) this.view;
        // Removes this listener from the stored view, so padding is applied once. The insets are
        // returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(targetView, null);
        return windowInsets2;
    }
}
