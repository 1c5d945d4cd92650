/*
 * Loads one day of a workout plan on its own background thread and turns it into a WorkoutVo, or
 * reports why it could not. The data comes from one of three sources, tried in order: an action
 * list passed in the params, day lists held in WorkoutCache, or decoded files in the downloaded
 * plan folder for the version recorded by WorkoutCacheManager. start() must run first: it starts
 * the HandlerThread, binds a WorkoutHandler to its looper and sends it an empty message 0. Every
 * failure goes through postError, and most are also logged through WorkoutErrorLogger. release()
 * quits the thread and tells the ReleaseCallback which workout id was freed.
 */
package app.download;

import app.text.Strings;

import app.tasks.PathJoiner;

import ads.view.DecoderUtils;

import app.events.HtmlFormatter;
import app.events.PathBuilder;
import app.events.TextHelper;

import app.barcode.TimeFormatter;

import exercise.ExerciseDefaults;
import app.exercise.ExerciseLoader;

import app.logging.WorkoutErrorLogger;

import app.storage.NetworkUtil;

import app.workout.repo.WorkoutRepository2;

import app.workout2.WorkoutCache;
import app.workout2.WorkoutCacheManager;

import text.StringHelper;

import util.DensityUtils;

import app.preload.WorkoutPreloader;

import manager.LoadManager;


import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.DayVo;
import com.google.gson.avo.ExerciseVo;
import com.google.gson.avo.WorkoutVo;
import com.obrobex.admob.ActionHost;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 계획 운동 로딩 로직 관리
 * The type Workout loader.
 */
public final class WorkoutLoader extends LoadTask {
    /**
     * Created in the constructor and set to null by release(), so start() after release() does not
     * start a thread again.
     */
    public HandlerThread thread;
    /**
     * Stays null until start() runs, because it needs the looper of the already started thread.
     */
    public WorkoutHandler handler;
    /**
     * Receives the workout id each time release() runs, even when the thread was already released.
     */
    public final LoadManager.ReleaseCallback callback;
    /**
     * Cleared by release(); the shown code only ever sets it to null.
     */
    public WorkoutRepository2.WorkoutListCallback listener;

    /**
     * The thread name carries the plan id, e.g. workoutId 42 gives "load_thread:42". A null params
     * object throws here, because workoutId is read straight away.
     */
    public WorkoutLoader(Context context, WorkoutParams params, LoadManager.ReleaseCallback callback) {
        super(context, params);
        this.callback = callback;
        this.thread = new HandlerThread("load_thread:" + params.workoutId);
    }

    /**
     * Returns the same params object, narrowed to WorkoutParams. The cast cannot fail for loaders
     * built by this constructor, which only accepts WorkoutParams.
     */
    @Override
    public final LoadConfig getParams() {
        return (WorkoutParams) this.params;
    }

