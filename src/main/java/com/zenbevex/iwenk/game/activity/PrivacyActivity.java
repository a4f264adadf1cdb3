/*
 * Displays one of three bundled HTML pages in a WebView, picked by the integer "type" intent
 * extra, and sets the top bar title to match. initViews wires the back button, enables JavaScript
 * and installs a WebViewClient before loading the page. When loading finishes, the page's script
 * functions receive the company name, app name and contact value, plus extra purchase text when
 * type is 2. Callers launch it through the static start method, which hands off to the companion
 * to build the intent, and every view lookup goes through findCachedView.
 */
package com.zenbevex.iwenk.game.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ViewIds;
import com.zenbevex.iwenk.game.config.ContactConfig;
import com.zenbevex.iwenk.game.base.BaseActivity;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

public final class PrivacyActivity extends BaseActivity {

    public static final PrivacyActivityCompanion Companion = new PrivacyActivityCompanion();

    /**
     * Raw map from boxed view id to View, created on first use by findCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        ((QMUITopBarLayout)findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyActivity.this.finish();
            }
        });
        // Captured as final so the WebViewClient below can read it; a missing extra gives 0, the
        // privacy policy.
        final int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = ((WebView) this.findCachedView(ViewIds.webView)).getSettings();
        settings.setJavaScriptEnabled(true);
        ((WebView) this.findCachedView(ViewIds.webView)).setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After the default handling, each value is spliced into a script call as a
                // single-quoted string literal, and the result callbacks ignore what the scripts
                // return.
                super.onPageFinished(view, url);
                ((WebView) PrivacyActivity.this.findCachedView(ViewIds.webView)).evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", SetCompanyCallback.INSTANCE);
                ((WebView) PrivacyActivity.this.findCachedView(ViewIds.webView)).evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", TextModifyCallback.INSTANCE);
                ((WebView) PrivacyActivity.this.findCachedView(ViewIds.webView)).evaluateJavascript("setQQ('" + ContactConfig.qq + "')", SetQqCallback.INSTANCE);
                // Only the purchase notice (type 2) gets the extra content and contact calls.
                if (type == 2) {
                    ((WebView) PrivacyActivity.this.findCachedView(ViewIds.webView)).evaluateJavascript("setVipContent('个性刘海壁纸，壁纸DIY，海量壁纸下载，无广告打扰')", SetVipContentCallback.INSTANCE);
                    ((WebView) PrivacyActivity.this.findCachedView(ViewIds.webView)).evaluateJavascript("setqq('" + ContactConfig.qq + "')", SetVipQqCallback.INSTANCE);
                }
            }
        });
        // Java matches case 2 wherever it sits, so 0 shows the privacy policy, 2 the purchase
        // notice, and any other value, e.g. 1 or -1, falls to default and shows the user
        // agreement.
        switch (type) {
            case 0:
                ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("隐私政策");
                ((WebView) findCachedView(ViewIds.webView)).loadUrl("file:///android_asset/privacy_policy.html");
                break;
            default:
                ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("用户协议");
                ((WebView) findCachedView(ViewIds.webView)).loadUrl("file:///android_asset/user_agreement.html");
                break;
            case 2:
                ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("购买须知");
                ((WebView) findCachedView(ViewIds.webView)).loadUrl("file:///android_asset/vip.html");
                break;
        }
    }


    public static final void start(Context context, int type) {
        PrivacyActivity.Companion.start(context, type);
    }

    public static final class PrivacyActivityCompanion {
        public final void start(Context context, int type) {
            // A null context returns without starting anything.
            if (context == null) {
                return;
            }
            // Anko's helper builds an intent for PrivacyActivity carrying the "type" extra and
            // starts it from the given context.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", type)});
        }

        private PrivacyActivityCompanion() {
        }

    }

    public View findCachedView(int i) {
        if (viewCache == null)
            viewCache = new HashMap<>();
        View view = (View) viewCache.get(i);
        // A null from findViewById is stored too, but get returns null for it just as for a
        // missing key, so an absent view is searched for again on every call.
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

}
