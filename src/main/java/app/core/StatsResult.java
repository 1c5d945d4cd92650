/*
 * Holds two slots, each with a start and end value and two untyped lists.
 */
package app.core;

import java.util.ArrayList;

public final class StatsResult {
   public Slot first;
   public Slot second;

   public static final class Slot {
      public long start;
      public long end;
      public ArrayList items;
      public ArrayList others;
   }
}