    @Override
    public final void start() {
        // thread.start() has to come before getLooper(), which waits for a started HandlerThread
        // to prepare its looper. Calling start() a second time makes Thread.start throw
        // IllegalThreadStateException.
        if (this.thread != null) {
            this.thread.start();
            if (this.thread != null) {
            this.handler = new WorkoutHandler(this, this.thread.getLooper());
            }
        }

        // Sends a bare message whose what is 0; what the handler does with it lives in
        // WorkoutHandler.
        if (this.handler != null) {
            this.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Returns null after posting an error whenever loading fails. The success and upgrade logic at
     * the end runs only on the ID-based file path.
     */
    public final WorkoutVo loadWorkout() {
        WorkoutVo result = null;
        String errorMsg;

        // 1. actionList 존재 우선
        WorkoutParams params = (WorkoutParams) this.params;
        // Any non-null list wins, even an empty one. In that case no plan files or cache entries
        // are consulted, and buildWorkout is asked not to log.
        List<ActionListVo> actionList = params.actionList;
        if (actionList != null) {
            // Case_1: 전달된 동작 목록 사용
            result = buildWorkout(actionList, false);
        } else {
            // Case_2: 계획 ID 기반 로딩
            long workoutId = params.workoutId;

            boolean fromCache = false;
            // containsKey boxes the long id to a Long, so cache keys must be Long values for a
            // hit.
            ConcurrentHashMap assetPaths = WorkoutCache.assetPaths;
            if(assetPaths != null && assetPaths.containsKey(workoutId)){
                fromCache = true;
            }

            if (fromCache) {  // 캐시데이터에서 로드
                final WorkoutParams cacheParams = (WorkoutParams) this.params;
                long id = cacheParams.workoutId;
                List list = WorkoutCache.loadDays(this.context, id, false);
                // Accepts dayIndex only in [0, size). For example, with 3 cached days, index 3 or
                // -1 falls to the List<DayVo> error below.
                if (list != null && list.size() > cacheParams.dayIndex && cacheParams.dayIndex >= 0) {
                    DayVo day = (DayVo) list.get(cacheParams.dayIndex);
                    if (day == null) {
                        // Every path that has no resolved downloaded version passes -1 in the
                        // version slot when it logs.
                        errorMsg = StringHelper.appendInt(new StringBuilder("Native: ").append(cacheParams.workoutId).append(": "), " : DayVo error", cacheParams.dayIndex);
                        WorkoutErrorLogger.logWorkoutLoadError(-1, cacheParams.workoutId, errorMsg);
                        this.postError(errorMsg);
                    } else {
                        // parsing is true here, so buildWorkout logs its own success or failure
                        // against version -1.
                        result = this.buildWorkout(day.dayList, true);
                    }
                } else {
                    errorMsg =TextHelper.appendLong(new StringBuilder("Native: "), cacheParams.workoutId, ":List<DayVo> error");
                    WorkoutErrorLogger.logWorkoutLoadError(-1, cacheParams.workoutId, errorMsg);
                    this.postError(errorMsg);
                }
            } else if (this.context == null) {
                errorMsg = "context is null";
                WorkoutErrorLogger.logWorkoutLoadError(-1, ((WorkoutParams) this.params).workoutId, errorMsg);
                this.postError(errorMsg);
            } else {
                long id = ((WorkoutParams) this.params).workoutId;  // 계획 ID
                // The containsKey call below casts this map to ConcurrentHashMap, so the returned
                // map must be of that type.
                Map<Long, Integer> rmap = WorkoutCacheManager.getDownloadedVersions(this.context);  // 다운로드 된 계획 목록, 버전

                // case_1. 다운로드 전인 경우
                if (!((ConcurrentHashMap) rmap).containsKey(id)) {
                    // Returning here skips both the success log and the newer-version check at the
                    // end.
                    errorMsg = "no service workout in phone. need download";
                    WorkoutErrorLogger.logWorkoutLoadError(-1, ((WorkoutParams) this.params).workoutId, errorMsg);
                    this.postError(errorMsg);
                    return null;
                }

                // case_2. 다운로드 된 계획인 경우
                rmap = WorkoutCacheManager.getDownloadedVersions(this.context);
                id = ((WorkoutParams) this.params).workoutId;
                // Unboxes the stored version, which relies on the entry found just above still
                // being in the map.
                int version = (Integer) ((ConcurrentHashMap) rmap).get(id);  // version
                // Only the lower bound is checked here. The upper bound can only be checked once
                // the day list has been parsed.
                if (((WorkoutParams) this.params).dayIndex < 0) {
                    errorMsg = TextHelper.appendLong(new StringBuilder("loadFileWorkout: id"), ((WorkoutParams) this.params).workoutId, " indexDay error");
                    WorkoutErrorLogger.logWorkoutLoadError(version, ((WorkoutParams) this.params).workoutId, errorMsg);
                    this.postError(errorMsg);
                } else {
                    // dayIndex 기반 운동 정보 추출(workoutDataList <= List<DayVo> <= ActionListVo)
                    Context loadContext = this.context;
                    long loadId = ((WorkoutParams) this.params).workoutId;
                    List workoutDataList;  // List<DayVo>
                    // Reading and parsing happen under the same WorkoutCacheManager.class monitor
                    // that guards the latestVersions read later. If anything throws, the empty
                    // list stays in place and the size check reports the failure.
                    synchronized (WorkoutCacheManager.class) {
                        workoutDataList = new ArrayList<>();
                        try {
                            workoutDataList = DensityUtils.parseDays(DecoderUtils.readDecodedFile(ActionHost.getWorkoutDir(loadContext, loadId, version) + "workout"), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // With 5 parsed days, dayIndex 5 or more lands here, because indexes run from
                    // 0 to 4.
                    if (workoutDataList.size() <= ((WorkoutParams) this.params).dayIndex) {
                        errorMsg = TextHelper.appendLong(new StringBuilder("loadFileWorkout: id"), ((WorkoutParams) this.params).workoutId, " workoutDataList error");
                        WorkoutErrorLogger.logWorkoutLoadError(version, ((WorkoutParams) this.params).workoutId, errorMsg);
                        this.postError(errorMsg);
                    } else {
                        DayVo day = (DayVo) workoutDataList.get(((WorkoutParams) this.params).dayIndex);  // day content
                        // A null day and a day with no actions both end in the DayVo error further
                        // down.
                        if (day != null && day.dayList.size() > 0) {

                            // Load exercise(다국어 대응)
                            StringBuilder exerciseFolder = new StringBuilder();
                            String languageDir = PathJoiner.join(ActionHost.getWorkoutDir(this.context, ((WorkoutParams) this.params).workoutId, version), "language", exerciseFolder);  // 운동 데이터 폴더
                            ExerciseLoader exerciseLoader = ExerciseLoader.loader;
                            String localeCode = ExerciseLoader.getLocaleCode();  // language
                            StringBuilder exerciseDir = PathBuilder.newBuilder(languageDir);
                            String localePath = PathJoiner.join(File.separator, localeCode, exerciseDir);

                            // 해당 언어 파일이 없으면 영어 사용
                            File exerciseFile = new File(localePath);
                            // A missing or zero-length locale file falls back to "en". Only the
                            // locale code changes; the path actually read is rebuilt below as
                            // languageDir, separator and code.
                            if (!exerciseFile.exists() || exerciseFile.length() == 0L) {
                                localeCode = "en";
                            }
                            int version2 = ExerciseDefaults.defaultVersion;
                            String loadFolder = languageDir + File.separator + localeCode;
                            String decodeStr = DecoderUtils.readDecodedFile(loadFolder);
                            HashMap exerciseVoMap = ExerciseLoader.parseExercises(this.context, decodeStr);

                            // Exercise error
                            if (exerciseVoMap.size() <= 0) {
                                errorMsg = TextHelper.appendLong(new StringBuilder("loadFileWorkout: id"), ((WorkoutParams) this.params).workoutId, " exerciseVoMap error");
                                WorkoutErrorLogger.logWorkoutLoadError(version, ((WorkoutParams) this.params).workoutId, errorMsg);
                                this.postError(errorMsg);
                            } else {

                                // 하위 폴더(man/woman - mp4/lottie/images)
                                // 1. man
                                long id3 = ((WorkoutParams) this.params).workoutId;
                                // The video checks come first, so video mode or video fallback
                                // picks man/mp4 even when lottie mode is also on. If none of the
                                // three modes applies, the flat "mimages" folder is used instead.
                                boolean large = TimeFormatter.isVideoMode();
                                String postfix;
                                String manDirName;
                                if (large) {
                                    postfix = HtmlFormatter.join("man", File.separator, "mp4");
                                } else if (TimeFormatter.isVideoFallback()) {
                                    postfix = HtmlFormatter.join("man", File.separator, "mp4");
                                } else if (TimeFormatter.isLottieMode()) {
                                    postfix = HtmlFormatter.join("man", File.separator, "lottie");
                                } else {
                                    postfix = "mimages";
                                }
                                manDirName = Strings.concat(new StringBuilder(), ActionHost.getWorkoutDir(this.context, id3, version), postfix, File.separator);

                                // 2. woman
                                long id4 = ((WorkoutParams) this.params).workoutId;
                                boolean large4 = TimeFormatter.isVideoMode();
                                String wmDirName;
                                // Chosen by the same rules as the man folder, with "woman" and
                                // "wimages" in place of "man" and "mimages".
                                if (large4) {
                                    postfix = HtmlFormatter.join("woman", File.separator, "mp4");
                                } else if (TimeFormatter.isVideoFallback()) {
                                    postfix = HtmlFormatter.join("woman", File.separator, "mp4");
                                } else if (TimeFormatter.isLottieMode()) {
                                    postfix = HtmlFormatter.join("woman", File.separator, "lottie");
                                } else {
                                    postfix = "wimages";
                                }
                                wmDirName = Strings.concat(new StringBuilder(), ActionHost.getWorkoutDir(this.context, id4, version), postfix, File.separator);

                                // The blank flag is inverted from allowBlank. The final argument
                                // is true here, while buildWorkout passes false.
                                HashMap actionFrames = DensityUtils.loadActionFrames(this.context, ((WorkoutParams) this.params).keepFrames, manDirName, wmDirName, exerciseVoMap, !((WorkoutParams) this.params).allowBlank, true);

                                if (actionFrames.size() <= 0) {
                                    errorMsg = TextHelper.appendLong(new StringBuilder("loadFileWorkout: id"), ((WorkoutParams) this.params).workoutId, " actionFrames error");
                                    WorkoutErrorLogger.logWorkoutLoadError(version, ((WorkoutParams) this.params).workoutId, errorMsg);
                                    this.postError(errorMsg);
                                } else {

                                    // actionVo+exerciseVo to exerciseVo (유닛 지정)
                                    for (DayVo dayVo : (List<DayVo>) workoutDataList) {
                                        if (dayVo == null) {
                                            continue;
                                        }
                                        for (ActionListVo event : dayVo.dayList) {
                                            if (event != null) {
                                                ExerciseVo vo = (ExerciseVo) exerciseVoMap.get(event.actionId);
                                                if (vo != null) {
                                                    String unit = event.unit;
                                                    if (unit != null) {
                                                        vo.unit = unit;
                                                    } else {
                                                        event.unit = vo.unit;
                                                    }

                                                    // A seconds unit switches alternation off, and
                                                    // nothing in this loop switches it back on. So once
                                                    // any day sets "s", alternation stays false even if
                                                    // a later day changes the unit.
                                                    if (TextUtils.equals(vo.unit, "s")) {
                                                        vo.alternation = false;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // 루틴 로딩 성공
                                    long id2 = ((WorkoutParams) this.params).workoutId;
                                    ArrayList<ActionListVo> dayList = day.dayList;
                                    // Only the chosen day's actions go into the result, while the
                                    // frames and exercises cover the whole parsed language file.
                                    result = new WorkoutVo(id2, dayList, actionFrames, exerciseVoMap);
                                }
                            }
                        } else {
                            errorMsg = TextHelper.appendLong(new StringBuilder("loadFileWorkout: id"), ((WorkoutParams) this.params).workoutId, " DayVo error");
                            WorkoutErrorLogger.logWorkoutLoadError(version, ((WorkoutParams) this.params).workoutId, errorMsg);
                            this.postError(errorMsg);
                        }
                    }
                }

                if (result != null) {
                    // The label joins id and version, e.g. plan 42 at version 3 gives "42_3".
                    WorkoutErrorLogger.logEvent("WorkoutLoad_success", ((WorkoutParams) this.params).workoutId + "_" + version, true);
                }

                // 보유버전이 구버전이면 신버전 다운로드
                if (((WorkoutParams) this.params).checkNewerVersion) {
                    long id5 = ((WorkoutParams) this.params).workoutId;  // 1. 계획ID
                    boolean hasNewer = false;

                    // Reads latestVersions under the same monitor as the file parse above.
                    synchronized(WorkoutCacheManager.class) {
                        Map latest = WorkoutCacheManager.latestVersions;
                        if (latest != null && latest.containsKey(id5)
                                && WorkoutCacheManager.latestVersions.get(id5).intValue() > version) {
                            hasNewer = true;
                        }
                    }

                    if (hasNewer && NetworkUtil.isNetworkConnected(this.context)){  // 버전 비교
                        // Creates the shared preloader on first use and reuses it after that.
                        if (WorkoutPreloader.instance == null) {
                            WorkoutPreloader.instance = new WorkoutPreloader();
                        }

                        WorkoutPreloader preloader = WorkoutPreloader.instance;
                        Context context = this.context;
                        long id6 = ((WorkoutParams) this.params).workoutId;
                        // Stays -1 if latestVersions has no entry for the id when it is read again
                        // here, outside the lock.
                        int version6 = -1;
                        Map latest6 = WorkoutCacheManager.latestVersions;
                        if (latest6 != null && latest6.containsKey(Long.valueOf(id6))) {
                            version6 = WorkoutCacheManager.latestVersions.get(Long.valueOf(id6)).intValue();
                        }

                        preloader.download(context, id6, version6, true);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds a WorkoutVo from the given actions and the exercise set for params.languageCode. The
     * parsing flag only decides whether WorkoutErrorLogger is called; postError runs on failure
     * either way.
     */
    public final WorkoutVo buildWorkout(List<ActionListVo> actionList, boolean parsing) {
        String workoutPlanName;
        ExerciseLoader loader = ExerciseLoader.loader;
        WorkoutParams params = (WorkoutParams) this.params;
        String languageCode = params.languageCode;  // 다국어 대응
        Map<Integer, ExerciseVo> exerciseMap = loader.getExercises(this.context, languageCode);

        HashMap<Integer, ExerciseVo> exerciseVoMap = new HashMap<>();

        // List<ActionListVo> => ActionListVo + ExerciseVo(운동정보 패치)
        for (ActionListVo actionVo : actionList) {
            if (actionVo == null) {
                continue;
            }
            int actionId = actionVo.actionId;
            // Actions whose id is not in the loader's map are left out of exerciseVoMap. Unit
            // changes go to the value returned by cloneExerciseVo, not to the map's own entry.
            if (exerciseMap.containsKey(actionId)) {
                ExerciseVo original = exerciseMap.get(actionId);
                if (original == null) {
                    continue;
                }
                ExerciseVo cloned = original.cloneExerciseVo();
                if (cloned != null) {
                    String unit = actionVo.unit;
                    if (unit != null) {
                        cloned.unit = unit;
                    } else {
                        actionVo.unit = cloned.unit;
                    }

                    if (TextUtils.equals(cloned.unit, "s")) {
                        cloned.alternation = false;
                    }
                }
                // If an action id appears twice, the later clone replaces the earlier one, so the
                // later action's unit is the one kept.
                exerciseVoMap.put(actionId, cloned);
            }
        }

        boolean keepFrames = params.keepFrames;
        WorkoutRepository2.getInstance();
        // The man and woman frame folders come from the title and url fields of
        // WorkoutRepository2.config, with getInstance called before each read.
        String manDirName = WorkoutRepository2.config.title;
        WorkoutRepository2.getInstance();
        String wmDirName = WorkoutRepository2.config.url;
        boolean blankDisallowed = !params.allowBlank;
        HashMap actionFrameMap = DensityUtils.loadActionFrames(this.context, keepFrames, manDirName, wmDirName, exerciseVoMap, blankDisallowed, false);
        WorkoutRepository2.getInstance();
        long id = params.workoutId;
        ArrayList workoutIds = WorkoutRepository2.config.subItems;

        // Imagefiles check condition
        if (workoutIds != null && workoutIds.contains(id) || !actionFrameMap.isEmpty()) {
            // Only the cache path logs, and it labels the success with version -1.
            if (parsing) {
                WorkoutErrorLogger.logEvent("WorkoutLoad_success", params.workoutId + "_-1", true);
            }

            return new WorkoutVo(params.workoutId, actionList, actionFrameMap, exerciseVoMap);
        }

        workoutPlanName = "Native: action image null";
        if (parsing) {
            WorkoutErrorLogger.logWorkoutLoadError(-1, params.workoutId, workoutPlanName);
        }

        // The failure is posted on both paths, but logged only when parsing is true.
        this.postError(workoutPlanName);
        return null;
    }

    /**
     * Hands the failure to WorkoutCacheManager.mainHandler, so the FailRunnable runs on that
     * handler's thread rather than the loading thread.
     */
    public final void postError(final String error) {
        WorkoutCacheManager.mainHandler.post(new FailRunnable(this, error));
    }

    public final void release() {
        if (this.thread != null) {
            // HandlerThread.quit stops the looper and drops any pending messages. Setting the
            // field to null lets a repeated release skip this step.
            this.thread.quit();
            this.thread = null;
        }

        if (this.callback != null) {
            this.callback.onReleased(((WorkoutParams) this.params).workoutId);
        }

        this.listener = null;
    }

    /**
     * The type Workout params.
     */
    public static final class WorkoutParams extends LoadConfig {
        /**
         * Passed unchanged to loadActionFrames on both loading paths.
         */
        public boolean keepFrames;
        /**
         * Zero-based index into the plan's day list; it must satisfy 0 <= dayIndex < number of
         * days.
         */
        public int dayIndex;
        public long workoutId;
        /**
         * Sent to loadActionFrames inverted, as the blank-disallowed flag.
         */
        public boolean allowBlank;
        /**
         * When non-null, it bypasses both the cache and the downloaded files.
         */
        public List<ActionListVo> actionList;
        /**
         * Only read on the downloaded-file path.
         */
        public boolean checkNewerVersion;
        /**
         * Used only by buildWorkout; the file path takes its locale from
         * ExerciseLoader.getLocaleCode instead.
         */
        public String languageCode;

        public WorkoutParams() {
            throw null;
        }

        /**
         * Instantiates a new Workout params.
         *
         * @param workoutId the workout id
         * @param dayIndex  the day index
         */
        public WorkoutParams(long workoutId, boolean keepFrames, int dayIndex, boolean allowBlank, String languageCode) {
            this.keepFrames = keepFrames;
            this.dayIndex = dayIndex;
            this.workoutId = workoutId;
            this.allowBlank = allowBlank;
            this.languageCode = languageCode;
            // This constructor always sets up ID-based loading with the newer-version check turned
            // on.
            this.actionList = null;
            this.checkNewerVersion = true;
        }

        @Override
        public final long getId() {
            return this.workoutId;
        }

        /**
         * Leaves every field at its Java default: id 0, dayIndex 0, all flags false, and a null
         * list and language.
         */
        public WorkoutParams(int i) {}
    }
}
