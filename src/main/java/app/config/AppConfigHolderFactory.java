package app.config;

public final class AppConfigHolderFactory implements Se.a_2 {

   public AppConfigHolderFactory() {
   }

   @Override
   public final Object invoke() {
      return new AppConfig();
   }

}
