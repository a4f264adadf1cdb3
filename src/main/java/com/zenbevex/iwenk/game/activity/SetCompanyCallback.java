/*
 * Shared no-op receiver for the value returned by the setCompany script that PrivacyActivity runs;
 * the value is discarded.
 */
package com.zenbevex.iwenk.game.activity;

import android.webkit.ValueCallback;

final class SetCompanyCallback<T> implements ValueCallback<String> {

    public static final SetCompanyCallback INSTANCE;

    @Override
    public final void onReceiveValue(String it) {
    }

    static {
        SetCompanyCallback callback = new SetCompanyCallback();
        INSTANCE = callback;
    }
}
