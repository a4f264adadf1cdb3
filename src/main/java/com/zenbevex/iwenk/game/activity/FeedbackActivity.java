/*
 * Feedback screen whose top bar back button finishes the activity and whose submit button shows a
 * thank-you toast and then finishes. Views come from findViewCached, which caches each id's view
 * in a lazily created map.
 */
package com.zenbevex.iwenk.game.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ViewIds;
import com.zenbevex.iwenk.game.base.BaseActivity;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)findViewCached(ViewIds.topbar)).setTitle("给点意见");
        ((QMUITopBarLayout)findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { FeedbackActivity.this.finish(); } });
        ((TextView)findViewCached(ViewIds.tv_submit)).setOnClickListener(new View.OnClickListener() { public final void onClick(View it) { Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show(); FeedbackActivity.this.finish(); } });
    }

    private HashMap viewCache;

    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Caches by boxed Integer id. A missing view yields null, which is cached but fails the
        // null check the next time, so findViewById runs again.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;

    }
}
