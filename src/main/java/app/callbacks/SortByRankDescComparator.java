/*
 * Compares the arguments' ranks in swapped order through Kotlin compareValues, so a null rank, if
 * any, sorts after every value.
 */
package app.callbacks;

import java.util.Comparator;

import analysis.persistence.ScanResult;

// Orders by rank, highest first.
public final class SortByRankDescComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return kotlin.comparisons.ComparisonsKt.compareValues(((ScanResult.Ingredient)second).rank, ((ScanResult.Ingredient)first).rank);
   }
}
