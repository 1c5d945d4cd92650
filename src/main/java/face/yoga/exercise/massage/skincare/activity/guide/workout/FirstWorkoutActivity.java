/*
 * Guides the user through preparing a first workout. It reads a workout list, an index and a
 * source code from saved state or the launching intent, then shows an intro with a preview video.
 * checkAndDownload uses the locally saved workout when there is one; otherwise it starts a
 * preloader download. fetchWorkoutVo loads the workout and keeps only three listed actions, then
 * checks for their videos and downloads any that are missing. While this runs, a progress mask is
 * shown, driven by updateProgress and finished through delayed ProgressDoneTask posts on the
 * main-thread handler. A network receiver turns the mask into its error state when the connection
 * drops, and a successful result for request 1001 hands off to ActionActivity.
 */
package face.yoga.exercise.massage.skincare.activity.guide.workout;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.strings.NetUtils;

import app.core.EventLogger;

import app.context.AppContext;

import app.collections.ListUtils2;

import base.BaseActivity;

import app.strings.StringCodec;

import collections.ListHelper;

import com.android.google.liveaction.TextureVideoView;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.WorkoutVo;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import app.analytics.AdConfig2;
import app.analytics.PresetTable;

import configkeys.ConfigKey;

import app.log2.ExerciseLists;
import data.PreferenceHelper;

import device.DeviceHelper;

import app.preload.WorkoutPreloader;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.ActionActivity;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.activity.NetworkStateReceiver;

import kotlin.jvm.functions.Function2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import listeners.ActionDownloadCallback;
import listeners.ActionProgressCallback;
import listeners.NetReloadClickListener;
import listeners.NetSkipClickListener;
import listeners.NextClickListener;
import listeners.SkipBottomClickListener;
import ads.inmobi.SkipClickListener;
import listeners.WorkoutDownloadListener;

import app.listener2.WorkoutListenerHub;

import app.locale.LanguageManager;

import media.download.VideoDownloader;

import app.download.config.DownloadParam;

import kotlin.Unit;

import runnables.ViewPostRunnable;

import kotlinx.coroutines.CoroutineScope;

import text.StringSplitter;

import tasks.ProgressDoneTask;

import app.text.TextFormatter;

import text.TextViewHelper;

import utils.FileHelper;
import utils.ScreenUtils;

import course.ActionParams;

import app.workout.repo.WorkoutRepository2;

/**
 * Also serves as the NetworkStateReceiver listener, so connectivity changes arrive in
 * onNetworkStateChanged for as long as the receiver registered in onCreate stays registered.
 */
public final class FirstWorkoutActivity extends BaseActivity implements NetworkStateReceiver.Listener {
    /**
     * Index used when the launching intent carries no workout index extra.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Entry of workoutListData at workoutIndex, set in initViews and null before that. Methods
     * that read its id or day either return early on null or need it to be set.
     */
    public WorkoutData workoutData;
    /**
     * Set by the load callback in fetchWorkoutVo. It is true when any action video still has to be
     * fetched for the alternate preset, or for the default preset of the body-part subset.
     */
    public boolean needsDownload;
    public WorkoutListData workoutListData;
    public WorkoutVo workoutVo;
    /**
     * Defaults to 3 and is replaced from saved state or the intent, with the same default of 3. It
     * selects the event key in setMaskState and getSourceKey, and it is passed on to MainActivity
     * and ActionActivity.
     */
    public int source = 3;
    public int workoutIndex;
    public NetworkStateReceiver receiver;
    public TextView skipView;
    public TextView skipViewBottom;
    /**
     * Read and set only while holding the activity's monitor in checkAndDownload, so repeated
     * calls start a single preloader download.
     */
    public boolean isDownloading;

    public TextView titleTv;
    public TextView maskTv;
    public TextView nextTv;
    public TextView courseTimeTv;
    public TextView courseActionTv;
    public TextureVideoView textureView;
    public CardView textureContainer;
    public ProgressBar maskProgressBar;

