/*
 * Writes a small file into the app's device-protected files directory and registers MyFileProvider
 * under the app's authority. It then asks FileUriProvider for the file's uri and checks the uri's
 * form and the type the content resolver reports for it.
 */
package face.yoga.exercise.massage.skincare.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import app.provider.FileUriProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFileProviderTest {

    private static final String AUTHORITY = "face.yoga.exercise.massage.skincare.fileprovider";

    /** A photo in the app's files is shared through the app's file provider as a content uri it resolves. */
    @Test
    public void sharedPhotoGetsContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The photo lives in device-protected storage, so the same storage context is passed to
        // FileUriProvider below to resolve it.
        Context storage = app.createDeviceProtectedStorageContext();
        File photo = new File(storage.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("jpeg".getBytes(StandardCharsets.UTF_8));
        }
        ProviderInfo declared = new ProviderInfo();
        declared.authority = AUTHORITY;
        declared.grantUriPermissions = true;
        // Creating the provider with this ProviderInfo registers it under the authority, which
        // lets the content resolver route getType to it.
        Robolectric.buildContentProvider(MyFileProvider.class).create(declared);

        Uri uri = FileUriProvider.create(storage, AUTHORITY).getUriForFile(photo);

        // The expected uri puts the "files" path segment between the authority and the file name.
        assertEquals("content://" + AUTHORITY + "/files/photo.jpg", uri.toString());
        // The type is expected from the .jpg file name; the written bytes are not real JPEG data.
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
    }
}
