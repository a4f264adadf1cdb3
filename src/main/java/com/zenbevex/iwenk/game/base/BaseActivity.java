package com.zenbevex.iwenk.game.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout, binds the views, then calls initViews; shows short tips
 * and a loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * This activity, for use as a Context inside callbacks; set before initViews runs.
     */
    public BaseActivity baseActivity;
    private Unbinder unbinder;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * True gives a light status bar (dark icons) for screens with a light title bar.
     */
    protected boolean isTitleBarEnabled() {
        return false;
    }

    /**
     * Called each time the screen comes back to the front.
     */
    protected void loadMediaIfPermitted() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before views are bound and before baseActivity is set, so overrides of
        // isTitleBarEnabled must not use either.
        if (isTitleBarEnabled()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        setContentView(getLayoutId());
        // Binding needs the content view set first. initViews then runs with the fields bound.
        unbinder = ButterKnife.bind(this);
        baseActivity = this;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        loadMediaIfPermitted();
    }

    public void showTip(View view, String msg) {
        showTipDialog(view, msg, QMUITipDialog.Builder.ICON_TYPE_NOTHING);
    }

    public void showInfoTip(View view, String msg) {
        showTipDialog(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    public void showErrorTip(View view, String msg) {
        showTipDialog(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    /**
     * A new tip replaces the one showing; each is dismissed 1500 ms later through the given view
     * (the window's decor view when null).
     */
    private void showTipDialog(View view, String msg, int iconType) {
        // Only one tip shows at a time.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        final QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        tipDialog = dialog;
        dialog.show();
        View host = view != null ? view : getWindow().getDecorView();
        // The timer dismisses this dialog, not tipDialog, so an older timer never closes a newer
        // tip.
        host.postDelayed(dialog::dismiss, 1500);
    }

    /**
     * The loading dialog stays until hideLoading.
     */
    public void showLoading(String msg) {
        // Closes any loading dialog already up, so a single hideLoading always clears it.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg).create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before unbinding and before super.onDestroy, so none outlives the
        // window.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
