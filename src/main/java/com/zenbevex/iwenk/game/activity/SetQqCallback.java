/*
 * Shared no-op receiver for the value returned by PrivacyActivity's setQQ script call, which is
 * discarded.
 */
package com.zenbevex.iwenk.game.activity;

import android.webkit.ValueCallback;

final class SetQqCallback<T> implements ValueCallback<String> {

    public static final SetQqCallback INSTANCE;

    @Override
    public final void onReceiveValue(String it) {
    }

    static {
        SetQqCallback callback = new SetQqCallback();
        INSTANCE = callback;
    }
}
