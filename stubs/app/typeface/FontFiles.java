// Stands in for androidx.core's TypefaceCompatUtil.mmap under the name the app imports it by: maps a
// font file of a font provider into memory.
package app.typeface;

import android.content.Context;
import android.net.Uri;

import androidx.core.graphics.TypefaceCompatUtil;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public final class FontFiles {
    private FontFiles() {
    }

    public static MappedByteBuffer mmap(Context context, Uri uri) {
        ByteBuffer buffer = TypefaceCompatUtil.mmap(context, null, uri);
        return buffer instanceof MappedByteBuffer ? (MappedByteBuffer) buffer : null;
    }
}
