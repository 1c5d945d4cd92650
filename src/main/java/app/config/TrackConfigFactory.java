package app.config;

public final class TrackConfigFactory implements Se.a_2 {

   public TrackConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new NetConfig();
   }

}
