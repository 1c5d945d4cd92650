package app.config;

public final class NetConfigFactory implements Se.a_2 {

   public NetConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new ThemeConfig();
   }

}
