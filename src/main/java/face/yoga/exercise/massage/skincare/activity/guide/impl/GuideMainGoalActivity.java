/*
 * Builds six skincare-goal entries, each pairing a type code from 31 to 36 with a label string and
 * an icon, and shows them in a RecyclerView through a MultiTypeAdapter2. The items list is the
 * state shared by the other methods, which read each entry's selected flag rather than any view.
 * onNextClicked maps the selected types to codes 1 to 6 in a StringBuffer and logs them as one
 * event. onPageHidden, which onPause also calls, joins the selection into ConfigLoader.config.path
 * unless the activity is finishing or destroyed. initViews reads that same shared field when it
 * builds the entries.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.integrity2.IntegrityCheck;

import app.adapters.ItemBinderAdapter;

import app.ads.ActivityTaskRunnable;

import app.analytics.ConfigLoader;

import app.events.BufferWriter;
import app.events.TextHelper;

import app.model2.ProblemVoNew;
import app.model2.ScanSettings;

import app.strings.NetUtils;

import app.ui.exercise.GuideBaseActivity;

import app.ui3.RecyclerSetup;

import app.ui4.MainGoalListener;
import app.ui4.MainGoalTextMeasurer;

import app.carousel.animation.FixedDividerDecoration;

import app.format.StringFormatter;

import collections.CollectionUtils;
import app.collections.ListUtils2;

import typing.registry.MultiTypeAdapter2;

import app.systembars.StatusBarHelper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.StringSearch;

import face.yoga.exercise.massage.skincare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.core.EventLogger;

public final class GuideMainGoalActivity extends GuideBaseActivity implements GuideBaseActivity.LabelProvider<String> {
    public static final int DEFAULT_VALUE = 0;

    public MultiTypeAdapter2 adapter;
    public View contentView2;
    public View footerView;
    public RecyclerView recyclerView;
    public TextView titleView;
    /**
     * The entries in display order, read by onNextClicked and onPageHidden for their selected
     * flags.
     */
    public final ArrayList<ProblemVoNew> items = new ArrayList<>();

    @Override
    public final void initViews() {
        super.initViews();
        StatusBarHelper.apply(this);
        IntegrityCheck.INSTANCE.verifySignature(this);

        this.contentView2 = this.findViewById(R.id.content_view);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        this.footerView = this.findViewById(R.id.footer_view);
        this.titleView = (TextView)this.findViewById(R.id.title_view);

        // A null stored path is replaced by an empty string so each appendPath call below gets a
        // non-null base.
        String path = ConfigLoader.config.path;
        if (null == path) {
            path = "";
        }

        // Clearing first keeps the list at exactly six entries even if initViews runs more than
        // once.
        this.items.clear();
        String goalLabel = this.getString(R.string.acne_goal_label);
        // The same four locals are reused for all six entries. The type codes 31 to 36 set here
        // are what onNextClicked switches on, so changing one needs a matching case there.
        int typeAcne = 31;
        int iconAcne = R.drawable.ic_icetray_uneven;
        String dashAcne = StringFormatter.format("", "", goalLabel, "", "");
        // The first constructor argument comes from the stored config path combined with this
        // entry's formatted label, not from the label alone.
        ProblemVoNew vo1 = new ProblemVoNew(StringSearch.appendPath(path, dashAcne, false), goalLabel, typeAcne, iconAcne);
        this.items.add(vo1);
        goalLabel = this.getString(R.string.oily_positive);
        typeAcne = 32;
        iconAcne = R.drawable.ic_droplet;
        dashAcne = StringFormatter.format("", "", goalLabel, "", "");
        ProblemVoNew vo2 = new ProblemVoNew(StringSearch.appendPath(path, dashAcne, false), goalLabel, typeAcne, iconAcne);
        this.items.add(vo2);
        goalLabel = this.getString(R.string.dry_blird_skin);
        typeAcne = 33;
        iconAcne = R.drawable.ic_skinresh;
        dashAcne = StringFormatter.format("", "", goalLabel, "", "");
        ProblemVoNew vo3 = new ProblemVoNew(StringSearch.appendPath(path, dashAcne, false), goalLabel, typeAcne, iconAcne);
        this.items.add(vo3);
        goalLabel = this.getString(R.string.wrinkle_loose_skin);
        typeAcne = 34;
        iconAcne = R.drawable.ic_wrinkle;
        dashAcne = StringFormatter.format("", "", goalLabel, "", "");
        ProblemVoNew vo4 = new ProblemVoNew(StringSearch.appendPath(path, dashAcne, false), goalLabel, typeAcne, iconAcne);
        this.items.add(vo4);
        goalLabel = this.getString(R.string.dullness_sensitivity);
        typeAcne = 35;
        iconAcne = R.drawable.ic_dullness;
        dashAcne = StringFormatter.format("", "", goalLabel, "", "");
        ProblemVoNew vo5 = new ProblemVoNew(StringSearch.appendPath(path, dashAcne, false), goalLabel, typeAcne, iconAcne);
        this.items.add(vo5);
        goalLabel = this.getString(R.string.none_of_the_above);
        typeAcne = 36;
        iconAcne = R.drawable.ic_no;
        dashAcne = StringFormatter.format("", "", goalLabel, "", "");
        ProblemVoNew vo6 = new ProblemVoNew(StringSearch.appendPath(path, dashAcne, false), goalLabel, typeAcne, iconAcne);
        this.items.add(vo6);
        TextView titleView = this.titleView;
        if (null != titleView) {
            titleView.setText(this.getString(R.string.select_skincare_goal));
        }

        if (null != this.recyclerView) {
            RecyclerSetup.setup(1, this.recyclerView);
        }

        this.adapter = new MultiTypeAdapter2(null);
        // The binder is registered for ProblemVoNew before setItems so the adapter can bind every
        // entry in the list.
        this.adapter.register(ProblemVoNew.class, new ItemBinderAdapter(new MainGoalListener(this, 0), new MainGoalTextMeasurer(this)));
        MultiTypeAdapter2 adapter = this.adapter;
        if (null != adapter) {
            adapter.setItems(this.items);
        }

        RecyclerView recyclerView = this.recyclerView;
        if (null != recyclerView) {
            recyclerView.setAdapter(this.adapter);
        }

        RecyclerView whereToApplyPaths = this.recyclerView;
        if (null != whereToApplyPaths) {
            // Adds fixed spacing between rows, sized from the value_3 dimension resource converted
            // to pixels.
            whereToApplyPaths.addItemDecoration(new FixedDividerDecoration(this.getResources().getDimensionPixelSize(R.dimen.value_3)));
        }

        View contentView = this.contentView2;
        if (null != contentView) {
            // post queues the runnable on the UI thread, so it runs after initViews returns and
            // sees the views set up above.
            contentView.post(new ActivityTaskRunnable(this, 6));
        }

    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.guide_main_goal_activity;
    }

    @Override
    public final boolean hasNextButton() {
        return false;
    }

    @Override
    public final void onNextClicked() {
        this.navigateForward(false);
        StringBuffer logPaths = new StringBuffer();
        Iterable<ProblemVoNew> allItems = this.items;
        // Collects the selected entries in list order, so the codes appended below follow display
        // order, not tap order.
        Collection<ProblemVoNew> selectedItems = new ArrayList<>();
        Iterator<ProblemVoNew> iterator = allItems.iterator();

        while(iterator.hasNext()) {
            ProblemVoNew item = iterator.next();
            if (item.getSelected()) {
                selectedItems.add(item);
            }
        }

        iterator = selectedItems.iterator();

        while(iterator.hasNext()) {
            ProblemVoNew problem = iterator.next();
            // Maps each type code to 1 to 6. For example, with the acne entry (31) and the
            // dry-skin entry (33) selected, entry 1 is appended and then entry 3. Codes outside 31
            // to 36 fall to default and add nothing.
            switch (problem.getType()) {
                case 31:
                    BufferWriter.appendEntry(logPaths, 1, "", "");
                    break;
                case 32:
                    BufferWriter.appendEntry(logPaths, 2, "", "");
                    break;
                case 33:
                    BufferWriter.appendEntry(logPaths, 3, "", "");
                    break;
                case 34:
                    BufferWriter.appendEntry(logPaths, 4, "", "");
                    break;
                case 35:
                    BufferWriter.appendEntry(logPaths, 5, "", "");
                    break;
                case 36:
                    BufferWriter.appendEntry(logPaths, 6, "", "");
                    break;
                default:
                    break;
            }
        }

        String paths = logPaths.toString();
        if (!TextHelper.isEmptyText("", "", paths, paths)) {
            StringSearch.appendPath(paths, NetUtils.decodeString("", ""), false);
        }

        // The event is logged even when nothing is selected, in which case paths is an empty
        // string.
        EventLogger.logEvent(this, NetUtils.decodeString("", ""), paths);
    }

    @Override
    public final void onPageHidden() {
        // Skips the save once the activity is finishing or destroyed.
        if (!this.isFinishing() && !this.isDestroyed()) {
            ScanSettings config = ConfigLoader.config;
            ArrayList<ProblemVoNew> selectedItems = new ArrayList<>();

            for(ProblemVoNew item : this.items) {
                if (item.getSelected()) {
                    selectedItems.add(item);
                }
            }

            ArrayList<Object> pathList = new ArrayList<>(ListUtils2.toList(selectedItems));

            for(ProblemVoNew typeVo : selectedItems) {
                Integer vo = typeVo.getType();
                pathList.add(vo);
            }

            // Writes the joined list back to the shared config path, which the next initViews
            // reads when building entries.
            config.path = CollectionUtils.joinToString(pathList, NetUtils.decodeString("", ""), (CharSequence)null, (CharSequence)null, (CharSequence)null, 62);
        }

    }

    @Override
    public final void onPause() {
        // Saves the selection before the base class's pause handling runs.
        this.onPageHidden();
        super.onPause();
    }

    static {
        NetUtils.decodeString("", "");
    }
}
