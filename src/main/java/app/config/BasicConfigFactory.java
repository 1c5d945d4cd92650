package app.config;

public final class BasicConfigFactory implements Se.a_2 {

   public BasicConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new BasicConfig();
   }

}
