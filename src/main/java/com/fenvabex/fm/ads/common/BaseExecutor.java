/*
 * Ties an activity's lifecycle to its ad sources. onCreate first stores the subclass's default
 * parameter in AdManager, then has the subclass fill the banner, interstitial and rewarded lists,
 * and calls onCreate on each source in that order. onResume, onDestroy and param then walk the
 * same list; onStart, onPause and onStop do nothing.
 */
package com.fenvabex.fm.ads.common;

import android.app.Activity;

import com.fenvabex.ads.manager.AdManager;
import com.fenvabex.fm.ads.mg.AdParamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the ad sources of a subclass and hands each lifecycle call and parameter on to all of
 * them.
 */
public abstract class BaseExecutor implements IExecutor {

    protected Activity mHostActivity;
    protected String[] bannerPriority;
    protected String[] interPriority;
    protected String[] rewardPriority;

    private final List<BaseAdsImp> mAdSources = new ArrayList<BaseAdsImp>();

    public BaseExecutor(Activity activity) {
        this.mHostActivity = activity;
    }

    protected abstract AdParamInfo buildDefaultParam();

    protected abstract void createBanner(List adSources);

    protected abstract void createInter(List adSources);

    protected abstract void createRewarded(List adSources);

    @Override
    public void onCreate() {
        // Stored before any source is created, so a source that reads AdManager while it is being
        // created sees the new parameter.
        AdManager.get().setDefaultParam(buildDefaultParam());

        List<BaseAdsImp> banners = new ArrayList<BaseAdsImp>();
        createBanner(banners);
        List<BaseAdsImp> inters = new ArrayList<BaseAdsImp>();
        createInter(inters);
        List<BaseAdsImp> rewardeds = new ArrayList<BaseAdsImp>();
        createRewarded(rewardeds);

        // The list is filled only here, so a param call made before onCreate reaches no source.
        mAdSources.addAll(banners);
        mAdSources.addAll(inters);
        mAdSources.addAll(rewardeds);
        for (BaseAdsImp ad : mAdSources) {
            ad.onCreate();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        for (BaseAdsImp ad : mAdSources) {
            ad.onResume();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        for (BaseAdsImp ad : mAdSources) {
            ad.onDestroy();
        }
    }

    /**
     * Hands the game's ad parameter to every source.
     */
    public void param(String param) {
        for (BaseAdsImp ad : mAdSources) {
            ad.param(param);
        }
    }
}
