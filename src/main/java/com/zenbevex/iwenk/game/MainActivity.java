/*
 * Main screen with two bottom tabs, a home page and a personal page, shown in a pager that cannot
 * be swiped, so pages change only by tapping the tab segment. initViews builds the tabs first,
 * then the pager and its adapter, and then links the two. A banner ad is attached below unless ads
 * were switched off during launch. Selected page positions are recorded in a map as they are
 * visited.
 */
package com.zenbevex.iwenk.game;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenbevex.iwenk.game.ad.AppConfig;
import com.zenbevex.iwenk.game.ad.BannerActivity;
import com.zenbevex.iwenk.game.ad.BannerAdManager;
import com.zenbevex.iwenk.game.base.PageFragment;
import com.zenbevex.iwenk.game.fragment.HomeFrament;
import com.zenbevex.iwenk.game.fragment.MineFragment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BannerActivity {
    /**
     * Keys are page positions as strings. A position is added the first time that page is selected
     * and is never removed.
     */
    private Map<String,Boolean> visitedTabs=new HashMap<>();
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private ArrayList<PageFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
    @Override
    protected void initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initViewPager();
        initBanner();
    }

    private void initViewPager(){
        // The list index is the page position: 0 is the home page and 1 the personal page,
        // matching the order in which initTabs adds the tabs.
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new MineFragment());
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setSwipeable(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                String position=String.valueOf(i);
                if(!visitedTabs.containsKey(position)) {
                    visitedTabs.put(position,true);
                }
            }
        });

        tabSegment.setupWithViewPager(viewPager,false);
    }

    private void initTabs(){
        // One builder makes both tabs. Settings such as the bold typeface, 13sp text and icon
        // scale 1 stay on it between build calls, so the second tab only overrides its drawables
        // and text.
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder load = tabSegment.tabBuilder();
        load.setTypeface(null, Typeface.DEFAULT_BOLD);
        load.setSelectedIconScale(1f);
        load.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        load.setDynamicChangeIconColor(false);
        load.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        load.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        load.setText("首页");
        load.setDynamicChangeIconColor(false);
        load.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab1 = load.build(this);

        load.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        load.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        load.setText("我的");
        load.setDynamicChangeIconColor(false);
        load.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab2 = load.build(this);

        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);

        // Refreshes the segment once both tabs are added so that they are laid out.
        tabSegment.notifyDataChanged();
    }

    private void initBanner(){
        // LauncherActivity leaves AppConfig.skipAds true when the remote config is missing or the
        // ad SDK failed to start; in that case no banner manager is set up here.
        if(AppConfig.skipAds)return;
        BannerAdManager closeManager = BannerAdManager.getInstance();
        closeManager.init(this);
        closeManager.setShowClose(false);
        BannerAdManager containerManager = BannerAdManager.getInstance();
        containerManager.init(this);
        containerManager.bindContainer(bannerView);
    }

    /**
     * Serves fragments straight from the list passed in, which is the activity's own list and not
     * a copy.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        private List<PageFragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<PageFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }
}
