package com.zenbevex.iwenk.game.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenbevex.iwenk.game.App;
import com.zenbevex.iwenk.game.loginAndVip.model.User;

/**
 * The signed-in user, kept as JSON in the "user" preferences so it survives restarts.
 */
public class UserManager {
    /**
     * Holds no user state itself; every read and write goes through the preferences.
     */
    private static UserManager instance;
    private final Gson gson = new Gson();

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * App.getContext() must already be set; the preferences are looked up again on each call.
     */
    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Read from the preferences on each call, so it always matches the last saved user; null when
     * no one is signed in.
     */
    public User getCurUser() {
        String json = prefs().getString("curUser", null);
        // Stored JSON that does not parse as a User makes Gson throw instead of returning null.
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveUser(User user) {
        // apply() writes to disk in the background, but getCurUser in this process sees the new
        // value at once.
        prefs().edit().putString("curUser", gson.toJson(user)).apply();
    }

    /**
     * Only delegates; nothing beyond saveUser happens here.
     */
    public void setCurUser(User user) {
        saveUser(user);
    }

    public boolean isVip() {
        User user = getCurUser();
        // Only isVip equal to exactly 1 counts; no signed-in user gives false.
        return user != null && user.getIsVip() == 1;
    }
}
