package app.config;

public final class TimeConfigFactory implements Se.a_2 {

   public TimeConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new TrackConfig();
   }

}
