/*
 * Shared no-op receiver for the value returned by PrivacyActivity's textModify script call;
 * INSTANCE is built once in the static initializer.
 */
package com.zenbevex.iwenk.game.activity;

import android.webkit.ValueCallback;

final class TextModifyCallback<T> implements ValueCallback<String> {

    public static final TextModifyCallback INSTANCE;

    @Override
    public final void onReceiveValue(String it) {
    }

    static {
        TextModifyCallback callback = new TextModifyCallback();
        INSTANCE = callback;
    }
}
