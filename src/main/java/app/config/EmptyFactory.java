package app.config;

public final class EmptyFactory implements Se.a_2 {

   public final int kind;

   public EmptyFactory(int kind) {
         this.kind = kind;
   }

   @Override
   public final Object invoke() {
       switch(kind) {
           case 0:
               return new ProfileConfig();
           default:
               Fe.q_2 unit = Fe.q_2.a;
               return unit;
       }
   }

}
