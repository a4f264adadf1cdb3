/*
 * Launch screen that decides whether ads run, then either shows a splash ad or moves on to
 * MainActivity. initViews resets counters and sends a config request. The reply, or the third
 * failed attempt, schedules initAdSdk one second later on the main thread. initAdSdk goes straight
 * to the main screen when ads are off; otherwise it starts analytics and the ad SDK, whose success
 * leads to loadSplashAd. Load errors, timeouts, skips and the end of the ad all call jumpToMain,
 * which starts MainActivity and finishes this screen without a transition animation.
 */
package com.zenbevex.iwenk.game.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.zenbevex.iwenk.game.MainActivity;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ad.AdSdkManager;
import com.zenbevex.iwenk.game.ad.AppConfig;
import com.zenbevex.iwenk.game.base.BaseActivity;
import com.zenbevex.iwenk.game.loginAndVip.model.AdConfigModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    /**
     * Counts config requests. Starting at 1, the first two errors raise it to 2 and then 3 and
     * retry; the third error (3 > 2) gives up and schedules ad init, so at most three requests are
     * made.
     */
    private int retryCount = 1;


    /**
     * Package-private so that AdInitCallback can leave the launcher. The finish call here is the
     * overridden one, which suppresses the exit animation.
     */
    final void jumpToMain() {
        startActivity(new Intent(baseActivity, MainActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Reads AppConfig.skipAds as fetchAdConfig left it. When the ad SDK is already initialized,
     * the init step is skipped and the splash ad loads at once.
     */
    private void initAdSdk() {
        if (!AppConfig.skipAds) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdSdkManager.init(new AdInitCallback(this));
            }
        } else {
            jumpToMain();
        }
    }

    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {
        TTAdNative mTTAdNative = AdSdkManager.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AppConfig.getSplashCodeId()).setImageAcceptedSize(1080, 1920).setDownloadType(1).build();
        // The final argument, 3000, is the load timeout in milliseconds; if no ad arrives in time,
        // onTimeout sends the user on to the main screen.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                jumpToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is shown only if it exists, the container is still bound and the
                // activity isn't finishing. Otherwise the launcher moves on, though the listeners
                // below are still attached to the ad.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // If skipAds is set by the time the ad arrives, the ad is still displayed, but
                    // both the container and the ad view are made unclickable.
                    if (AppConfig.skipAds) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    jumpToMain();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        jumpToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        jumpToMain();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean reported = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!reported) {
                                reported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                jumpToMain();
            }
        }, 3000);
    }

    @Override
    protected void initViews() {
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT is handled by closing at once, without
        // resetting the counters or fetching the config again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        AppConfig.launchCount = 0;
        AppConfig.adShowCount = 0;
        fetchAdConfig();
    }

    /**
     * 请求广告开关配置
     */
    private void fetchAdConfig() {
        // Ads default to off. Only a 200 reply whose obj holds appName and a status of "1" turns
        // them back on, so network errors and any other reply leave them off.
        AppConfig.skipAds = true;
        RxHttpFormParam  queryWrapper= RxHttp.postForm("api/queryConfigByKey");
        queryWrapper.add("key", "com.zenbevex.iwenk.game");
        queryWrapper.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel body) {
                if (body.getCode() == 200) {
                    Map<String, String> obj = body.getObj();
                    if (obj != null && obj.containsKey("appName")) {
                        String status = obj.get("status");
                        if ("1".equals(status)) {
                            AppConfig.setAppName(obj.get("appName"));
                            AppConfig.setHuaweiId(obj.get("huawei"));
                            AppConfig.setVivoId(obj.get("vivo"));
                            AppConfig.setXiaomiId(obj.get("xiaomi"));
                            AppConfig.setOppoId(obj.get("oppo"));
                            AppConfig.skipAds = false;
                        }
                    }
                }
                // Runs for every reply, whether or not ads were enabled, so that initAdSdk decides
                // between the splash ad and the main screen.
                scheduleAdInit();
            }

            @Override
            public void onError(Throwable t) {
                if (retryCount > 2) {
                    // 至多重试两次，否则进入广告开屏
                    scheduleAdInit();
                } else {
                    retryCount++;
                    fetchAdConfig();
                }
            }
        });
    }

    private void scheduleAdInit() {
        // The 1000 ms delay is posted on the main looper, so initAdSdk, and any jumpToMain it
        // calls directly, run on the UI thread.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> initAdSdk(), 1000);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit transition for every finish, including the one in
        // jumpToMain.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Removes the splash ad view before the activity is torn down, so the container no longer
        // holds it.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
