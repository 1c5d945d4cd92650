package app.callbacks;

import java.util.Comparator;

import app.model2.RiskPie;

public final class SortByTypeComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return S9.i_2.a(((RiskPie)first).type, ((RiskPie)second).type);
   }
}
