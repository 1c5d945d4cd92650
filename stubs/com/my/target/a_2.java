// Stands in for com.my.target.a_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: its image loader. [e] maps each image view to the image it waits for; [b] is the
// running load, which the owner cancels.
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

public final class a_2 {
    public static final WeakHashMap<ImageView, Object> e = new WeakHashMap<>();

    public final List<Object> images;
    public Future<?> b;
    public int c;
    public String d;

    public a_2(List<?> images) {
        this.images = new ArrayList<>(images);
    }

    public static a_2 a(List<?> images) {
        return new a_2(images);
    }

    /** Shows the loaded image in the view. */
    public static void e(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(bitmap);
    }

    /** Starts the load; the SDK that fetches the images is not part of this build. */
    public void d(Context context) {
    }

    /** Told when a load ends. */
    public interface b_2 {
        void a(boolean success);
    }
}
