/*
 * Orders RiskPie entries by type, ascending, through Kotlin compareValues, which puts null before
 * any value.
 */
package app.callbacks;

import java.util.Comparator;

import app.model2.RiskPie;

public final class SortByTypeComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return kotlin.comparisons.ComparisonsKt.compareValues(((RiskPie)first).type, ((RiskPie)second).type);
   }
}
