/*
 * Runs the media picker activity, loaded by name as a BaseActivity subclass, against a
 * ContentProvider registered under the "media" authority, so MediaStore content URIs resolve to
 * in-memory SQLite tables. put writes a file of a given size in an external dir plus a matching
 * row; open starts the picker with type, min and max extras and waits for its loads, counted by
 * cursor closes. Tests read the grid and empty view as joined visible text, tap items and the
 * confirm button, and check dialogs and the returned result.
 */
package com.zenbevex.iwenk.game;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevex.iwenk.game.base.BaseActivity;
import com.zenbevex.iwenk.game.entity.MediaModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerJobTest {
    /**
     * Found by name in setUp.
     */
    private static Class<? extends BaseActivity> PICKER;
    /**
     * Counts cursor closes across all queries; await treats a load as done once its cursor is
     * closed. Static because Robolectric creates the provider instance.
     */
    private static final AtomicInteger closed = new AtomicInteger();
    private final Context app = RuntimeEnvironment.getApplication();
    private File dir;
    private Store store;

    /** The MediaStore stand-in: one SQLite table per kind (images, video, audio). */
    public static class Store extends ContentProvider {
        /**
         * A null path gives an in-memory database that lives until tearDown closes it.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override public boolean onCreate() {
            for (String t : new String[]{"images", "video", "audio"})
                db.execSQL("create table " + t + "(_data, mime_type, width, height, duration, date_modified)");
            return true;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The table is the second path segment: for external/images/media that is images, and
            // likewise video and audio.
            return new CursorWrapper(db.query(u.getPathSegments().get(1), p, s, a, null, null, o)) {
                @Override public void close() { super.close(); closed.incrementAndGet(); }
            };
        }
        /**
         * Returns the given URI, not one for the new row.
         */
        @Override public Uri insert(Uri u, ContentValues v) { db.insert(u.getPathSegments().get(1), null, v); return u; }
        @Override public String getType(Uri u) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        PICKER = Class.forName("com.zenbevex.iwenk.game.activity.PickerMediaActivity").asSubclass(BaseActivity.class);
        closed.set(0);
        // put writes files into this dir and rows point at their paths.
        dir = ShadowEnvironment.addExternalDir("sdcard");
        // Registers under the "media" authority so the resolver sends MediaStore URIs here.
        store = Robolectric.setupContentProvider(Store.class, "media");
    }

    @After
    public void tearDown() {
        store.db.close();
    }

    @Test
    public void pickerSelectsImagesWithinMinAndMaxAndReturnsThem() throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only a, b and d appear: newest date_modified first (3, 2, 1), with the gif, the row
        // without a file and the zero-byte file left out, and sizes shown with two decimals.
        put(images, "a.jpg", 10, "image/jpeg", 3, 0);
        put(images, "b.png", 20, "image/png", 2, 0);
        put(images, "c.gif", 10, "image/gif", 4, 0);
        put(images, "gone.jpg", -1, "image/jpeg", 5, 0);
        put(images, "empty.jpg", 0, "image/jpeg", 5, 0);
        put(images, "d.webp", 30, "image/webp", 1, 0);
        // Type 1 with min 2 and max 2.
        ActivityController<? extends BaseActivity> c = open(1, 2, 2);
        BaseActivity activity = c.get();
        RecyclerView grid = activity.findViewById(ViewIds.recyclerPickerMedia);
        assertEquals("a.jpg|10.00B|b.png|20.00B|d.webp|30.00B", texts(grid));
        assertEquals(View.GONE, activity.findViewById(ViewIds.emptyView).getVisibility());

        // Tapping position 2 twice selects then unselects d, leaving only a.jpg, one short of min
        // 2.
        tap(grid, 0);
        tap(grid, 2);
        tap(grid, 2);
        confirm(activity);
        assertEquals("最少2张图片", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // b makes two, so tapping d is a third and is refused with the max message.
        tap(grid, 1);
        tap(grid, 2);
        assertEquals("最多2张图片", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        confirm(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result holds a.jpg's full path and b.png's name, in that order.
        ArrayList<?> picked = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("pickerMedia");
        assertEquals(2, picked.size());
        assertEquals(new File(dir, "a.jpg").getPath(), ((MediaModel) picked.get(0)).getPath());
        assertEquals("b.png", ((MediaModel) picked.get(1)).getName());
    }

    @Test
    public void pickerLoadsVideosAndAudioAndShowsEmptyState() throws Exception {
        // blink.mp4 lasts 500 ms and does not show; long.mp4's 65000 ms is shown as 01:05.
        put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "long.mp4", 50, "video/mp4", 1, 65000);
        put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "blink.mp4", 50, "video/mp4", 2, 500);
        // This audio row, with duration 0, does not show, so the audio picker is empty.
        put(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "silent.mp3", 50, "audio/mpeg", 1, 0);
        BaseActivity videos = open(2, 1, 1).get();
        RecyclerView grid = videos.findViewById(ViewIds.recyclerPickerMedia);
        assertEquals("long.mp4|50.00B", texts(grid));
        tap(grid, 0);
        confirm(videos);
        MediaModel clip = (MediaModel) ((ArrayList<?>) shadowOf(videos).getResultIntent().getSerializableExtra("pickerMedia")).get(0);
        assertEquals("01:05", clip.getDurationText());

        // Reset so await counts only the audio picker's loads.
        closed.set(0);
        BaseActivity audio = open(3, 1, 1).get();
        assertEquals("暂无音频", texts(audio.findViewById(ViewIds.emptyView)));
        // Confirming with nothing picked shows a prompt and keeps the picker open.
        confirm(audio);
        assertEquals("请选择音频", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(!audio.isFinishing());
    }

    @Test
    public void pickerWithoutPermissionOffersSettings() throws Exception {
        put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", 10, "image/jpeg", 1, 0);
        // Without all-files access the picker cannot read storage.
        setStorageMode(AppOpsManager.MODE_IGNORED);
        ActivityController<? extends BaseActivity> c = Robolectric.buildActivity(PICKER,
                new Intent(app, PICKER).putExtra("type", 1)).setup();
        BaseActivity activity = c.get();
        // Opening without the grant sends the user to the all-files-access settings screen.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        // Returning without the grant shows the denied message and a button.
        c.pause().resume();
        shadowMainLooper().idle();
        View empty = activity.findViewById(ViewIds.emptyView);
        assertEquals("未授予访问存储权限，无法访问本地图片！|去授权", texts(empty));
        // The button opens the same settings screen for this package.
        byText(empty, "去授权").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        setStorageMode(AppOpsManager.MODE_ALLOWED);
        c.pause().resume();
        // After the grant a resume loads once, so only one close is awaited.
        await(1);
        assertEquals("a.jpg|10.00B", texts(activity.findViewById(ViewIds.recyclerPickerMedia)));
        assertEquals(View.GONE, empty.getVisibility());
    }

    private void setStorageMode(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** A MediaStore row; its file has {@code bytes} bytes (none: bytes < 0). */
    private void put(Uri uri, String name, int bytes, String mime, long modified, long duration) throws Exception {
        File f = new File(dir, name);
        // With bytes below 0 no file is written, so the row points at a missing path.
        if (bytes >= 0) try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[bytes]); }
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("mime_type", mime);
        // Width and height are the same for every row.
        v.put("width", 4);
        v.put("height", 3);
        v.put("duration", duration);
        v.put("date_modified", modified);
        app.getContentResolver().insert(uri, v);
    }

    /** With permission the picker loads twice (on the grant and on resume): waits for both. */
    private ActivityController<? extends BaseActivity> open(int type, int min, int max) throws Exception {
        ActivityController<? extends BaseActivity> c = Robolectric.buildActivity(PICKER,
                new Intent(app, PICKER).putExtra("type", type).putExtra("min", min).putExtra("max", max)).setup();
        await(2);
        return c;
    }

    /**
     * Polls up to 100 times 100 ms for the wanted number of closes, then waits 100 ms more and
     * runs 500 ms of main looper time so posted results are applied; it returns even if the count
     * is never reached.
     */
    private static void await(int loads) throws InterruptedException {
        for (int i = 0; i < 100 && closed.get() < loads; i++) Thread.sleep(100);
        Thread.sleep(100);
        shadowMainLooper().idleFor(Duration.ofMillis(500));
    }

    private static void tap(RecyclerView grid, int position) {
        // The item must be laid out, or its view holder is null and this throws.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowMainLooper().idleFor(Duration.ofMillis(100));
    }

    private static void confirm(Activity activity) {
        // The top bar's right text is the confirm button.
        activity.findViewById(R.id.top_bar_right_text).performClick();
        shadowMainLooper().idle();
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Skips hidden or gone subtrees and empty texts; the rest are joined with "|".
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            b.append(b.length() > 0 ? "|" : "").append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /**
     * Depth-first; returns the first view whose text matches exactly, or null.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
