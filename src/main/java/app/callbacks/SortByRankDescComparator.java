package app.callbacks;

import java.util.Comparator;

import analysis.persistence.ScanResult;

// Orders by rank, highest first.
public final class SortByRankDescComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return S9.i_2.a(((ScanResult.Ingredient)second).rank, ((ScanResult.Ingredient)first).rank);
   }
}
