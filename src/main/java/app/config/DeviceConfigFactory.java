package app.config;

public final class DeviceConfigFactory implements Se.a_2 {

   public DeviceConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new DeviceConfig();
   }

}
