/*
 * Marker subtype of AnalysisResult that adds no fields or methods.
 */
package app.model2;

import analysis.persistence.AnalysisResult;

public final class EmptyBaseHolder extends AnalysisResult {
}