    public ConstraintLayout courseMaskLayout;
    public LinearLayout maskDownloadContainer;
    public LinearLayout maskErrorContainer;
    public TextView netReloadTv;
    public TextView netSkipTv;

    /**
     * Bound to the main looper so that delayed ProgressDoneTask posts run on the UI thread.
     * onDestroy clears it so that none of them fire afterwards.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final boolean isNotActionInfoPage() {
        // Always false for this screen.
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_first_workout;
    }

    @Override
    public final void initViews() {
        titleTv = findViewById(R.id.title_tv);
        maskTv = findViewById(R.id.mask_tv);
        skipView = findViewById(R.id.skip_view);
        skipViewBottom = findViewById(R.id.skip_view_bottom);
        nextTv = findViewById(R.id.next_tv);
        courseTimeTv = findViewById(R.id.course_time_tv);
        courseActionTv = findViewById(R.id.course_action_tv);
        textureView = findViewById(R.id.texture_view);
        textureContainer = findViewById(R.id.texture_container);
        courseMaskLayout = findViewById(R.id.course_mask_cl);
        maskErrorContainer = findViewById(R.id.mask_error_container);
        netReloadTv = findViewById(R.id.net_reload_tv);
        netSkipTv = findViewById(R.id.net_skip_tv);
        maskDownloadContainer = findViewById(R.id.mask_download_container);
        maskProgressBar = findViewById(R.id.mask_progress_bar);

        // Logs an event only when a stored boolean preference is set; a missing preference counts
        // as false.
        Context context = AppContext.get();
        StringCodec.decode("", "");
        if (PreferenceHelper.getBoolean(context, StringCodec.decode("", ""), false)) {
            EventLogger.logEvent(AppContext.get(), StringCodec.decode("", ""), "");
        }
        ConfigKey configKey = (ConfigKey) ConfigKey.LAZY_INSTANCE.getValue();
        // The two visibility checks below test the same comparison, one negated and one not, so
        // the top and bottom skip views are shown for opposite outcomes.
        String skipMode = AdConfig2.getOrComputeCache(configKey);
        View view = skipView;
        if (view != null) {
            view.setVisibility(!Objects.equals(skipMode, StringCodec.decode("", "")) ? View.VISIBLE : View.GONE);
        }
        View view2 = skipViewBottom;
        if (view2 != null) {
            view2.setVisibility(Objects.equals(skipMode, StringCodec.decode("", "")) ? View.VISIBLE : View.GONE);
        }

        // Smaller video and spacing on compact screens
        if (ScreenUtils.isSmallScreen(this) || ScreenUtils.isShortScreen(this)) {
            View view3 = textureContainer;
            ViewGroup.LayoutParams layoutParams = view3 != null ? view3.getLayoutParams() : null;
            // The cast gives null when the container's parent does not use LinearLayout params,
            // and then the size fields are not changed.
            LinearLayout.LayoutParams layoutParams2 = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
            float dimension = getResources().getDimension(R.dimen.dp_130);
            if (layoutParams2 != null) {
                // Height and width both take the dp_130 dimension, so on compact screens the
                // preview becomes a square.
                layoutParams2.height = (int) dimension;
            }
            if (layoutParams2 != null) {
                layoutParams2.width = (int) dimension;
            }
            View view4 = textureContainer;
            if (view4 != null) {
                view4.setLayoutParams(layoutParams2);
            }
            View view5 = courseActionTv;
            ViewGroup.LayoutParams layoutParams3 = view5 != null ? view5.getLayoutParams() : null;
            LinearLayout.LayoutParams layoutParams4 = layoutParams3 instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams3 : null;
            float dimension2 = getResources().getDimension(R.dimen.dp_20);
            if (layoutParams4 != null) {
                // Only the top margin of the description text is reduced, to the dp_20 dimension.
                layoutParams4.topMargin = (int) dimension2;
            }
            View view6 = courseActionTv;
            if (view6 != null) {
                view6.setLayoutParams(layoutParams4);
            }
        }

        WorkoutListData workoutListData = this.workoutListData;
        // Without list data there is nothing to prepare, so the activity finishes. The click
        // listeners below are still attached.
        if (workoutListData == null) {
            finish();
        } else {
            // List.get throws when workoutIndex lies outside the list. The index comes from the
            // intent and falls back to DEFAULT_INDEX.
            workoutData = workoutListData.workoutDataList.get(workoutIndex);
            TextView courseTime = courseTimeTv;
            if (courseTime != null) {
                String courseTimeStr = String.format(getString(R.string.exercise_duration_str), StringCodec.decode("", ""));
                TextViewHelper.setText("", "", courseTimeStr, courseTime, courseTimeStr);
            }
            TextView titleTv2 = titleTv;
            if (titleTv2 != null) {
                String titleStr = getResources().getString(R.string.download_for_first_time);
                NetUtils.setFormattedText("", "", titleStr, titleStr, titleTv2);
            }

            String workOutStr;
            // The current locale's language only changes the argument passed in; both branches
            // format the same workout_desc resource.
            if (Objects.equals(LanguageManager.getCurrentLocale().getLanguage(), StringCodec.decode("", ""))) {
                workOutStr = String.format(getString(R.string.workout_desc), StringCodec.decode("", ""));
                StringCodec.decode("", "");
            } else {
                workOutStr = String.format(getString(R.string.workout_desc), StringCodec.decode("", ""));
                StringCodec.decode("", "9ORgueF7");
            }
            TextView courseAction = courseActionTv;
            if (courseAction != null) {
                courseAction.setText(TextFormatter.toDisplayText(workOutStr));
            }
            TextView maskTv2 = maskTv;
            if (maskTv2 != null) {
                String maskStr = getResources().getString(R.string.preparing_for_next);
                NetUtils.setFormattedText("", "", maskStr, maskStr, maskTv2);
            }
            // Builds a file Uri for the preview clip. View.post queues the playback setup on the
            // UI thread instead of running it during initViews.
            Uri videoUri = Uri.fromFile(FileHelper.getFile(this, StringCodec.decode("", ""), StringCodec.decode("", "")));
            TextureVideoView textureView2 = textureView;
            if (textureView2 != null) {
                textureView2.post(new ViewPostRunnable(3, this, videoUri));
            }
        }
        // Each button listener gets this activity, so its handler can call back into methods such
        // as checkAndDownload, goToMain or fetchWorkoutVo.
        View view7 = nextTv;
        if (view7 != null) {
            view7.setOnClickListener(new NextClickListener(this));
        }
        View view8 = skipViewBottom;
        if (view8 != null) {
            view8.setOnClickListener(new SkipBottomClickListener(this));
        }
        View view9 = skipView;
        if (view9 != null) {
            view9.setOnClickListener(new SkipClickListener(this));
        }
        View view10 = netSkipTv;
        if (view10 != null) {
            view10.setOnClickListener(new NetSkipClickListener(this));
        }
        View view11 = netReloadTv;
        if (view11 != null) {
            view11.setOnClickListener(new NetReloadClickListener(this));
        }
    }

    /**
     * Resizes the video view to match the clip's aspect ratio. It reads the clip's width and
     * height with MediaMetadataRetriever and does nothing once the activity is finishing or
     * destroyed.
     */
    public final void adjustVideoSize() throws IOException {
        if (isDestroyed() || isFinishing()) return;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        int width = 0;
        int height = 0;
        try {
            try {
                TextureVideoView textureVideoView = textureView;
                mediaMetadataRetriever.setDataSource(textureVideoView.getUri().getPath());
                // Metadata keys 18 and 19 are the video width and height. They come back as
                // strings, so they are parsed to ints.
                String extractMetadata = mediaMetadataRetriever.extractMetadata(18);
                width = Integer.parseInt(extractMetadata);
                String extractMetadata2 = mediaMetadataRetriever.extractMetadata(19);
                height = Integer.parseInt(extractMetadata2);
            } catch (Exception e) {
                StringCodec.decode("", "");
                StringCodec.decode("", "");
                e.toString();
            }
        } finally {
            // The retriever is released on both the success and the failure path.
            mediaMetadataRetriever.release();
        }
        if (width == 0 || height == 0) return;
        TextureVideoView textureVideoView2 = textureView;
        if (textureVideoView2 == null) return;
        // Scale the video to fill the view while keeping its aspect ratio
        float viewHeight = textureVideoView2.getHeight();
        float videoWidth = width;
        float videoHeight = height;
        // Example with a 1080x600 view and a 640x480 clip: 600*640/480 gives a width of 800, which
        // is under 1080. The width is then set to 1080 and the height becomes 1080*480/640 = 810,
        // so the clip covers the view and its overflow is cropped.
        int targetWidth = (int) (viewHeight * videoWidth / videoHeight);
        int targetHeight = textureVideoView2.getHeight();
        if (targetWidth < textureVideoView2.getWidth()) {
            targetWidth = textureVideoView2.getWidth();
            targetHeight = (int) (targetWidth * videoHeight / videoWidth);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(targetWidth, targetHeight);
        // Gravity 17 is CENTER, so the oversized view is cropped evenly on both sides.
        layoutParams.gravity = 17;
        TextureVideoView textureVideoView3 = textureView;
        if (textureVideoView3 != null) {
            textureVideoView3.setLayoutParams(layoutParams);
        }
    }

    /**
     * Opens the main screen with this activity's source code and closes this screen.
     */
    public static final void goToMain(FirstWorkoutActivity activity) {
        MainActivity.launcher.startDefault(activity, activity.source, 0, true);
        activity.finish();
    }

    /**
     * Needs workoutData to be set, because its id is read without a null check. A workout that is
     * already saved goes straight to fetchWorkoutVo(true); otherwise the download mask is shown
     * and the preloader is started.
     */
    public static final void checkAndDownload(FirstWorkoutActivity activity) {
        WorkoutRepository2.getInstance();
        WorkoutData workoutData = activity.workoutData;
        long id = workoutData.getId();
        if (WorkoutRepository2.Companion.isWorkoutSaved(activity, id)) {
            activity.fetchWorkoutVo(true);
            return;
        }
        activity.setMaskState(false);
        synchronized (activity) {
            if (!activity.isDownloading) {
                activity.isDownloading = true;
                WorkoutRepository2.getInstance();
                WorkoutData workoutData2 = activity.workoutData;
                long id2 = workoutData2.getId();
                // Creates the shared preloader lazily. WorkoutDownloadListener receives the
                // activity so it can handle the download's outcome.
                if (WorkoutPreloader.instance == null) {
                    WorkoutPreloader.instance = new WorkoutPreloader();
                }
                WorkoutPreloader.instance.download(activity, id2, -1, false).addListener(new WorkoutDownloadListener(activity));
            }
        }
    }

    /**
     * Loads the workout for the current id and day asynchronously. The callback is added to the
     * task's listeners after the task is created. With continueAfterLoad false, the load only
     * stores the filtered workoutVo; with true, it goes on to check the videos.
     */
    public final void fetchWorkoutVo(final boolean continueAfterLoad) {
        if (workoutData == null) return;
        WorkoutRepository2.getInstance();
        WorkoutData workoutData = this.workoutData;
        long id = workoutData.getId();
        WorkoutData workoutData2 = this.workoutData;
        int day = workoutData2.getDay();
        WorkoutListenerHub loadTask = WorkoutRepository2.Companion.loadWorkoutAsync(this, id, day);
        WorkoutRepository2.WorkoutListCallback callback = new WorkoutRepository2.WorkoutListCallback() {
            @Override
            public final void onError(String message) {
                try {
                    // A load error shows the error mask only when the caller asked to continue
                    // after loading; otherwise it is ignored.
                    if (continueAfterLoad) {
                        int index = FirstWorkoutActivity.DEFAULT_INDEX;
                        setMaskState(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onLoaded(WorkoutVo workoutVo) {
                // A workout without an action list leaves workoutVo and the mask unchanged.
                if (workoutVo.getDataList() == null) {
                    return;
                }
                List list = workoutVo.getDataList();
                // Keep only the actions with the listed ids
                ArrayList arrayList = new ArrayList();
                for (Object obj : list) {
                    if (ListUtils2.asList(new Integer[]{1354, 1361, 1370}).contains(((ActionListVo) obj).actionId)) {
                        arrayList.add(obj);
                    }
                }
                // Keeps the original id and the frame and exercise maps but swaps in the filtered
                // actions. The result is what ActionActivity receives and what onSaveInstanceState
                // stores.
                WorkoutVo workoutVo2 = new WorkoutVo(workoutVo.getWorkoutId(), arrayList, workoutVo.getActionFramesMap(), workoutVo.getExerciseVoMap());
                FirstWorkoutActivity.this.workoutVo = workoutVo2;
                if (continueAfterLoad) {
                    // Collects the action ids that are also body-part codes. These need the
                    // default-preset videos as well as the alternate ones.
                    List<Integer> actionIdList = workoutVo2.getActionIdList();
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj2 : actionIdList) {
                        Integer num = (Integer) obj2;
                        if (ExerciseLists.bodyPartCodes.contains(num)) {
                            arrayList2.add(obj2);
                        }
                    }
                    List<Integer> actionIdList2 = workoutVo2.getActionIdList();
                    CoroutineScope taskScope = VideoDownloader.scope;
                    // The alternate-preset videos for every action are checked first. Only when
                    // they are present and the body-part subset is non-empty does the
                    // default-preset check decide the result.
                    boolean primaryReady = VideoDownloader.isDownloaded(FirstWorkoutActivity.this, actionIdList2, PresetTable.altPreset);
                    needsDownload = !primaryReady;
                    if (primaryReady && !arrayList2.isEmpty()) {
                        needsDownload = !VideoDownloader.isDownloaded(FirstWorkoutActivity.this, arrayList2, PresetTable.defaultPreset);
                    }
                    if (!needsDownload) {
                        // Records under a key built from a prefix and the workout id that this
                        // workout's videos are all present.
                        String keyPrefix = StringCodec.decode("", "");
                        PreferenceHelper.putBoolean(FirstWorkoutActivity.this, keyPrefix + FirstWorkoutActivity.this.workoutData.getId(), true);
                    }
                    if (needsDownload) {
                        FirstWorkoutActivity.this.setMaskState(false);
                        List<Integer> actionIdList3 = workoutVo2.getActionIdList();
                        ArrayList arrayList3 = new ArrayList();
                        for (Object obj3 : actionIdList3) {
                            Integer num2 = (Integer) obj3;
                            if (ExerciseLists.bodyPartCodes.contains(num2)) {
                                arrayList3.add(obj3);
                            }
                        }
                        List<Integer> actionIdList4 = workoutVo2.getActionIdList();
                        // Counts both download passes. For example, three actions with one
                        // body-part code give 1 + 3 = 4 expected items, which the progress
                        // callback uses as its total.
                        int total = arrayList3.size() + actionIdList4.size();
                        System.currentTimeMillis();
                        StringCodec.decode("", "");
                        // Starts with the alternate preset for all actions. The return skips the
                        // completion call below, which runs only when nothing had to be
                        // downloaded.
                        FirstWorkoutActivity.this.ensureActionsDownloaded(actionIdList4, PresetTable.altPreset, new ActionProgressCallback(total, actionIdList4, FirstWorkoutActivity.this, arrayList3));
                        return;
                    }
                    // Mask 6 resets done and total to 0 but keeps finished true, so the given 50
                    // is ignored. The bar jumps to 100 and completion follows.
                    FirstWorkoutActivity.updateProgress(FirstWorkoutActivity.this, 50, 0, 0, true, 6);
                }
            }
        };
        loadTask.listeners.add(callback);
    }

    // Bits 2, 4 and 8 of the mask select the default for the matching optional argument
    public static void updateProgress(FirstWorkoutActivity activity, int progress, int done, int total, boolean finished, int mask) {
        // Example for an unfinished call with progress 50, done 2 and total 4: 50 +
        // (int)(2/4*0.5*100) gives 75. Partial progress fills half the bar on top of the base
        // value passed in.
        int doneCount = (mask & 2) != 0 ? 0 : done;
        int totalCount = (mask & 4) != 0 ? 0 : total;
        if ((mask & 8) != 0) {
            finished = false;
        }
        // On completion the bar is set to 100 and ProgressDoneTask mode 2 runs 500 ms later on the
        // main handler.
        if (finished) {
            ProgressBar progressBar = activity.maskProgressBar;
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
            activity.handler.postDelayed(new ProgressDoneTask(activity, 2), 500L);
            return;
        }
        // When the total is 0, the division is skipped and the passed progress is shown as it is.
        if (totalCount != 0) {
            float doneFloat = doneCount * 1.0f;
            progress += (int) (doneFloat / totalCount * 0.5d * 100);
        }
        ProgressBar progressBar2 = activity.maskProgressBar;
        if (progressBar2 != null) {
            progressBar2.setProgress(progress);
        }
    }

    /**
     * Always makes the mask visible. false switches it to the download view and hides the error
     * container. true logs an event keyed by source and posts ProgressDoneTask mode 3; the
     * containers are not changed directly in that case.
     */
    public final void setMaskState(boolean showError) {
        View view = courseMaskLayout;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (!showError) {
            View view2 = maskDownloadContainer;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            View view3 = maskErrorContainer;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
            return;
        }
        int currentSource = source;
        String str = "";
        // Sources 1 and 2 pick their own string; 0 and any other value keep the initial one.
        if (currentSource != 0) {
            if (currentSource != 1) {
                if (currentSource == 2) {
                    str = "";
                }
            } else {
                str = "";
            }
        }
        String key = StringCodec.decode(str, "");
        EventLogger.log(key, key);
        // When DeviceHelper reports that the delay should be skipped, the task is posted with no
        // delay; otherwise it waits 500 ms.
        long delay = DeviceHelper.shouldSkipDelay(this) ? 0L : 500L;
        handler.postDelayed(new ProgressDoneTask(this, 3), delay);
    }

    /**
     * The callback gets the number of ready items and a success flag. It runs at once with (0,
     * true) for an empty list, at once with (size, true) when every video is present, and
     * otherwise later through ActionDownloadCallback.
     */
    public final void ensureActionsDownloaded(List<Integer> list, DownloadParam type, Function2<? super Integer, ? super Boolean, Unit> callback) {
        if (list.isEmpty()) {
            callback.invoke(0, Boolean.TRUE);
        } else if (VideoDownloader.isDownloaded(this, list, type)) {
            callback.invoke(list.size(), Boolean.TRUE);
        } else {
            VideoDownloader.INSTANCE.downloadVideos(list, type, new ActionDownloadCallback(this, callback));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // On recreation, workoutVo, workoutListData and source come from the saved bundle; on a
        // first launch, the list and source come from the intent. These fields are set before
        // super.onCreate, and initViews reads workoutListData and workoutIndex.
        if (bundle != null) {
            workoutVo = (WorkoutVo) bundle.getSerializable(StringCodec.decode("", ""));
            workoutListData = (WorkoutListData) bundle.getSerializable(StringCodec.decode("", ""));
            source = bundle.getInt(StringCodec.decode("", ""), 3);
        } else {
            Intent intent = getIntent();
            workoutListData = (WorkoutListData) (intent != null ? intent.getSerializableExtra(StringCodec.decode("", "")) : null);
            Intent intent2 = getIntent();
            source = intent2 != null ? intent2.getIntExtra(StringCodec.decode("", ""), 3) : 3;
        }
        Intent intent3 = getIntent();
        // The index is always read from the intent, which survives recreation, so it is not saved
        // in onSaveInstanceState.
        workoutIndex = intent3 != null ? intent3.getIntExtra(StringCodec.decode("", ""), DEFAULT_INDEX) : DEFAULT_INDEX;
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy. Those two calls must stay paired.
        this.receiver = new NetworkStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter(StringCodec.decode("", ""));
        registerReceiver(this.receiver, intentFilter);
        // Logs the full source key, not the split form.
        String sourceKey = getSourceKey(false);
        String sourceKey2 = getSourceKey(false);
        EventLogger.log(sourceKey, sourceKey2);
    }

    @Override
    public final void onNetworkStateChanged(boolean connected) {
        // Reacts only to a lost connection, and only after initViews has selected a workout.
        if (workoutData == null || connected) {
            return;
        }
        View view2 = courseMaskLayout;
        boolean maskHidden = false;
        // Visibility 8 is GONE. Only a mask that has been removed is left alone; a visible or
        // invisible mask, or a missing mask view, switches to the error state.
        if (view2 != null && view2.getVisibility() == 8) {
            maskHidden = true;
        }
        if (maskHidden) {
            return;
        }
        setMaskState(true);
    }

    /**
     * With firstPartOnly false, returns the decoded key for the current source. With true, splits
     * that key on a separator and returns the element that ListHelper selects.
     */
    public final String getSourceKey(boolean firstPartOnly) {
        int currentSource = source;
        String str = "";
        if (currentSource != 0) {
            if (currentSource != 1) {
                if (currentSource == 2) {
                    str = "";
                }
            } else {
                str = "";
            }
        }
        String key = StringCodec.decode(str, "");
        return !firstPartOnly ? key : ListHelper.pickElement(StringSplitter.split(key, new String[]{StringCodec.decode("", "")}));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK (-1) proceeds. It hides the mask, and if a workout is
        // selected, starts ActionActivity with request code 1134 and then finishes.
        if (requestCode == 1001 && resultCode == -1) {
            View view = courseMaskLayout;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (workoutData != null) {
                // Carries the index, the list, the day and the workout id so that ActionActivity
                // can find this workout within the list.
                ActionParams workoutParams = new ActionParams();
                workoutParams.index = workoutIndex;
                workoutParams.listData = workoutListData;
                WorkoutData workoutData = this.workoutData;
                workoutParams.day = workoutData.getDay();
                WorkoutData workoutData2 = this.workoutData;
                workoutParams.workoutId = workoutData2.getId();
                ActionActivity.Companion.start(this, workoutVo, workoutParams, 1134, source);
                finish();
            }
        }
    }

    /**
     * Left empty without calling super, so the back button does nothing here; leaving goes through
     * the skip and next controls.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onDestroy() {
        // Releases the video player, then drops any pending ProgressDoneTask posts so none run on
        // a destroyed activity.
        TextureVideoView textureVideoView = textureView;
        if (textureVideoView != null) {
            textureVideoView.release();
        }
        handler.removeCallbacksAndMessages(null);
        NetworkStateReceiver networkStateReceiver = this.receiver;
        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pauses playback before the activity pauses; onResume resumes it after super.onResume.
        TextureVideoView textureVideoView = textureView;
        if (textureVideoView != null) {
            textureVideoView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TextureVideoView textureVideoView = textureView;
        if (textureVideoView != null) {
            textureVideoView.resume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the same three values that onCreate restores from a non-null bundle.
        bundle.putSerializable(StringCodec.decode("", ""), workoutVo);
        bundle.putSerializable(StringCodec.decode("", ""), workoutListData);
        bundle.putInt(StringCodec.decode("", ""), source);
    }
}
