/*
 * About screen that sets the top bar title and a back button that delegates to onBackPressed, then
 * fills in the version, the customer-service contact and the working-hours text. Views are looked
 * up through findViewCached, which keeps each id's view in a lazily created map.
 */
package com.zenbevex.iwenk.game.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ViewIds;
import com.zenbevex.iwenk.game.base.BaseActivity;
import com.zenbevex.iwenk.game.config.ContactConfig;

import java.util.HashMap;

/**
 * 关于我们
 */
public final class AboutUsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        ((QMUITopBarLayout)findViewCached(ViewIds.topbar)).setTitle("关于我们");
        ((QMUITopBarLayout)findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { AboutUsActivity.this.onBackPressed(); } });
        TextView tv_app_version = (TextView) findViewCached(ViewIds.tv_app_version);
        tv_app_version.setText("V" + "1.1");
        TextView tv_customer_service = (TextView) findViewCached(ViewIds.tv_customer_service);
        tv_customer_service.setText("客服QQ: " + ContactConfig.qq);
        TextView tv_service_des = (TextView) findViewCached(ViewIds.tv_service_des);
        tv_service_des.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    }

    /**
     * Raw map from boxed Integer view id to View, created on first use by findViewCached.
     */
    private HashMap viewCache;

    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null result from findViewById is stored too, but get then returns null again, so such
        // ids are looked up anew on every call.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;

    }
}
