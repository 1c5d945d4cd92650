/*
 * Declares three KeepForSdk methods: a void one, one returning Task<String>, and one returning a
 * String.
 */
package app.token;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface TokenProvider
{
    @KeepForSdk
    void clearToken();

    @KeepForSdk
    Task<String> requestToken();

    @KeepForSdk
    String getToken();
}
