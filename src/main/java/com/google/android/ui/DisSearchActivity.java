/*
 * Runs a search screen whose data and actions come from a pluggable DisSearchConfigAdapter.
 * onCreate reads two workout maps, an initial search text and a config class from the intent, and
 * builds the config by reflection with this activity as the constructor argument; if no config
 * results, the screen finishes. It then styles the SearchView and attaches a sections list and a
 * results list that share the config. It also starts a LoadTask on a new thread with the loader
 * and a ResultCallback. onQueryChanged switches between the two lists depending on whether the
 * query is empty and fills the results from configAdapter.search. The back key, the back view and
 * finishSearch share one exit path.
 */
package com.google.android.ui;

import base.BaseActivity;
import app.util6.AppConfig;
import app.explore2.ErrorReporter;
import discover.LoadTask;
import discover.SearchLoader;
import app.exercise.ExerciseLoader;
import app.explore.ExploreData;
import explore.Ids;
import flow.FlowLayout;
import listeners.BackClickListener;
import listeners.SearchQueryListener;
import app.locale.LanguageManager;
import app.ui3.RecyclerSetup;
import app.systembars.PlayerViewHost;
import workout.ResultBundle;
import workout.WorkoutPick;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.avo.module.DisSearchConfigAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DisSearchActivity extends BaseActivity implements View.OnClickListener {
    public TextView backView;
    public EditText queryEditText = null;
    public RecyclerView resultList;
    public TextView emptyView;
    public RecyclerView historyList;
    public SearchView searchView;
    /**
     * Holds the latest query; it is kept non-null because onCreate replaces a missing extra with
     * "" and finishSearch calls isEmpty on it.
     */
    public String searchText = "";
    /**
     * True while the edit text is bold and the results list is showing, so onQueryChanged changes
     * the typeface and the lists only when a query goes from empty to non-empty or back.
     */
    public boolean searchTextBold = false;

    /**
     * Shows one row per ResultBundle in sections: the bundle key as the title, and a flow layout
     * of item views built by the config adapter for the bundle's picks.
     */
    public static final class SearchSectionAdapter extends RecyclerView.Adapter {
        public DisSearchConfigAdapter configAdapter;
        /**
         * Holds ResultBundle entries; it must be set before the adapter is used, since
         * getItemCount reads its size, and onCreate sets it to an empty list.
         */
        public ArrayList sections;

        public final class SectionViewHolder extends RecyclerView.ViewHolder {
            public final FlowLayout flowLayout;
            public final TextView titleView;

            public SectionViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(2131364637);
                flowLayout = (FlowLayout) view.findViewById(Ids.flow_layout);
                AppConfig.getInstance().getClass();
                // Gravity 5 is RIGHT and 3 is LEFT, so items start at the right edge for RTL
                // languages.
                flowLayout.setGravity(LanguageManager.isRtlLanguage(view.getContext()) ? 5 : 3);
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemCount() {
            return this.sections.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            ResultBundle bundle = (ResultBundle) sections.get(i);
            if (bundle != null) {
                sectionViewHolder.titleView.setText(bundle.key);
                ArrayList<WorkoutPick> items = bundle.items;
                ViewGroup flowLayout = sectionViewHolder.flowLayout;
                // Holders are recycled, so the old children are removed first; otherwise a rebound
                // row would keep the previous bundle's items next to the new ones.
                flowLayout.removeAllViews();
                for (WorkoutPick workoutPick : items) {
                    // A pick is skipped when there is no config adapter or it has neither a single
                    // workout nor a workout list, so a row can show a title with no items.
                    if (configAdapter != null && workoutPick != null && (workoutPick.hasSingleWorkout() || workoutPick.hasWorkoutList())) {
                        View itemView = configAdapter.addFlowItemView(sectionViewHolder.itemView.getContext(), flowLayout, workoutPick);
                        flowLayout.addView(itemView);
                    }
                }
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SectionViewHolder(PlayerViewHost.inflateView(viewGroup, 2131558672, viewGroup, false));
        }
    }

    /**
     * Lists SearchResultVo titles for the current query; lastQuery records the query that produced
     * them and is read on click for analytics.
     */
    public static final class SearchResultAdapter extends RecyclerView.Adapter {
        public DisSearchConfigAdapter configAdapter;
        public String lastQuery;
        public ArrayList results;

        public final class ResultViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public ResultViewHolder(View view) {
                super(view);
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemCount() {
            return this.results.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
            DisSearchConfigAdapter.SearchResultVo searchResultVo = (DisSearchConfigAdapter.SearchResultVo) results.get(i);
            if (searchResultVo != null) {
                resultViewHolder.titleView.setText(searchResultVo.titleString);
                // The listener holds this adapter rather than the activity, so at click time it
                // reads the adapter's current configAdapter and lastQuery.
                resultViewHolder.itemView.setOnClickListener(new SearchResultClickListener(this, searchResultVo));
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ResultViewHolder resultViewHolder = new ResultViewHolder(PlayerViewHost.inflateView(viewGroup, 2131558673, viewGroup, false));
            // The title view is looked up here, after construction, because the holder's
            // constructor leaves it unset.
            resultViewHolder.titleView = (TextView) resultViewHolder.itemView.findViewById(2131364637);
            return resultViewHolder;
        }
    }

    public DisSearchConfigAdapter configAdapter = null;
    public final SearchLoader loader = new SearchLoader();
    public SearchResultAdapter resultAdapter;
    public SearchSectionAdapter historyAdapter;

    /**
     * Stores the query, then handles two cases. An empty query hides the empty view and, only if
     * text was bold, restores normal text and the sections list. A non-empty query sets bold text
     * and shows the results the first time, then runs the search. For example, typing "a" switches
     * to bold text and results; clearing it switches back, and a second empty call does nothing
     * more.
     */
    public static void onQueryChanged(DisSearchActivity disSearchActivity, String query) {
        // The color is resolved up front and passed to configAdapter.search together with the
        // query.
        int color = disSearchActivity.getResources().getColor(2131100000);
        disSearchActivity.searchText = query;
        if (TextUtils.isEmpty(query)) {
            // 8 is GONE; an empty query never shows the "no results" view.
            disSearchActivity.emptyView.setVisibility(8);
            if (disSearchActivity.searchTextBold) {
                disSearchActivity.searchTextBold = false;
                EditText editText = disSearchActivity.queryEditText;
                if (editText != null) {
                    editText.setTypeface(Typeface.defaultFromStyle(0));
                }
                disSearchActivity.setResultsVisible(true);
                return;
            }
            return;
        }
        if (!disSearchActivity.searchTextBold) {
            disSearchActivity.searchTextBold = true;
            EditText editText2 = disSearchActivity.queryEditText;
            if (editText2 != null) {
                editText2.setTypeface(Typeface.defaultFromStyle(1));
            }
            disSearchActivity.setResultsVisible(false);
        }
        DisSearchConfigAdapter disSearchConfigAdapter = disSearchActivity.configAdapter;
        // Without a config or a results adapter, the typeface and list switch above still take
        // effect, but no search runs.
        if (disSearchConfigAdapter == null) {
            return;
        }
        SearchResultAdapter searchResultAdapter = disSearchActivity.resultAdapter;
        if (searchResultAdapter == null) {
            return;
        }
        List<DisSearchConfigAdapter.SearchResultVo> searchResults = disSearchConfigAdapter.search(color, query);
        // 8 is GONE and 0 is VISIBLE, so the empty view shows when search returns null or an empty
        // list.
        if (searchResults != null && searchResults.size() > 0) {
            disSearchActivity.emptyView.setVisibility(8);
        } else {
            disSearchActivity.emptyView.setVisibility(0);
        }
        // A null result keeps the previous rows in the adapter, while an empty list clears them;
        // in both cases the empty view is showing.
        if (searchResults != null) {
            searchResultAdapter.results.clear();
            searchResultAdapter.results.addAll(searchResults);
            searchResultAdapter.notifyDataSetChanged();
        }
        // lastQuery is updated even when the search returned null.
        searchResultAdapter.lastQuery = query;
    }

    /**
     * Logs the quit event with the current query when it is non-empty. With no config adapter it
     * finishes the activity directly; otherwise it hands the exit to configAdapter.back with this
     * activity.
     */
    public final void finishSearch() {
        if (this.configAdapter == null) {
            if (!this.searchText.isEmpty()) {
                ErrorReporter.logEvent("explore_search_page_search_quit", this.searchText);
            }
            finish();
            return;
        }
        if (!this.searchText.isEmpty()) {
            ErrorReporter.logEvent("explore_search_page_search_quit", this.searchText);
        }
        this.configAdapter.back(this);
    }

    // true shows the history list, false shows the search results
    public final void setResultsVisible(boolean historyShown) {
        // 0 is VISIBLE and 4 is INVISIBLE, so the hidden list keeps its place in the layout while
        // the other shows.
        if (historyShown) {
            this.historyList.setVisibility(0);
            this.resultList.setVisibility(4);
        } else {
            this.historyList.setVisibility(4);
            this.resultList.setVisibility(0);
        }
    }

    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context context) {
        try {
            // The base context is wrapped through ExploreData.analytics; if wrapping throws, the
            // plain context is attached instead so the activity still gets a base context.
            super.attachBaseContext(ExploreData.analytics.wrap(context));
        } catch (Exception e) {
            e.printStackTrace();
            super.attachBaseContext(context);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the back view's id is handled; onCreate registers this activity as that view's
        // click listener.
        if (v.getId() == 2131362149) {
            finishSearch();
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131558617;
    }

    /** The views are set up in onCreate, once the intent's data is read. */
    @Override
    public final void initViews() {
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558617);
        app.systembars.StatusBarHelper.apply(this);
        Intent intent = getIntent();
        if (intent == null) {
            // configAdapter is still null here, so finishSearch just finishes the activity.
            finishSearch();
            return;
        }
        // The extras are cast to maps without checks; a missing extra gives null, which is passed
        // on to LoadTask unchanged.
        Map<String, Object> hashMap = (Map) intent.getSerializableExtra("intent_workoutdata");
        Map<String, Object> hashMap2 = (Map) intent.getSerializableExtra("intent_workoutlistdata");
        String extraSearchText = intent.getStringExtra("intent_searchtext");
        this.searchText = extraSearchText != null ? extraSearchText : "";
        // A config adapter is built only when none is set yet.
        if (this.configAdapter == null) {
            Class configClass = (Class) intent.getSerializableExtra("intent_config");
            if (configClass != null) {
                try {
                    // The config class needs a public constructor that takes a DisSearchActivity.
                    // An instance that is not a DisSearchConfigAdapter is ignored, and any
                    // reflection error is printed and leaves configAdapter null, which the next
                    // check turns into finishing the screen.
                    Object instance = configClass.getConstructor(DisSearchActivity.class).newInstance(this);
                    if (instance instanceof DisSearchConfigAdapter) {
                        this.configAdapter = (DisSearchConfigAdapter) instance;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e2) {
                    e2.printStackTrace();
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                } catch (NoSuchMethodException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        }
        if (this.configAdapter == null) {
            finishSearch();
            return;
        }
        ErrorReporter.logEvent("explore_search_show", "");
        this.searchView = (SearchView) findViewById(2131364188);
        this.backView = (TextView) findViewById(2131362149);
        this.historyList = (RecyclerView) findViewById(2131362823);
        this.resultList = (RecyclerView) findViewById(2131363434);
        this.emptyView = (TextView) findViewById(2131363749);
        // All of the SearchView styling sits in one try, so a failure at any step skips the
        // remaining styling but onCreate goes on. queryEditText stays null if the lookup itself
        // fails, and onQueryChanged checks for that.
        try {
            this.queryEditText = (EditText) this.searchView.findViewById(2131364187);
            this.queryEditText.setTextColor(getResources().getColor(2131099993));
            this.queryEditText.setHintTextColor(getResources().getColor(2131099995));
            // Swap the cursor drawable through reflection
            try {
                // mCursorDrawableRes is a private TextView field; if it cannot be set, the
                // exception is printed and the default cursor stays.
                Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
                declaredField.setAccessible(true);
                declaredField.set(this.queryEditText, Integer.valueOf(2131231326));
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            AppConfig.getInstance().getClass();
            // French uses a different dimension; unit 0 of setTextSize is raw pixels, so the
            // dimension is applied exactly as resolved.
            if (TextUtils.equals(ExerciseLoader.getLocaleCode(), "fr")) {
                this.queryEditText.setTextSize(0, getResources().getDimension(2131167239));
            } else {
                this.queryEditText.setTextSize(0, getResources().getDimension(2131167251));
            }
            this.queryEditText.setTypeface(Typeface.defaultFromStyle(0));
            AppConfig.getInstance().getClass();
            if (LanguageManager.isRtlLanguage(this)) {
                // A horizontal scale of -1 mirrors the edit text for RTL languages.
                this.queryEditText.setScaleX(-1.0f);
            }
            ((ImageView) this.searchView.findViewById(2131364180)).setImageResource(2131231321);
            ImageView imageView = (ImageView) this.searchView.findViewById(2131364185);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.leftMargin = 0;
            imageView.setLayoutParams(layoutParams);
            this.searchView.findViewById(2131364186).setBackground(null);
            this.searchView.findViewById(2131364498).setBackground(null);
        } catch (Exception e7) {
            e7.printStackTrace();
        }
        // A SearchView that is not iconified by default shows its text field at once instead of a
        // collapsed icon.
        this.searchView.setIconifiedByDefault(false);
        this.searchView.setQueryHint(getString(2132017533));
        this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
        View searchIcon = this.searchView.findViewById(2131364180);
        if (searchIcon != null) {
            // The view whose image was replaced in the styling block gets a BackClickListener
            // built with this activity.
            searchIcon.setOnClickListener(new BackClickListener(this));
        }
        RecyclerSetup.setup(1, this.historyList);
        RecyclerView recyclerView = this.historyList;
        DisSearchConfigAdapter sectionConfig = this.configAdapter;
        // The adapter's list and config are assigned before setAdapter, so the first getItemCount
        // finds an empty list rather than null.
        SearchSectionAdapter searchSectionAdapter = new SearchSectionAdapter();
        searchSectionAdapter.sections = new ArrayList();
        searchSectionAdapter.configAdapter = sectionConfig;
        this.historyAdapter = searchSectionAdapter;
        recyclerView.setAdapter(searchSectionAdapter);
        RecyclerSetup.setup(1, this.resultList);
        RecyclerView recyclerView2 = this.resultList;
        DisSearchConfigAdapter resultConfig = this.configAdapter;
        SearchResultAdapter searchResultAdapter = new SearchResultAdapter();
        searchResultAdapter.results = new ArrayList();
        // lastQuery starts as "" so the click listener's isEmpty check works before any query is
        // typed.
        searchResultAdapter.lastQuery = "";
        searchResultAdapter.configAdapter = resultConfig;
        this.resultAdapter = searchResultAdapter;
        recyclerView2.setAdapter(searchResultAdapter);
        // The screen opens on the sections list, which matches searchTextBold starting false.
        setResultsVisible(true);
        this.backView.setOnClickListener(this);
        DisSearchConfigAdapter loadConfig = this.configAdapter;
        if (loadConfig == null) {
            finishSearch();
        } else {
            // LoadTask gets the loader, the config, this activity, both intent maps and a
            // ResultCallback built with this activity, and it runs on a new plain thread rather
            // than the UI thread.
            new Thread(new LoadTask(this.loader, loadConfig, this, hashMap, hashMap2, new ResultCallback(this))).start();
        }
    }

    @Override // android.app.Activity
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        switch (i) {
            // 4 is KEYCODE_BACK; returning true consumes it, so the default back handling is
            // replaced by finishSearch.
            case 4:
                finishSearch();
                return true;
            default:
                return super.onKeyDown(i, keyEvent);
        }
    }
}
