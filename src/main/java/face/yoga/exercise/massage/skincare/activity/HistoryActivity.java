/*
 * Screen that lists history entries in a RecyclerView whose multi-type adapter draws
 * ProgressRecord items with HeaderBinder and ProfileSnapshot items with WorkoutItemAdapter.
 * initViews finds the views and wires the insets, close, scroll and item-visibility listeners,
 * then hands HistoryLoadTask to CompatUtils.runInBackground. refreshList reads the shared items
 * list and either shows the list or, when it is empty, shows the no-data text and closes the
 * screen. findLastHeader sets headerItem from a list it is given. The back key returns to
 * MainActivity, and onDestroy drops queued handler work and pending ids.
 */
package face.yoga.exercise.massage.skincare.activity;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import app.adapters.HeaderBinder;
import app.adapters.WorkoutItemAdapter;
import base.BaseActivity;
import callbacks.ActivityClickListener;
import app.callbacks.HistoryInsetsListener;
import app.callbacks.HistoryItemClickListener;
import app.callbacks.HistoryItemListener;
import app.callbacks.HistoryLoadTask;
import app.callbacks.HistoryScrollListener;
import app.core.ViewVisibility;
import face.yoga.exercise.massage.skincare.R;
import app.ui3.RecyclerSetup;
import app.model2.ListItem;
import app.model2.ProfileSnapshot;
import app.model2.ProgressRecord;
import app.systembars.StatusBarHelper;
import app.locale.util.CompatUtils;
import app.integrity2.IntegrityCheck;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class HistoryActivity extends BaseActivity {
    public int currentPage;
    /**
     * Static, so every HistoryActivity shares it and it outlives each one; onDestroy clears
     * pendingIds but not this set.
     */
    public static final HashSet<Long> sentIds = new HashSet<>();
    public typing.registry.MultiTypeAdapter2 adapter;
    public final int maxItems = 10;
    /**
     * Bound to the main looper, so posted work runs on the UI thread; onDestroy removes every
     * queued callback and message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<ListItem> items = new ArrayList<>();
    public ImageView closeButton;
    public RecyclerView listView;
    public TextView emptyText;
    public ProgressRecord headerItem;

    public static final class Launcher {
        /**
         * Starts the screen from any FragmentActivity. On API 35 and above the transition
         * animation is turned off, while older versions keep the default one.
         */
        public static void start(FragmentActivity activity) {
            Intent intent = new Intent(activity, HistoryActivity.class);
            activity.startActivity(intent);
            if (Build.VERSION.SDK_INT >= 35) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131558472;
    }

    @Override
    public final void initViews() {
        StatusBarHelper.apply(this);
        IntegrityCheck.INSTANCE.verifySignature(this);
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.listView = (RecyclerView) findViewById(R.id.rv_history);
        this.emptyText = (TextView) findViewById(R.id.tv_no_data);
        // Each view use is null-checked because findViewById returns null when the layout lacks
        // that id; a missing view just skips its setup step.
        ImageView closeBtn = this.closeButton;
        if (closeBtn != null) {
            HistoryInsetsListener listener = new HistoryInsetsListener(closeBtn, this);
            ViewCompat.setOnApplyWindowInsetsListener(closeBtn, listener);
            ViewCompat.requestApplyInsets(closeBtn);
        }
        View closeView = this.closeButton;
        if (closeView != null) {
            closeView.setOnClickListener(new ActivityClickListener(this, 0));
        }
        this.adapter = new typing.registry.MultiTypeAdapter2(null);
        WorkoutItemAdapter workoutAdapter = new WorkoutItemAdapter(this);
        HistoryItemListener listener2 = new HistoryItemListener(this);
        workoutAdapter.setListener(listener2);
        // Both item types are registered before the adapter is attached to the RecyclerView, so
        // the first bind can already resolve ProgressRecord and ProfileSnapshot rows.
        typing.registry.MultiTypeAdapter2 typedAdapter = this.adapter;
        if (typedAdapter != null) {
            Class<ProgressRecord> modelClass = ProgressRecord.class;
            HeaderBinder headerBinder = new HeaderBinder(this);
            typedAdapter.register(modelClass, headerBinder);
        }
        typing.registry.MultiTypeAdapter2 typedAdapter2 = this.adapter;
        if (typedAdapter2 != null) {
            Class<ProfileSnapshot> modelClass2 = ProfileSnapshot.class;
            WorkoutItemAdapter adapterWrapper = workoutAdapter;
            typedAdapter2.register(modelClass2, adapterWrapper);
        }
        RecyclerView recyclerView = this.listView;
        if (recyclerView != null) {
            RecyclerSetup.setupLayout(1, recyclerView);
        }
        RecyclerView recyclerView2 = this.listView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.adapter);
        }

        RecyclerView recyclerView3 = this.listView;
        if (recyclerView3 != null) {
            // With no item animator, the full rebinds from notifyDataSetChanged in refreshList
            // redraw without change animations.
            recyclerView3.setItemAnimator(null);
        }
        RecyclerView recyclerView4 = this.listView;
        if (recyclerView4 != null) {
            HistoryScrollListener scrollListener = new HistoryScrollListener(this);
            recyclerView4.addOnScrollListener(scrollListener);
        }
        RecyclerView recyclerView5 = this.listView;
        if (recyclerView5 != null) {
            HistoryItemClickListener clickListener = new HistoryItemClickListener(this);
            ViewVisibility.observeRecyclerViewWithDefaults(recyclerView5, clickListener, 1);
        }
        HistoryLoadTask loadTask = new HistoryLoadTask(this);
        // The load task is handed off last, after the adapter and every listener are in place.
        CompatUtils.runInBackground(loadTask, 31);
    }

    /**
     * Walks the list from its end and stores the last ProgressRecord as headerItem, stopping at
     * the first hit. For [P1, S1, P2, S2] it checks S2, then P2, and sets headerItem to P2. An
     * empty list, or one with no ProgressRecord, leaves headerItem as it was.
     */
    public final void findLastHeader(ArrayList<ListItem> list) {
        if (!list.isEmpty()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                int next = i - 1;
                ListItem item = list.get(i);
                if (item instanceof ProgressRecord) {
                    this.headerItem = (ProgressRecord) item;
                    break;
                }
                if (next < 0) {
                    break;
                }
            }
        }
    }

    /**
     * Hands the shared items list to the adapter and rebinds every row with notifyDataSetChanged;
     * it changes views, so it must run on the main thread.
     */
    public final void refreshList() {
        typing.registry.MultiTypeAdapter2 typedAdapter = this.adapter;
        if (typedAdapter != null) {
            typedAdapter.setItems(this.items);
        }
        RecyclerView.Adapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
        if (this.items.size() > 0) {
            View recyclerView = this.listView;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            View emptyView = this.emptyText;
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            View emptyView = this.emptyText;
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            View recyclerView = this.listView;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            // An empty history shows the no-data text and then closes the screen at once.
            finish();
        }
    }

    public HistoryActivity() {
    }

    @Override
    public final void onDestroy() {
        // Clears the static pendingIds set and drops queued handler work before the base class
        // tears down, so no posted callback runs against a destroyed screen.
        pendingIds.clear();
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens MainActivity and finishes this screen; returning true consumes the key,
            // so the default back handling does not also run.
            MainActivity.launcher.start(this, 3, 1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final HashSet<Long> pendingIds = new HashSet<>();
}
