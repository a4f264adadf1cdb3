package com.zenbevex.iwenk.game.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenbevex.iwenk.game.R;

/**
 * Base of the main pages: inflates the layout, binds the views, then calls initViews; the first
 * resume calls onLazyLoad and every later one onReload.
 */
public abstract class PageFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * This lives on the fragment, not the view. A page whose view is rebuilt therefore gets
     * onReload, not onLazyLoad.
     */
    private boolean loaded;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void onLazyLoad() {
    }

    protected void onReload() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            onReload();
        } else {
            loaded = true;
            onLazyLoad();
        }
    }

    /**
     * Fades from the page to the activity just started.
     */
    protected void afterStartActivity() {
        // Call this right after startActivity; requireActivity throws if the page is detached.
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onDestroyView does not unbind twice.
            unbinder = null;
        }
    }
}
