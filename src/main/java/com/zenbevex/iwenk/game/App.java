/*
 * Application singleton that publishes itself through a static accessor and, before any activity
 * runs, sets up multidex, the scoped storage mode for permissions, swipe-back tracking, networking
 * and the LitePal database.
 */
package com.zenbevex.iwenk.game;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.zenbevex.iwenk.game.util.FileUtils;
import com.zenbevex.iwenk.game.util.NetworkInit;

import com.hjq.permissions.XXPermissions;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Null until onCreate has run; it is set once there and returned unchanged afterwards.
     */
    private static App instance;
    public static App getContext(){
        return instance;
    }
    public String getPicturesDirPath(){
        // Builds the public Pictures directory plus "/" plus the app name. The path is returned
        // whatever ensureDirectory reports, since its result is only printed.
        String dir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/"+getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirectory(dir));
        return dir;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;

        XXPermissions.setScopedStorage(true);
        QMUISwipeBackActivityManager.init(this);
        NetworkInit.init(this);
        LitePal.initialize(this);
    }
}
