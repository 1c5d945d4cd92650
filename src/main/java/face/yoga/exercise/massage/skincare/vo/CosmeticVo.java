/*
 * Extends a scan result with a red-dot flag and with lookups from score and level numbers to
 * Android resource ids. getRiskLevel turns the inherited score into a level from 0 to 3, with
 * higher levels for lower scores. The static RiskResourceFactory methods map risk levels to
 * drawable, colour and title ids, and map skin levels to icon and title pairs.
 */
package face.yoga.exercise.massage.skincare.vo;

import androidx.annotation.Keep;

import kotlin.Pair;

import analysis.persistence.ScanResult;

@Keep
public final class CosmeticVo extends ScanResult {

  /**
   * The instance exists only for access by name, because every factory method is static.
   */
  public static final RiskResourceFactory Companion = new RiskResourceFactory();

  private boolean showRedDot = false;

  public final boolean getShowRedDot() {
    return showRedDot;
  }

  public final void setShowRedDot(boolean showRedDot) {
    this.showRedDot = showRedDot;
  }

  /**
   * The score ranges map in reverse: a score of 60 falls in 51 to 75 and gives 1, a score of 10
   * gives 3, and any score outside 0 to 100 gives -1.
   */
  public final int getRiskLevel() {
    int riskLevel = -1;

    if (0 <= score && score <= 25) {
      riskLevel = 3;
    } else if (26 <= score && score <= 50) {
      riskLevel = 2;
    } else if (51 <= score && score <= 75) {
      riskLevel = 1;
    } else if (76 <= score && score <= 100) {
      riskLevel = 0;
    }

    return riskLevel;
  }

  /** The icon and the text of a danger level: see RiskResourceFactory. */
  public static Pair<Integer, Integer> getLevelResources(int skinLevel) {
    return RiskResourceFactory.getLevelResources(skinLevel);
  }

  public static final class RiskResourceFactory {

    /**
     * @return pair of drawable and color resources
     */
    public static Pair<Integer, Integer> getRiskResources(int riskLevel) {
      // These ids are the fallback for every level that has no case of its own. That includes 1,
      // which getRiskLevel can return, and 4 and 5, whose cases only break.
      int img = 2131231156, color = 2131099867;
      // -1 and 0 share one pair, 2 and 3 share another, and 10 has its own; the title and icon
      // lookups below use the same grouping.
      switch (riskLevel) {
        case -1:
        case 0:
          img = 2131231157;
          color = 2131099833;
          break;
        case 2:
        case 3:
          img = 2131231155;
          color = 2131099840;
          break;
        case 4:
        case 5:
          break;
        case 10:
          img = 2131231154;
          color = 2131099856;
          break;
      }
      return new Pair<>(img, color);
    }

    public static int getRiskTitleRes(int riskLevel) {
      int title = 2132018011;
      switch (riskLevel) {
        case -1:
        case 0:
          title = 2132018218;
          break;
        case 2:
        case 3:
          title = 2132017931;
          break;
        case 4:
        case 5:
          break;
        case 10:
          title = 2132017765;
          break;
      }
      return title;
    }

    public static int getRiskIconRes(int riskLevel) {
      int img = 2131231925;
      switch (riskLevel) {
        case -1:
        case 0:
          img = 2131231926;
          break;
        case 2:
        case 3:
          img = 2131231924;
          break;
        case 4:
        case 5:
          break;
        case 10:
          img = 2131231922;
          break;
      }
      return img;
    }

    /**
     * @return Pair&lt;IconRes, TextRes&gt;
     */
    public static Pair<Integer, Integer> getLevelResources(int skinLevel) {
      int resImage;
      int resTitle;
      // Only levels 1 to 9 have resources, and any other level returns null, so callers must check
      // for null. Levels 6 to 9 reuse the icons of levels 1 to 4 with their own titles.
      switch (skinLevel) {
        case 1:
          resImage = 2131231920;
          resTitle = 2132017319;
          break;
        case 2:
          resImage = 2131231921;
          resTitle = 2132017491;
          break;
        case 3:
          resImage = 2131231919;
          resTitle = 2132017228;
          break;
        case 4:
          resImage = 2131231923;
          resTitle = 2132017854;
          break;
        case 5:
          resImage = 2131231927;
          resTitle = 2132018252;
          break;
        case 6:
          resImage = 2131231920;
          resTitle = 2132018254;
          break;
        case 7:
          resImage = 2131231921;
          resTitle = 2132018255;
          break;
        case 8:
          resImage = 2131231919;
          resTitle = 2132018253;
          break;
        case 9:
          resImage = 2131231923;
          resTitle = 2132018257;
          break;
        default:
          return null;
      }
      return new Pair<>(resImage, resTitle);
    }
  }

}
