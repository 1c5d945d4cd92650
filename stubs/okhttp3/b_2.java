// Stands in for okhttp3.b_2, an internal (obfuscated) interface of OkHttp (not served); the app implements it and calls none of its members.
package okhttp3;

public interface b_2 {
}
