package app.config;

public final class AppConfigFactory implements Se.a_2 {

   public AppConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new UserConfig();
   }

}
