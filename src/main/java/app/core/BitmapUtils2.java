/*
 * Helpers for bitmaps and files: writing a bitmap to a file, shrinking its JPEG bytes below a byte
 * limit, and testing whether a path or content Uri can be opened. saveBitmap and compressToSize
 * both check isEmptyBitmap and recycling first, and return false or an empty array instead of
 * throwing. No state is kept between calls.
 */
package app.core;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.strings.StringCodec;
import base.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils2 {
   public static final boolean isEmptyBitmap(Bitmap bitmap) {
      return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
   }

   public static final boolean saveBitmap(Bitmap bitmap, File file, CompressFormat format) {
      if (isEmptyBitmap(bitmap)) {
         Log.e(StringCodec.decode("", ""), StringCodec.decode("", ""));
         return false;
      } else if (bitmap.isRecycled()) {
         Log.e(StringCodec.decode("", ""), StringCodec.decode("", ""));
         return false;
      } else {
         boolean created = false;
         // An existing file is deleted before it is created again. If the delete fails, created
         // stays false and nothing is written.
         if (!file.exists() || file.delete()) {
            File parent = file.getParentFile();
            // A path with no parent, or a parent that is a plain file or cannot be made, also
            // leaves created false.
            if (parent != null) {
               boolean dirReady;
               if (parent.exists()) {
                  dirReady = parent.isDirectory();
               } else {
                  dirReady = parent.mkdirs();
               }

               if (dirReady) {
                  try {
                     created = file.createNewFile();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }
            }
         }

         if (!created) {
            Log.e(StringCodec.decode("", ""),
                  StringCodec.decode("", "")
                     + file
                     + StringCodec.decode("", "")
               );
            return false;
         } else {
            OutputStream os = null;
            boolean compressed = false;
            try {
               os = new BufferedOutputStream(new FileOutputStream(file));
               // Quality 80 is passed for every format. The method returns what compress reports,
               // even when the later close fails, because close errors are only printed.
               compressed = bitmap.compress(format, 80, os);
            } catch (IOException e) {
               e.printStackTrace();
            } finally {
               if (os != null) {
                  try {
                     os.close();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }
            }

            return compressed;
         }
      }
   }

   public static final byte[] compressToSize(Bitmap bitmap, long maxSize) {
      if (isEmptyBitmap(bitmap) || maxSize <= 0L || bitmap == null || bitmap.isRecycled()) {
         return new byte[0];
      }

      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      CompressFormat format = CompressFormat.JPEG;
      int low = 0;
      int high = 100;
      // The best quality is tried first, and if it fits, those bytes are returned without any
      // search.
      bitmap.compress(format, 100, bos);
      if (bos.size() <= maxSize) {
         return bos.toByteArray();
      } else {
         bos.reset();
         bitmap.compress(format, 0, bos);
         // If even quality 0 is not below maxSize, the quality-0 bytes are returned as they are,
         // so the result can be larger than maxSize.
         if (bos.size() < maxSize) {
            int mid = 0;
            // binary search for the highest quality that still fits
            while (low < high) {
               // Example where only qualities up to 30 fit: the probes are 50 (too big, high 49),
               // 24 (fits, low 25), 37 (high 36), 30 (low 31), 33 (high 32) and 31 (high 30),
               // ending with low 31.
               mid = (low + high) / 2;
               bos.reset();
               bitmap.compress(CompressFormat.JPEG, mid, bos);
               long size = bos.size();
               if (size == maxSize) {
                  break;
               }

               if (size > maxSize) {
                  high = mid - 1;
               } else {
                  low = mid + 1;
               }
            }

            // If the last probe was too big, the buffer holds oversized bytes, so it is refilled
            // at low minus one, the last quality that fit (30 in the example). A probe that fit,
            // or that hit maxSize exactly, is kept.
            if (high == mid - 1) {
               bos.reset();
               bitmap.compress(CompressFormat.JPEG, Math.max(low - 1, 0), bos);
            }
         }

         return bos.toByteArray();
      }
   }

   public static final boolean exists2(BaseActivity activity, String string) {
      // An existing plain file path gives true at once. Otherwise the string is tried as a content
      // Uri, but only on API level 29 and up.
      File file = new File(string);
      if (file.exists()) {
         return true;
      } else {
         if (Build.VERSION.SDK_INT >= 29) {
            Uri uri = Uri.parse(string);

            AssetFileDescriptor descriptor;
            try {
               // Opening the descriptor is the test: a null result or FileNotFoundException gives
               // false, and other exceptions reach the caller. An opened descriptor is closed
               // right away, since only the open matters.
               descriptor = activity.getContentResolver()
                  .openAssetFileDescriptor(uri, StringCodec.decode("", ""));
               if (descriptor == null) {
                  return false;
               }
            } catch (FileNotFoundException e) {
               return false;
            }

            try {
               descriptor.close();
            } catch (IOException e) {
               // a failed close does not change the result
            }

            return true;
         } else {
            return false;
         }
      }
   }
}
