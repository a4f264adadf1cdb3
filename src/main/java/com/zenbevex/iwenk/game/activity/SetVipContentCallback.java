/*
 * Shared no-op receiver for the result of PrivacyActivity's setVipContent script call on the
 * purchase-notice page; the result is dropped.
 */
package com.zenbevex.iwenk.game.activity;

import android.webkit.ValueCallback;

final class SetVipContentCallback<T> implements ValueCallback<String> {

    public static final SetVipContentCallback INSTANCE;

    @Override
    public final void onReceiveValue(String it) {
    }

    static {
        SetVipContentCallback callback = new SetVipContentCallback();
        INSTANCE = callback;
    }
}
