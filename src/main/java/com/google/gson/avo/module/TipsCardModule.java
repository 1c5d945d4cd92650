/*
 * Explore module of type 2 that keeps the TipsModuleVo passed to initData in baseVo and hands it
 * to other classes through the static getBaseVo accessor. Its nested TipsModuleVo holds a module
 * id, a bottom margin in dp, text styles and a listener, and reports the same type number as the
 * module, so a parsed value object and its module can be matched.
 */
package com.google.gson.avo.module;

import app.parser.EventParser;

import guide.BaseScanResultFragment;

import app.style.TextStyle;

import workout.Counter;
import workout.ModuleInitializer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

public final class TipsCardModule extends ExploreModuleBase<TipsCardModule.TipsModuleVo> {
    public TipsCardModule(Activity activity) {
        super(activity);
    }

    /**
     * Module type id, also returned by TipsModuleVo.getModuleType so both sides agree on one
     * number.
     */
    public static final int TYPE = 2;
    private TipsModuleVo baseVo;

    /**
     * Static accessor for the value object stored by initData; it returns null until initData has
     * run.
     */
    public static TipsModuleVo getBaseVo(TipsCardModule module) {
        return module.baseVo;
    }

    @Override
    public void initData(TipsModuleVo vo) {
        this.baseVo = vo;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (baseVo == null) return null;

        return null;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public static class TipsModuleVo extends ModuleInitializer<BaseScanResultFragment> {

        private Counter mTipsInfo;
        private TextStyle moduleName;
        private TextStyle moduleContent;
        private TextStyle moreLink;
        private BaseScanResultFragment.Listener tipsActionListener;

        /**
         * 标识哪个模块
         */
        public int moduleId;
        /**
         * 仅用于距离底部的一段空间，单位dp
         */
        public int marginBottom = 0;

        @Override
        public int getModuleType() {
            return TipsCardModule.TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject moduleData, EventParser eventParser, BaseScanResultFragment baseFragment) {
            // Returns false without reading moduleId, moduleData, eventParser or baseFragment.
            return false;
        }
    }
}
