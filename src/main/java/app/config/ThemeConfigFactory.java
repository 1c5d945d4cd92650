package app.config;

public final class ThemeConfigFactory implements Se.a_2 {

   public ThemeConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new LocaleConfig();
   }

}
