/*
 * Shared no-op receiver for the result of the setqq script call made only on the purchase-notice
 * page.
 */
package com.zenbevex.iwenk.game.activity;

import android.webkit.ValueCallback;

final class SetVipQqCallback<T> implements ValueCallback<String> {

    public static final SetVipQqCallback INSTANCE;

    @Override
    public final void onReceiveValue(String it) {
    }

    static {
        SetVipQqCallback callback = new SetVipQqCallback();
        INSTANCE = callback;
    }
}
