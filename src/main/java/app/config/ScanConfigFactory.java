package app.config;

public final class ScanConfigFactory implements Se.a_2 {

   public ScanConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new SkinConfig();
   }

}
