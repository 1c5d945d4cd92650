/*
 * Callback that, while an ExploreFragment is added, has its thirdSection handler find its views
 * again. Whether the value passed is true or false does not change the outcome, and nothing
 * happens while the fragment is not added.
 */
package app.ui8;

import app.calendar.DiscoverHorizontalViewHandler;

public final class RefreshIfAddedCallback implements kotlin.jvm.functions.Function1 {
    public final ExploreFragment owner;

    public RefreshIfAddedCallback(ExploreFragment exploreFragment) {
        this.owner = exploreFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        int initFlag = ExploreFragment.INIT_FLAG;
        ExploreFragment exploreFragment = this.owner;
        if (exploreFragment.isAdded()) {
            DiscoverHorizontalViewHandler discoverHorizontalViewHandler = exploreFragment.thirdSection;
            if (discoverHorizontalViewHandler != null) {
                discoverHorizontalViewHandler.findViews();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
