package app.config;

public final class LocaleConfigFactory implements Se.a_2 {

   public LocaleConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new RegionConfig();
   }

}
