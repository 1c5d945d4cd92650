// Stands in for B7.c_2, the ListenableFuture type of the privacy sandbox ads library as obfuscated
// in the app (androidx.privacysandbox.ads is not served): a Guava ListenableFuture.
package B7;

import com.google.common.util.concurrent.ListenableFuture;

public interface c_2<T> extends ListenableFuture<T> {
}
