package app.config;

import static app.strings.NetUtils.decodeString;

/** The remote test that picks the plan-generating screens' variant (its group is the label). */
public final class PlanGenerateConfig extends BaseConfig {

   public static final PlanGenerateConfig instance = new PlanGenerateConfig();

   @Override
   public final String getName() {
      return decodeString("", "");
   }

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
