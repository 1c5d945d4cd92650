/*
 * Writes a copy of a held analysis result back through the store's DAO, with its score set to 1.
 * The constructor keeps the holder and the store. Each invoke casts the holder, copies its fields
 * into a fresh AnalysisResult and passes that copy to update.
 */
package analysis.persistence;

import app.model2.EmptyBaseHolder;

import face.yoga.exercise.massage.skincare.database.AnalysisResultStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SaveScanResultTask implements Function0 {
    public final AnalysisResultStore database;
    public final EmptyBaseHolder repository;

    public SaveScanResultTask(EmptyBaseHolder emptyBaseHolder, AnalysisResultStore analysisResultStore) {
        this.repository = emptyBaseHolder;
        this.database = analysisResultStore;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The cast throws ClassCastException unless the holder given to the constructor is an
        // AnalysisResult.
        AnalysisResult analysisResult = (AnalysisResult) this.repository;
        // The fields go into a new object so the held result keeps its own score. Reference fields
        // such as the four sample fields are assigned, not cloned, so both objects share what they
        // point to.
        AnalysisResult analysisResult2 = new AnalysisResult();
        analysisResult2.timestamp = analysisResult.timestamp;
        analysisResult2.duration = analysisResult.duration;
        analysisResult2.leftSamples = analysisResult.leftSamples;
        analysisResult2.rightSamples = analysisResult.rightSamples;
        analysisResult2.topSamples = analysisResult.topSamples;
        analysisResult2.bottomSamples = analysisResult.bottomSamples;
        analysisResult2.imagePath = analysisResult.imagePath;
        analysisResult2.notes = analysisResult.notes;
        analysisResult2.label = analysisResult.label;
        analysisResult2.summary = analysisResult.summary;
        analysisResult2.details = analysisResult.details;
        analysisResult2.score = 1;
        this.database.analysisResultDao.update(analysisResult2);
        // The return value carries no data; Function0 only requires that an object be returned.
        return Unit.INSTANCE;
    }
}
