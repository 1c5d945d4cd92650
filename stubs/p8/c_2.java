// Stands in for p8.c_2, an internal (obfuscated) class of Firebase Installations (its installation-id task): only the members the app calls.
package p8;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public static final Object m = new Object();

    public static class App {
        public Context a;
        public void a() {}
    }

    public static class Store {
        private r8.c_2 entry = new r8.c_2();
        public r8.c_2 c() { return entry; }
        public void b(r8.c_2 e) { entry = e; }
    }

    public static class Checker {
        public boolean a(r8.c_2 e) { return false; }
    }

    public App a_5 = new App();
    public Store c = new Store();
    public Checker d = new Checker();
    public List<q8.a_2> k_2 = new ArrayList<>();
    public String j;

    public r8.c_2 e(r8.c_2 e) throws e_2 { return e; }
    public r8.c_2 b(r8.c_2 e) throws e_2 { return e; }
    public void f(Exception e) {}
    public void g(r8.c_2 e) {}
}
