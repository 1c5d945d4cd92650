/*
 * Explore module of type 99999 that shows a status line while AnalysisLogger reports a download in
 * progress. onCreateView inflates its layout and creates a Handler. On each HANLDER_UPDATE message
 * the Handler writes a status text and, while downloading, sends itself the same message one
 * second later, stopping once downloading ends. onPause and onDistory drop any pending messages,
 * and onResume restarts the loop only when a download is running and a view has been created.
 */
package com.google.gson.avo.module;

import analytics.AnalysisLogger;

import app.parser.EventParser;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.systembars.PlayerViewHost;

import workout.ModuleInitializer;

import face.yoga.exercise.massage.skincare.R;

import org.json.JSONObject;

public final class UiTestViewModule extends ExploreModuleBase<UiTestViewModule.UiTestViewVo> {
    public UiTestViewModule(Activity activity) {
        super(activity);
    }

    public static final int TYPE = 99999;

    /**
     * Null until onCreateView runs, which is why the lifecycle methods check it before use.
     */
    private Handler mHanlder;
    private static final int HANLDER_UPDATE = 1;

    @Override
    public void initData(UiTestViewVo vo) {
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = PlayerViewHost.inflateView(parent, R.layout.explore_uitest_view, parent, false);
        TextView explore_statue_tv = view.findViewById(R.id.explore_statue_tv);
        TextView explore_message_tv = view.findViewById(R.id.explore_message_tv);

        // A Handler made with no arguments binds to the Looper of the calling thread, so
        // onCreateView must run on a thread that has one, normally the main thread.
        mHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == HANLDER_UPDATE) {
                    AnalysisLogger.getInstance().getClass();
                    if (AnalysisLogger.isDownloading()) {
                        explore_statue_tv.setText("正在下载");
                        // Sends the next update to the same handler one second later; this is what
                        // keeps the loop going while the download continues.
                        getHandler(UiTestViewModule.this).sendEmptyMessageDelayed(HANLDER_UPDATE, 1000);
                    } else {
                        // No further message is sent here, so the loop ends on this text.
                        explore_statue_tv.setText("正在加载");
                    }
                    AnalysisLogger.getInstance().getClass();
                    explore_message_tv.setText(null);
                }
            }
        };
        // Starts the loop right away, so the first status appears without a delay.
        mHanlder.sendEmptyMessage(HANLDER_UPDATE);
        return view;
    }

    public static Handler getHandler(UiTestViewModule module) {
        return module.mHanlder;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public void onDistory() {
        if (mHanlder != null) {
            // Passing null removes every pending message and callback, so no queued update touches
            // the views after the module is destroyed.
            mHanlder.removeCallbacksAndMessages(null);
        }
        super.onDistory();
    }

    @Override
    public void onPause() {
        if (mHanlder != null) {
            // Stops the once-per-second loop while paused; onResume may restart it.
            mHanlder.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        AnalysisLogger.getInstance().getClass();
        // The loop is restarted only while downloading; otherwise the status keeps the last text
        // written.
        if (AnalysisLogger.isDownloading()) {
            if (mHanlder != null) {
                mHanlder.sendEmptyMessage(HANLDER_UPDATE);
            }
        }
        super.onResume();
    }

    /**
     * Value object with no fields; init accepts any module data by returning true, and the
     * module's initData ignores it.
     */
    public static class UiTestViewVo extends ModuleInitializer {
        @Override
        public int getModuleType() {
            return UiTestViewModule.TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject moduleData, EventParser eventParser, Object o) {
            return true;
        }
    }
}
