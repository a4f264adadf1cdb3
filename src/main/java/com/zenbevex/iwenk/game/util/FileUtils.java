/*
 * Small file helpers: human-readable sizes, directory creation, safe size reads and timestamped
 * names. createTimestampName feeds BitmapSaver's image names, while formatFileSize and getFileSize
 * feed MediaLoader's size checks and labels.
 */
package com.zenbevex.iwenk.game.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class FileUtils {

  /**
   * Picks the largest unit that keeps the value at 1 or above, with two decimals: 500 gives
   * "500.00B", 1536 gives 1536/1024 = "1.50KB" and 1048576 gives "1.00MB"; zero is the special
   * case "0B".
   */
  public static String formatFileSize(long size) {
    DecimalFormat decimalFormat = new DecimalFormat("#.00");
    return size == 0 ? "0B"
        : size < 1024 ? decimalFormat.format(size) + "B"
            : size < 1048576 ? decimalFormat.format(size / 1024.0) + "KB"
                : size < 1073741824 ? decimalFormat.format(size / 1048576.0) + "MB" :
                    decimalFormat.format(size / 1073741824.0) + "GB";
  }

  /**
   * Returns mkdirs' result when the path is missing or is a plain file, and false when a directory
   * already exists there.
   */
  public static boolean ensureDirectory(String fileName) {
    File file = new File(fileName);
    if (!file.exists()) {
      return file.mkdirs();
    } else if (file.isFile()) {
      return file.mkdirs();
    }
    return false;
  }

  public static long getFileSize(File file) {
    long size = 0;
    try {
      if (file.exists()) {
        FileInputStream fis;
        fis = new FileInputStream(file);
        // The file's length is its size, past 2 GB too; a file that cannot be opened yields 0.
        size = file.length();
        fis.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return size;
  }

  public static String createTimestampName() {
    return createNameWithPattern("yyyyMMdd_HHmmss");
  }

  public static String createNameWithPattern(String pattern) {
    if (TextUtils.isEmpty(pattern)){
      pattern = "yyyyMMdd";
    }
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
    // nextDouble is in [0, 1), so times 90000 and truncated gives 0 to 89999; adding 10000 makes
    // the suffix always five digits, 10000 to 99999. A null or empty pattern falls back to
    // yyyyMMdd.
    return dateFormat.format(Calendar.getInstance().getTime()) + "_" + ((int) (new Random().nextDouble() * 90000.0) + 10000);
  }
}
