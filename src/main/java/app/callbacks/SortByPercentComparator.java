/*
 * Orders RiskPie entries by percent, ascending, through Kotlin compareValues, where null counts as
 * less than any value.
 */
package app.callbacks;

import java.util.Comparator;

import app.model2.RiskPie;

public final class SortByPercentComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return kotlin.comparisons.ComparisonsKt.compareValues(((RiskPie)first).percent, ((RiskPie)second).percent);
   }
}
