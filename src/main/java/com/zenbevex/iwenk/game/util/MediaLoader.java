/*
 * Queries Android's MediaStore for videos, audio and images, each on its own new thread, newest
 * modified first. Rows whose file is missing or has size 0 are dropped, and for video and audio so
 * are durations that format to "00:00". Each surviving row becomes a MediaModel with flag 2 for
 * video, 1 for audio and 0 for image. The list is delivered on the UI thread through
 * MediaCallback. scanMediaFile and formatDuration are shared helpers, the first also used by
 * BitmapSaver after saving.
 */
package com.zenbevex.iwenk.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenbevex.iwenk.game.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MediaLoader {

  /**
   * Called once per query on the UI thread with the filtered list, which may be empty; never
   * called if the query returns no cursor.
   */
  public interface MediaCallback {
    void onMediaLoaded(ArrayList<MediaModel> medias);
  }

  /**
   * Used both to build the selection and as its arguments, so the number of entries decides the
   * number of placeholders.
   */
  private static final String[] mimeTypes = new String[]{
      "image/jpeg",
      "image/png",
      "image/jpg",
      "image/bmp",
      "image/webp"
  };

  /**
   * Emits one "=?" per type, joined by " or ": for the five types the loop adds four "=? or
   * mime_type" pieces and the final "=?" makes five placeholders. An empty array would still give
   * one placeholder.
   */
  private static String buildMimeSelection(String[] mimeTypes) {
    StringBuilder builder = new StringBuilder();
    builder.append(MediaStore.Images.Media.MIME_TYPE);
    for (int i = 0; i < mimeTypes.length - 1; i++) {
      builder.append("=? or ").append(MediaStore.Images.Media.MIME_TYPE);
    }
    builder.append("=?");
    return builder.toString();
  }

  /**
   * 查视频
   */
  public static void queryVideos(Activity activity, MediaCallback callback) {
    // With a null activity or callback nothing runs and no callback ever fires.
    if (activity == null || callback == null) {
      return;
    }

    new Thread(() -> {
      final ArrayList<MediaModel> mediaModels = new ArrayList<>();
      Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      String[] videoProjection = new String[]{
          MediaStore.Video.Media.DATA,
          MediaStore.Video.Media.DURATION,
          MediaStore.Video.Media.MIME_TYPE,
          MediaStore.Video.Media.WIDTH,
          MediaStore.Video.Media.HEIGHT
      };

      // An empty selection with no arguments matches every video row; results are sorted by
      // DATE_MODIFIED descending.
      Cursor videoCursor = activity.getContentResolver().query(
          videoUri, videoProjection, "", new String[]{},
          MediaStore.Video.Media.DATE_MODIFIED + " desc");


      // When the resolver returns null the thread just ends and the callback is never invoked.
      if (videoCursor != null) {
        while (videoCursor.moveToNext()) {
          String path = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
          File file = new File(path);
          if (!file.exists()) {
            continue;
          }
          // getFileSize gives 0 for files it cannot read, so the size check below also drops
          // unreadable files.
          long size = FileUtils.getFileSize(file);
          if (size <= 0) {
            continue;
          }

          long duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
          if (duration <= 0) {
            continue;
          }
          String durationStr = formatDuration(duration);
          // Durations under a whole second truncate to "00:00" and are dropped, e.g. 999 ms
          // becomes 0 s; the check above already removed zero and negative values.
          if (durationStr.equals("00:00")) {
            continue;
          }
          MediaModel media = new MediaModel();
          media.setPath(path);
          media.setName(file.getName());
          media.setSizeV(size);
          media.setSize(FileUtils.formatFileSize(size));
          media.setDuration(duration, durationStr);
          media.setMimeType(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)));
          media.setWidth(videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media.WIDTH)));
          media.setHeight(videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)));
          // Flag 2 marks a video; the audio and image queries use 1 and 0.
          media.setFlag(2);

          mediaModels.add(media);
        }
        // The cursor is closed on the worker thread before the list is posted, and the worker does
        // not touch the list afterwards.
        videoCursor.close();
        activity.runOnUiThread(() -> callback.onMediaLoaded(mediaModels));
      }
    }).start();
  }

  /**
   * 查音频
   */
  public static void queryAudios(Activity activity, MediaCallback callback) {
    if (activity == null || callback == null) {
      return;
    }

    new Thread(() -> {
      final ArrayList<MediaModel> mediaModels = new ArrayList<>();
      Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
      String[] audioProjection = new String[]{
          MediaStore.Audio.Media.DATA,
          MediaStore.Audio.Media.DURATION,
          MediaStore.Audio.Media.MIME_TYPE,
      };

      // Same unfiltered, newest-first query as for videos, but only path, duration and MIME type
      // are read, so audio models get no width or height.
      Cursor audioCursor = activity.getContentResolver().query(
          audioUri, audioProjection, "", new String[]{},
          MediaStore.Audio.Media.DATE_MODIFIED + " desc");

      if (audioCursor != null) {
        while (audioCursor.moveToNext()) {
          // 判断文件是否存在
          String path = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
          File file = new File(path);
          if (!file.exists()) {
            continue;
          }
          // 判断文件大小
          long size = FileUtils.getFileSize(file);
          if (size <= 0) {
            continue;
          }
          long duration = audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
          if (duration <= 0) {
            continue;
          }
          String durationStr = formatDuration(duration);
          if (durationStr.equals("00:00")) {
            continue;
          }
          MediaModel media = new MediaModel();
          media.setPath(path);
          media.setName(file.getName());
          media.setSizeV(size);
          media.setSize(FileUtils.formatFileSize(size));
          media.setDuration(duration, durationStr);
          media.setMimeType(audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)));
          // Flag 1 marks audio.
          media.setFlag(1);

          mediaModels.add(media);
        }
        audioCursor.close();
        activity.runOnUiThread(() -> callback.onMediaLoaded(mediaModels));
      }
    }).start();
  }

  /**
   * 查图片
   */
  public static void queryImages(Activity activity, MediaCallback callback) {
    if (activity == null || callback == null) {
      return;
    }

    new Thread(() -> {
      final ArrayList<MediaModel> mediaModels = new ArrayList<>();
      Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      String[] imageProjection = new String[]{
          MediaStore.Images.Media.DATA,
          MediaStore.Images.Media.MIME_TYPE,
          MediaStore.Images.Media.WIDTH,
          MediaStore.Images.Media.HEIGHT
      };

      // Unlike the other queries, rows are restricted to the five image MIME types, with the array
      // itself bound to the generated placeholders.
      Cursor imageCursor = activity.getContentResolver().query(
          imageUri, imageProjection, buildMimeSelection(mimeTypes), mimeTypes,
          MediaStore.Images.Media.DATE_MODIFIED + " desc");

      if (imageCursor != null) {
        while (imageCursor.moveToNext()) {
          // 判断文件是否存在
          String path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
          File file = new File(path);
          if (!file.exists()) {
            continue;
          }
          // 判断文件大小
          long size = FileUtils.getFileSize(file);
          // Images have no duration, so existence and a positive size are the only filters.
          if (size <= 0){
            continue;
          }
          MediaModel media = new MediaModel();
          media.setPath(path);
          media.setName(file.getName());
          media.setSizeV(size);
          media.setSize(FileUtils.formatFileSize(size));
          media.setMimeType(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
          media.setWidth(imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Video.Media.WIDTH)));
          media.setHeight(imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)));
          // Flag 0 marks an image.
          media.setFlag(0);

          mediaModels.add(media);
        }
        imageCursor.close();
        activity.runOnUiThread(() -> callback.onMediaLoaded(mediaModels));
      }
    }).start();
  }

  /**
   * A null or empty path returns without scanning. Passing null MIME types lets the scanner infer
   * the type from the file extension. Once the scan completes, the callback broadcasts
   * ACTION_MEDIA_SCANNER_SCAN_FILE with the uri the scanner reported.
   */
  public static void scanMediaFile(Context context, String path) {
    if (TextUtils.isEmpty(path)){
      return;
    }
    MediaScannerConnection.scanFile(context, new String[]{path}, null, (s1, uri) -> {
      Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      mediaScanIntent.setData(uri);
      context.sendBroadcast(mediaScanIntent);
    });
  }

  /**
   * Truncates to whole seconds and has no hour field, so minutes can exceed 59: 3725000 ms becomes
   * 3725 s, 62 minutes 5 seconds, "62:05".
   */
  public static String formatDuration(long durationMs) {
    long duration = durationMs / 1000;
    long minute = duration / 60;
    long second = duration % 60;
    return String.format(Locale.CHINA, "%02d:%02d", minute, second);
  }
}
