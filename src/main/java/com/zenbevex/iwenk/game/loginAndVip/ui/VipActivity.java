/*
 * Shows the VIP purchase screen: it loads the plans from the server, binds their names and prices
 * to three selectable rows, and starts a WeChat payment for the chosen plan. loadVipPrices fills
 * vipList and then calls bindPriceViews. viewClick switches vipType, which getSelectedVipPrice and
 * startWechatPay read to find the price and the row. After payment, the listener and the runnables
 * call requestVipUpdate through the static accessors, and its two callbacks share retryCount,
 * which startWechatPay resets to 3. onVipOpenSuccess stores the user, turns ads off and finishes
 * with RESULT_OK.
 */
package com.zenbevex.iwenk.game.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.zenbevex.iwenk.game.App;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ViewIds;
import com.zenbevex.iwenk.game.activity.PrivacyActivity;
import com.zenbevex.iwenk.game.ad.AppConfig;
import com.zenbevex.iwenk.game.base.BaseActivity;
import com.zenbevex.iwenk.game.util.UserManager;
import com.zenbevex.iwenk.game.util.VipTypeConverter;
import com.zenbevex.iwenk.game.loginAndVip.model.ApiModel;
import com.zenbevex.iwenk.game.loginAndVip.model.User;
import com.zenbevex.iwenk.game.loginAndVip.model.VipConfigModel;
import com.zenbevex.iwenk.game.loginAndVip.model.VipGoodsModel;
import com.zenbevex.iwenk.game.loginAndVip.wechatpay.WechatModel;
import com.zenbevex.iwenk.game.loginAndVip.wechatpay.WechatPayTools;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public final class VipActivity extends BaseActivity {

    /**
     * Plans from the price query. addAll appends to this list, and after a load the code treats
     * only a size of exactly three as usable.
     */
    private final ArrayList<VipGoodsModel> vipList = new ArrayList();
    /**
     * Name of the selected plan. It is compared with the product names from the server and decides
     * which row supplies the label, the price and the payment description.
     */
    private String vipType;
    /**
     * Retries left for the VIP update request, read and decremented by both update callbacks.
     */
    private int retryCount = 3;
    /**
     * Created on first use by findViewCached and maps a view id to its view.
     */
    private HashMap viewCache;

    // Accessors used by the request and payment callbacks.
    public static final String getVipType(VipActivity activity) {
        return activity.vipType;
    }

    public static final int getRetryCount(VipActivity activity) {
        return activity.retryCount;
    }

    public static final ArrayList getVipList(VipActivity activity) {
        return activity.vipList;
    }

    public static final void retryLoadVipPrices(VipActivity activity) {
        activity.loadVipPrices();
    }

    public static final void dismissLoading(VipActivity activity) {
        activity.hideLoading();
    }

    /**
     * Shared entry point for the payment runnable and the retry runnables; each resend uses the
     * order number captured when payment started.
     */
    public static final void submitVipUpdate(VipActivity activity, String orderNo) {
        activity.requestVipUpdate(orderNo);
    }

    /**
     * Callers decrement only when the value is above zero, so it stays at zero or more.
     */
    public static final void setRetryCount(VipActivity activity, int retryCount) {
        activity.retryCount = retryCount;
    }

    public static final void showTipOnView(VipActivity activity, View view, String message) {
        activity.showErrorTip(view, message);
    }

    public static final void showLoadFailure(VipActivity activity) {
        activity.showLoadFailDialog();
    }

    /**
     * Reached both after a confirmed server update and after retries run out.
     */
    public static final void onVipOpened(VipActivity activity, User user) {
        activity.onVipOpenSuccess(user);
    }

    public static final void refreshPriceViews(VipActivity activity) {
        activity.bindPriceViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_vip;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setBackgroundAlpha(0);
        // addLeftImageButton returns the new button view; its click listener closes the screen.
        View left_bar = ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image);
        left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                VipActivity.this.finish();
            }
        });
        // The first row is the default plan, matching the selected state set on vipLayout1 next.
        this.vipType = "永久会员";
        LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.vipLayout1);
        linearLayout.setSelected(true);
        int i = ViewIds.originalPrice1;
        TextView textView = (TextView) findViewCached(i);
        TextView textView2 = (TextView) findViewCached(i);
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG; OR-ing it with the current flags keeps them and
        // strikes through the original price. The same is done for each of the three rows.
        textView.setPaintFlags(textView2.getPaintFlags() | 16);
        int i2 = ViewIds.originalPrice2;
        TextView textView3 = (TextView) findViewCached(i2);
        TextView textView4 = (TextView) findViewCached(i2);
        textView3.setPaintFlags(textView4.getPaintFlags() | 16);
        int i3 = ViewIds.originalPrice3;
        TextView textView5 = (TextView) findViewCached(i3);
        TextView textView6 = (TextView) findViewCached(i3);
        textView5.setPaintFlags(textView6.getPaintFlags() | 16);
        // Starts the price request once the views are styled; its result fills them through
        // bindPriceViews.
        loadVipPrices();
    }

    /**
     * One handler serves the three plan rows, the open button and the agreement link, telling them
     * apart by comparing the clicked view with the cached views.
     */
    @SuppressLint({"SetTextI18n"})
    public final void viewClick(View view) {
        int i = ViewIds.vipLayout1;
        // Each plan branch sets vipType, copies that row's price into the button label, selects
        // only its own row and swaps backgrounds. The first row uses its own pair of images,
        // check1 and normal1.
        if (view == (LinearLayout) findViewCached(i)) {
            this.vipType = "永久会员";
            TextView textView = (TextView) findViewCached(ViewIds.openVip);
            StringBuilder sb = new StringBuilder();
            TextView textView2 = (TextView) findViewCached(ViewIds.price1);
            sb.append(textView2.getText());
            // The price text already carries the ¥ prefix from bindPriceViews, so "¥30" gives the
            // label "¥30  开通VIP".
            sb.append("  开通VIP");
            textView.setText(sb.toString());
            LinearLayout linearLayout = (LinearLayout) findViewCached(i);
            linearLayout.setSelected(true);
            int i2 = ViewIds.vipLayout2;
            LinearLayout linearLayout2 = (LinearLayout) findViewCached(i2);
            linearLayout2.setSelected(false);
            int i3 = ViewIds.vipLayout3;
            LinearLayout linearLayout3 = (LinearLayout) findViewCached(i3);
            linearLayout3.setSelected(false);
            ((LinearLayout) findViewCached(i)).setBackgroundResource(R.mipmap.login_vip_price_check1);
            ((LinearLayout) findViewCached(i2)).setBackgroundResource(R.mipmap.login_vip_price_normal);
            ((LinearLayout) findViewCached(i3)).setBackgroundResource(R.mipmap.login_vip_price_normal);
        } else if (view == (LinearLayout) findViewCached(ViewIds.vipLayout2)) {
            this.vipType = "年度会员";
            TextView textView3 = (TextView) findViewCached(ViewIds.openVip);
            StringBuilder sb2 = new StringBuilder();
            TextView textView4 = (TextView) findViewCached(ViewIds.price2);
            sb2.append(textView4.getText());
            sb2.append("  开通VIP");
            textView3.setText(sb2.toString());
            int i4 = ViewIds.vipLayout1;
            LinearLayout linearLayout4 = (LinearLayout) findViewCached(i4);
            linearLayout4.setSelected(false);
            int i5 = ViewIds.vipLayout2;
            LinearLayout linearLayout5 = (LinearLayout) findViewCached(i5);
            linearLayout5.setSelected(true);
            int i6 = ViewIds.vipLayout3;
            LinearLayout linearLayout6 = (LinearLayout) findViewCached(i6);
            linearLayout6.setSelected(false);
            ((LinearLayout) findViewCached(i4)).setBackgroundResource(R.mipmap.login_vip_price_normal1);
            ((LinearLayout) findViewCached(i5)).setBackgroundResource(R.mipmap.login_vip_price_check);
            ((LinearLayout) findViewCached(i6)).setBackgroundResource(R.mipmap.login_vip_price_normal);
        } else if (view == (LinearLayout) findViewCached(ViewIds.vipLayout3)) {
            this.vipType = "月度会员";
            TextView textView5 = (TextView) findViewCached(ViewIds.openVip);
            StringBuilder sb3 = new StringBuilder();
            TextView textView6 = (TextView) findViewCached(ViewIds.price3);
            sb3.append(textView6.getText());
            sb3.append("  开通VIP");
            textView5.setText(sb3.toString());
            int i7 = ViewIds.vipLayout1;
            LinearLayout linearLayout7 = (LinearLayout) findViewCached(i7);
            linearLayout7.setSelected(false);
            int i8 = ViewIds.vipLayout2;
            LinearLayout linearLayout8 = (LinearLayout) findViewCached(i8);
            linearLayout8.setSelected(false);
            int i9 = ViewIds.vipLayout3;
            LinearLayout linearLayout9 = (LinearLayout) findViewCached(i9);
            linearLayout9.setSelected(true);
            ((LinearLayout) findViewCached(i7)).setBackgroundResource(R.mipmap.login_vip_price_normal1);
            ((LinearLayout) findViewCached(i8)).setBackgroundResource(R.mipmap.login_vip_price_normal);
            ((LinearLayout) findViewCached(i9)).setBackgroundResource(R.mipmap.login_vip_price_check);
        } else if (view == (TextView) findViewCached(ViewIds.openVip)) {
            // Paying is refused if the user is already VIP, and it needs a loaded price for the
            // chosen plan.
            UserManager userManager = UserManager.getInstance();
            if (userManager.isVip()) {
                showInfoTip((QMUITopBarLayout) findViewCached(ViewIds.topBar), "您已经是会员了");
                return;
            }
            String selectedVipPrice = getSelectedVipPrice();
            // The price is null when loading failed or when no product name equals vipType.
            if (TextUtils.isEmpty(selectedVipPrice)) {
                showErrorTip((QMUITopBarLayout) findViewCached(ViewIds.topBar), "会员数据加载失败");
            } else {
                // The price text must parse as a whole number: "30" is sent to payment as 3000,
                // and text with a decimal point makes parseInt throw NumberFormatException.
                startWechatPay(Integer.parseInt(selectedVipPrice) * 100);
            }
        } else if (view == (TextView) findViewCached(ViewIds.agreement)) {
            PrivacyActivity.Companion.start(this, 2);
        }
    }

    /**
     * Builds "millis_random_channel". Math.random() lies in [0,1), so (r × 9 + 1) × 1000 cast to
     * int gives 1000 to 9999; for example, r = 0.5 gives 5.5 × 1000 = 5500.
     */
    private final String generateOrderNo() {
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        sb.append("_");
        sb.append((int) ((Math.random() * ((double) 9) + ((double) 1)) * 1000.0d));
        sb.append("_");
        sb.append(getString(R.string.channel));
        return sb.toString();
    }

    /**
     * Returns the package name from PackageManager for the payment model, or null if the lookup
     * throws.
     */
    private final String getAppPackageName() {
        try {
            PackageManager packageManager = App.getContext().getPackageManager();
            return packageManager.getPackageInfo(App.getContext().getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Searches vipList in order for the first product whose name equals vipType and returns its
     * price text. It returns null when nothing matches, for example before prices have loaded.
     */
    private final String getSelectedVipPrice() {
        int size = this.vipList.size();
        for (int i = 0; i < size; i++) {
            VipGoodsModel vipGoodsModel = this.vipList.get(i);
            if (TextUtils.equals(this.vipType, vipGoodsModel.getProductName())) {
                return vipGoodsModel.getProductPrice();
            }
        }
        return null;
    }

    /**
     * Looks a view up once and reuses it afterwards. A null result is stored, but get returns null
     * for it too, so a missing view is looked up again on each call.
     */
    public View findViewCached(int i) {
        this.viewCache = this.viewCache != null ? this.viewCache : new HashMap();
        HashMap hashMap = this.viewCache;
        View view = (View) hashMap.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        HashMap hashMap2 = this.viewCache;
        hashMap2.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Shows the loading indicator and posts the price query. RxLife.toMain delivers results on the
     * main thread and ties the subscription to this activity's lifecycle.
     */
    private final void loadVipPrices() {
        showLoading("请稍后...");
        RxHttpFormParam request = RxHttp.postForm("api/queryVipPriceByKey");
        request.add("key", "YOUR_WECHAT_APP_ID");
        ((ObservableLife) request.asClass(VipConfigModel.class).to(RxLife.toMain(this))).subscribe(new Consumer<VipConfigModel>() {
            @Override
            public final void accept(VipConfigModel vipConfigModel) {
                // Only a 200 reply is acted on here. Its list must be non-empty and must leave
                // vipList at exactly three items; otherwise the failure dialog offers to exit or
                // retry.
                if (vipConfigModel.getCode() == 200) {
                    Collection<VipGoodsModel> obj = vipConfigModel.getObj();
                    if (true ^ obj.isEmpty()) {
                        VipActivity.getVipList(VipActivity.this).addAll(obj);
                        // All three VIP plans are expected
                        if (VipActivity.getVipList(VipActivity.this).size() == 3) {
                            VipActivity.refreshPriceViews(VipActivity.this);
                        } else {
                            VipActivity.showLoadFailure(VipActivity.this);
                        }
                    } else {
                        VipActivity.showLoadFailure(VipActivity.this);
                    }
                    VipActivity.dismissLoading(VipActivity.this);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                // Network or parsing errors hide the loading indicator and show the same failure
                // dialog.
                VipActivity.dismissLoading(VipActivity.this);
                VipActivity.showLoadFailure(VipActivity.this);
            }
        });
    }

    /**
     * Posts the current user's name and password, the type code of the selected plan and the paid
     * order number. Both callbacks keep the order number, so every retry resends the same order.
     */
    private final void requestVipUpdate(String str) {
        RxHttpFormParam request = RxHttp.postForm("api/updateVip");
        request.add("appid", "YOUR_APP_ID");
        UserManager userManager = UserManager.getInstance();
        User curUser = userManager.getCurUser();
        request.add("username", curUser.getUsername());
        UserManager userManager2 = UserManager.getInstance();
        User curUser2 = userManager2.getCurUser();
        request.add("psw", curUser2.getPassword());
        // vipType is read when each attempt runs, so every attempt sends the code of the plan
        // selected at that moment.
        request.add("vipType", VipTypeConverter.getVipTypeCode(this.vipType));
        request.add("orderNo", str);
        ((ObservableLife) request.asClass(ApiModel.class).to(RxLife.toMain(this))).subscribe(new UpdateVipSuccessCallback<>(this, str), new UpdateVipFailureCallback<>(this, str));
    }

    /**
     * Touching outside does not close this dialog, so the user must choose either to leave the
     * screen or to reload the prices.
     */
    private final void showLoadFailDialog() {
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("会员数据加载失败");
        builder.setCanceledOnTouchOutside(false);
        builder.addAction("退出", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int i) {
                dialog.dismiss();
                VipActivity.this.finish();
            }
        });
        builder.addAction(0, "重试", 0, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int i) {
                dialog.dismiss();
                // Reloading shows the loading indicator again and sends a new price query.
                VipActivity.retryLoadVipPrices(VipActivity.this);
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Receives the amount already multiplied by 100, builds a payment model for the selected plan
     * and starts the unified order. The order number generated here travels through the listener
     * to the update request.
     */
    private final void startWechatPay(int i) {
        String generateOrderNo = generateOrderNo();
        if (TextUtils.isEmpty(generateOrderNo)) {
            finish();
            Toast.makeText(this, "请重新登录", 0).show();
            return;
        }
        String str = this.vipType;
        WechatModel wechatModel = null;
        // Each hash check is confirmed by equals, so only an exact plan name builds a model. The
        // branches differ only in which row's name view supplies the description.
        int hashCode = str.hashCode();
        if (hashCode != 744280752) {
            if (hashCode != 809701788) {
                if (hashCode == 845234763 && str.equals("永久会员")) {
                    String valueOf = String.valueOf(i);
                    StringBuilder sb = new StringBuilder();
                    TextView textView = (TextView) findViewCached(ViewIds.name1);
                    sb.append(textView.getText());
                    sb.append('-');
                    sb.append(getString(R.string.app_name));
                    // The description is the row's product name, a dash and the app name, for
                    // example "年度会员-" followed by the app name.
                    String sb2 = sb.toString();
                    String appPackageName = getAppPackageName();
                    wechatModel = new WechatModel(generateOrderNo, valueOf, sb2, appPackageName, "https://www.baidu.com/");
                }
            } else if (str.equals("月度会员")) {
                String valueOf2 = String.valueOf(i);
                StringBuilder sb3 = new StringBuilder();
                TextView textView2 = (TextView) findViewCached(ViewIds.name3);
                sb3.append(textView2.getText());
                sb3.append('-');
                sb3.append(getString(R.string.app_name));
                String sb4 = sb3.toString();
                String appPackageName2 = getAppPackageName();
                wechatModel = new WechatModel(generateOrderNo, valueOf2, sb4, appPackageName2, "https://www.baidu.com/");
            }
        } else if (str.equals("年度会员")) {
            String valueOf3 = String.valueOf(i);
            StringBuilder sb5 = new StringBuilder();
            TextView textView3 = (TextView) findViewCached(ViewIds.name2);
            sb5.append(textView3.getText());
            sb5.append('-');
            sb5.append(getString(R.string.app_name));
            String sb6 = sb5.toString();
            String appPackageName3 = getAppPackageName();
            wechatModel = new WechatModel(generateOrderNo, valueOf3, sb6, appPackageName3, "https://www.baidu.com/");
        }
        // The model is null when vipType matches none of the three names, and the screen then
        // closes.
        if (wechatModel == null) {
            finish();
            Toast.makeText(this, "会员信息获取失败", 0).show();
            return;
        }
        showLoading("正在支付，请稍后...");
        // Reset before each payment so that every order gets three fresh update retries.
        this.retryCount = 3;
        // The listener gets the payment result and, on success, sends the update with this order
        // number.
        WechatPayTools.wechatPayUnifyOrder(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID", "YOUR_WECHAT_API_KEY", wechatModel, new WechatPayRequestListener(this, generateOrderNo));
    }

    /**
     * Replaces the stored user, sets the global showAd flag to false, reports RESULT_OK (-1) to
     * the caller and closes the screen.
     */
    private final void onVipOpenSuccess(User user) {
        Toast.makeText(this, "会员开通成功", 0).show();
        UserManager.getInstance().setCurUser(user);
        AppConfig.showAd = false;
        setResult(-1);
        finish();
    }

    /**
     * Sends each product to its row by name (永久会员 → row 1, 年度会员 → row 2, 月度会员 → row 3), then
     * refreshes the open-button label.
     */
    @SuppressLint({"SetTextI18n"})
    private final void bindPriceViews() {
        int size = this.vipList.size();
        for (int i = 0; i < size; i++) {
            VipGoodsModel vipGoodsModel2 = this.vipList.get(i);
            String productName = vipGoodsModel2.getProductName();
            // Products with a null name are skipped, and names matching none of the three leave
            // the views unchanged.
            if (productName != null) {
                int hashCode = productName.hashCode();
                if (hashCode != 744280752) {
                    if (hashCode != 809701788) {
                        if (hashCode == 845234763 && productName.equals("永久会员")) {
                            TextView textView = (TextView) findViewCached(ViewIds.name1);
                            textView.setText(vipGoodsModel2.getProductName());
                            TextView textView2 = (TextView) findViewCached(ViewIds.price1);
                            // (char) 165 is '¥', so a product price "30" is shown as "¥30"; the
                            // original price is formatted the same way.
                            textView2.setText((char) 165 + vipGoodsModel2.getProductPrice());
                            TextView textView3 = (TextView) findViewCached(ViewIds.originalPrice1);
                            textView3.setText((char) 165 + vipGoodsModel2.getProductOriginalPrice());
                        }
                    } else if (productName.equals("月度会员")) {
                        TextView textView4 = (TextView) findViewCached(ViewIds.name3);
                        textView4.setText(vipGoodsModel2.getProductName());
                        TextView textView5 = (TextView) findViewCached(ViewIds.price3);
                        textView5.setText((char) 165 + vipGoodsModel2.getProductPrice());
                        TextView textView6 = (TextView) findViewCached(ViewIds.originalPrice3);
                        textView6.setText((char) 165 + vipGoodsModel2.getProductOriginalPrice());
                    }
                } else if (productName.equals("年度会员")) {
                    TextView textView7 = (TextView) findViewCached(ViewIds.name2);
                    textView7.setText(vipGoodsModel2.getProductName());
                    TextView textView8 = (TextView) findViewCached(ViewIds.price2);
                    textView8.setText((char) 165 + vipGoodsModel2.getProductPrice());
                    TextView textView9 = (TextView) findViewCached(ViewIds.originalPrice2);
                    textView9.setText((char) 165 + vipGoodsModel2.getProductOriginalPrice());
                }
            }
        }
        // Rebuilds the button label for the current selection, because the price text it copies
        // has just been set.
        String str = this.vipType;
        int hashCode2 = str.hashCode();
        if (hashCode2 != 744280752) {
            if (hashCode2 != 809701788) {
                if (hashCode2 == 845234763 && str.equals("永久会员")) {
                    TextView textView10 = (TextView) findViewCached(ViewIds.openVip);
                    StringBuilder sb = new StringBuilder();
                    TextView textView11 = (TextView) findViewCached(ViewIds.price1);
                    sb.append(textView11.getText());
                    sb.append("  开通VIP");
                    textView10.setText(sb.toString());
                }
            } else if (str.equals("月度会员")) {
                TextView textView12 = (TextView) findViewCached(ViewIds.openVip);
                StringBuilder sb2 = new StringBuilder();
                TextView textView13 = (TextView) findViewCached(ViewIds.price3);
                sb2.append(textView13.getText());
                sb2.append("  开通VIP");
                textView12.setText(sb2.toString());
            }
        } else if (str.equals("年度会员")) {
            TextView textView14 = (TextView) findViewCached(ViewIds.openVip);
            StringBuilder sb3 = new StringBuilder();
            TextView textView15 = (TextView) findViewCached(ViewIds.price2);
            sb3.append(textView15.getText());
            sb3.append("  开通VIP");
            textView14.setText(sb3.toString());
        }
    }

}
