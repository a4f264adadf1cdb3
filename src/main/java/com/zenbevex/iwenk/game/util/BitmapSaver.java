/*
 * Writes a Bitmap to a file and hands the written path to MediaLoader.scanMediaFile so the media
 * scanner picks it up. saveBitmapToDefaultDir and saveBitmapToDir narrow saveBitmap down to JPEG
 * at quality 100 with a generated name. The default directory comes from App's getPicturesDirPath.
 */
package com.zenbevex.iwenk.game.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenbevex.iwenk.game.App;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaver {

  public static String createImageName() {
    // Yields "IMG_" plus a yyyyMMdd_HHmmss timestamp, an underscore, a five-digit random number
    // and ".jpg".
    String imageName = "IMG_" + FileUtils.createTimestampName() + ".jpg";
    return imageName;
  }

  /**
   * A write failure is printed and gives null; only a written file is scanned and its path
   * returned.
   */
  public static String saveBitmap(Context context, Bitmap bitmap,
                                        Bitmap.CompressFormat format, String parentPath, String fileName, int quality) {
    File file = new File(parentPath, fileName);
    // try-with-resources closes the stream on success and failure alike, so the scan below only
    // sees a fully closed file.
    try (FileOutputStream fos = new FileOutputStream(file)) {
      bitmap.compress(format, quality, fos);
      fos.flush();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    String path = file.getAbsolutePath();
    MediaLoader.scanMediaFile(context, path);
    System.out.println("saveBitmap(context, bitmap, format, fileName, quality): " + path);
    return path;
  }

  public static String saveBitmapToDefaultDir(Context context, Bitmap bitmap) {
    return saveBitmapToDir(context, bitmap, App.getContext().getPicturesDirPath());
  }

  public static String saveBitmapToDir(Context context, Bitmap bitmap, String dir) {
    // Quality 100 is the highest JPEG quality that Bitmap.compress accepts.
    return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, dir, createImageName(), 100);
  }
}
