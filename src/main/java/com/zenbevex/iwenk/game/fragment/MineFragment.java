/*
 * Shows the "mine" page, a top bar and four image buttons that open feedback, about, privacy
 * policy and user agreement pages. findCachedView looks up views by id in the fragment's current
 * view and memoizes them in a HashMap. initViews registers this fragment as the click listener of
 * each button. onClick compares the clicked view against the same cached buttons to choose a
 * destination. onDestroyView empties the cache, so a recreated view hierarchy is looked up afresh
 * rather than served from a destroyed one.
 */
package com.zenbevex.iwenk.game.fragment;

import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ViewIds;
import com.zenbevex.iwenk.game.activity.AboutUsActivity;
import com.zenbevex.iwenk.game.activity.FeedbackActivity;
import com.zenbevex.iwenk.game.activity.PrivacyActivity;
import com.zenbevex.iwenk.game.base.PageFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class MineFragment extends PageFragment implements View.OnClickListener {

    /**
     * Maps a boxed int view id to its View; created lazily on first lookup and emptied when the
     * view is destroyed.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("我的");
        ((QMUIAlphaImageButton) findCachedView(ViewIds.feedback)).setOnClickListener(this);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.aboutUs)).setOnClickListener(this);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.privacyPolicy)).setOnClickListener(this);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.userAgreement)).setOnClickListener(this);
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns null while the fragment has no view, and in that case nothing is stored, so a later
     * call after the view exists still finds it.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null from the map means either never looked up or stored as null, and both lead to a
        // fresh findViewById.
        Object view = this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return (View) view;
    }

    @Override
    public void onClick(View view) {
        // Intrinsics.areEqual is a null-safe equals, so the comparison holds even if a lookup
        // returned null; the first matching button wins.
        if (Intrinsics.areEqual(view, (QMUIAlphaImageButton) findCachedView(ViewIds.feedback))) {
            AnkoInternals.internalStartActivity(requireActivity(), FeedbackActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (QMUIAlphaImageButton) findCachedView(ViewIds.aboutUs))) {
            AnkoInternals.internalStartActivity(requireActivity(), AboutUsActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (QMUIAlphaImageButton) findCachedView(ViewIds.privacyPolicy))) {
            // Privacy policy and user agreement open the same activity and differ only in the int
            // passed: 0 for the policy button, 1 for the agreement button.
            PrivacyActivity.Companion.start(getContext(), 0);
        } else if (Intrinsics.areEqual(view, (QMUIAlphaImageButton) findCachedView(ViewIds.userAgreement))) {
            PrivacyActivity.Companion.start(getContext(), 1);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the superclass call so no stale view from the old hierarchy is returned
        // once the view is rebuilt.
        clearViewCache();
    }
}
