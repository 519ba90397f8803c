/*
 * Shows one vivo native feed ad inside the activity's frame, at a position given as fractions of
 * the screen, and keeps one response loaded ahead of time. The constructor reads the slot id and
 * starts the first load. onADLoaded keeps the first usable response in mData, and show or
 * showClickAfter lays it out through showFeedListData. A failed or empty load schedules retry with
 * growing delays. A click starts a fresh load, and hide detaches the view and preloads the next
 * ad.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.libraryvivounit.R;
import com.fenvabex.utils.ActivityUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.MetaDataUtils;
import com.fenvabex.utils.NetworkUtils;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

import wj.utils.WJUtils;

public class VIVOFeedListAd implements NativeAdListener {
    private Activity mActivity;
    private ViewGroup mFeedListContainer;
    private View mFeedListView;
    private VivoNativeAd mFeedListAd;
    private NativeAdParams adParams;
    private NativeResponse mData;

    /**
     * Counts retries since the last usable response and scales the retry delay.
     */
    private int retryCount = 0;

    /**
     * With 10 retries and RETRY_TIME of 5000 ms, the delays run 5 s, 10 s and so on up to 50 s
     * before the counter resets.
     */
    private int MAX_RETRY_COUNT = 10;
    private long RETRY_TIME = 5 * 1000;
    private Handler retryHandler = new Handler();

    private boolean isClick = false;//是否有点击触发加载的事件，否则用用户点击触发

    private TextView mDescText;//广告描述文本
    private TextView mDownloadText;//广告下载文本
    private TextView mMark;//广告标注
    private ImageView mMark2;//广告标注
    private ImageView mLargerImage;//广告主图
    private TextView mAdTag;

    private String mLocation = "";
    private int mX;
    private int mY;
    /**
     * Container width is 0 until it has been measured, either by the posted runnable or lazily in
     * showFeedListData.
     */
    private int frameWidth = 0;

    private boolean isShow = false;
    public VIVOFeedListAd(final Activity activity) {
        mFeedListContainer = AdUtils.getActivityViewFrame(activity);
        this.mActivity = activity;
        /*初始化广告*/
        String adId = MetaDataUtils.getStringValue("VIVO_NATIVE_FEED_LIST_ID");
        // Without a usable id the constructor stops here. adParams stays null, so every later
        // load() does nothing, and the ad views are never inflated.
        if(TextUtils.isEmpty(adId) || TextUtils.equals("****",adId)){
            LogUtils.W("feed list id is null.");
            return;
        }
        // The width may still be 0 during construction, so it is read again from a runnable posted
        // to the container's queue.
        mFeedListContainer.post(new Runnable() {
            @Override
            public void run() {
                frameWidth = mFeedListContainer.getWidth();
            }
        });
        this.adParams = new NativeAdParams.Builder(adId).build();
        load();
        //初始化广告view
        mFeedListView = activity.getLayoutInflater().inflate(R.layout.vivo_feed_list, null);
        mLargerImage = mFeedListView.findViewById(R.id.im_larger_image);
        mMark = mFeedListView.findViewById(R.id.tv_ad_mark);
        mMark2 = mFeedListView.findViewById(R.id.ima_ad_mark);
        mAdTag = mFeedListView.findViewById(R.id.tv_ad_tag);
        mDescText = mFeedListView.findViewById(R.id.tv_desc);
        mDownloadText = mFeedListView.findViewById(R.id.tv_button);
    }

    /**
     * Each call builds a new VivoNativeAd with this object as listener. The result arrives in
     * onADLoaded or onNoAD and replaces mData on success.
     */
    private void load(){
        if(adParams != null){
            mFeedListAd = new VivoNativeAd(mActivity, adParams, this);
            mFeedListAd.loadAd();
        }
    }

    /**
     * position has the "x|||y|||width|||height" form parsed in showFeedListData. Without data this
     * only starts a load, and the ad does not appear by itself when that load finishes.
     */
    public void show(String position) {
        LogUtils.D("start show feed list ad.");
        if(-1 != mFeedListContainer.indexOfChild(mFeedListView)){
            mFeedListContainer.removeView(mFeedListView);
        }

        if (mData != null) {
            showFeedListData(position);
        }else{
            LogUtils.W("show feed list ad failed. data is null.");
            load();
        }
    }

    /**
     * Redraws the ad at the last position after a click. isClick is cleared first, so each click
     * allows only one redraw.
     */
    public void showClickAfter(){
        if(!isClick) return;

        isClick = false;
        if(mLocation.isEmpty()){
            LogUtils.E("position is empty.");
            return;
        }
        mFeedListContainer.removeView(mFeedListView);
        showFeedListData(mLocation);
    }

    /**
     * Fills the inflated view from mData, places it at the given position and registers it with
     * the SDK. mData must be non-null with at least one image URL, which onADLoaded ensures.
     */
    private void showFeedListData(String position) {
        if(isShow){
            LogUtils.W("feed list shown.");
        }
        isShow = true;
        mLocation = position;
        mAdTag.setText(mData.getAdTag());
        mDescText.setText(mData.getTitle());
        if(!mData.getImgUrl().get(0).isEmpty())
            Picasso.get()
                    .load(mData.getImgUrl().get(0))
                    .fit()
                    .into(mLargerImage);
        //按广告类型设置按钮文字，其他类型不展示
        switch (mData.getAdType())
        {
            case 1:
                mDownloadText.setText("点击查看");
                break;
            case 2:
            case 3:
                // Types 2 and 3 show the download label when getAPPStatus() is 0 and the open
                // label for any other status.
                if(mData.getAPPStatus()==0){
                    mDownloadText.setText("立即下载");
                }else {
                    mDownloadText.setText("立即打开");
                }
                break;
            default:
                // An unknown type returns before layout, so the view stays detached even though
                // isShow and mLocation are already set.
                LogUtils.W("show feed list ad failed. ad type is unknow.");
                return;
        }
        if(!TextUtils.isEmpty(mData.getAdMarkUrl())){
            mMark.setVisibility(View.GONE);
            mMark2.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(mData.getAdMarkUrl())
                    .fit()
                    .into(mMark2);
        }else if(!TextUtils.isEmpty(mData.getAdMarkText())){
            mMark2.setVisibility(View.GONE);
            mMark.setVisibility(View.VISIBLE);
            mMark.setText(mData.getAdMarkText());
        }else{
            mMark.setVisibility(View.GONE);
            mMark2.setVisibility(View.GONE);
        }
        //***************************************************************
        //设置广告大小和位置
        //通过 frame 获取真实现实宽度
        if(frameWidth == 0)
            frameWidth = mFeedListContainer.getWidth();
        DisplayMetrics mDisplayMetrics = ActivityUtils.getScreenMetrics();
        String[] str = position.split("\\|\\|\\|");
        float per_x = Float.valueOf(str[0]);
        float per_y = Float.valueOf(str[1]);
        // Adding 0.4 before truncating rounds a size up only from .6: 299.6 becomes 300, while
        // 299.5 becomes 299.
        int s_width =  (int) (Float.valueOf(str[2]) + 0.4);
        int s_height =  (int) (Float.valueOf(str[3]) + 0.4);
        // Example: "0.5|||0.9|||300|||100" with frameWidth 1080 and screen height 1920 gives adX =
        // 540 - 150 = 390 and adY = 1728 - 50 = 1678. Since adY is the bottom margin, the ad's
        // center sits 90% of the screen height above the container's bottom.
        int adX = (int) (per_x * frameWidth - s_width / 2.0f);
        int adY =  (int) (per_y * mDisplayMetrics.heightPixels - s_height / 2.0f);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(s_width, s_height);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(adX,0,0,adY);
        mFeedListView.setLayoutParams(layoutParams);
        mFeedListContainer.addView(mFeedListView);
        //记录手指抬起时的触摸位置
        mFeedListView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mX = (int) event.getRawX();
                    mY = (int) event.getRawY();
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs.
                return false;
            }
        });

        mData.registerView(mFeedListView,mFeedListView);
        //***************************************************************
        LogUtils.D("feed list ad show success.");
        WJUtils.call_cpp_back(0,"",141);
    }

    /**
     * Schedules another load after retryCount * RETRY_TIME. While offline it neither counts nor
     * schedules. The eleventh call in a row resets the counter and schedules nothing, so the next
     * failure starts again at 5 s.
     */
    private void retry(){
        if (!NetworkUtils.isInternetConnected())
            return;
        retryCount++;
        if(retryCount > MAX_RETRY_COUNT){
            retryCount = 0;
            return;
        }
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, retryCount * RETRY_TIME);
    }

    /**
     * Acts only while the view is attached: it detaches the view, reports, preloads the next ad
     * and clears isShow.
     */
    public void hide() {
        LogUtils.D("start hide feed list ad.");
        if(-1 != mFeedListContainer.indexOfChild(mFeedListView)){
            mFeedListContainer.removeView(mFeedListView);
            WJUtils.call_cpp_back(0,"",142);
            load();
            isShow = false;
        }
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        if (list != null && !list.isEmpty()) {
            mData = list.get(0);
            // 展示数据之前请先判断：必须要有图片
            if (mData.getImgUrl() == null || mData.getImgUrl().isEmpty()) {
                LogUtils.W("=== feed list data exception. ===");
                // A response without images is dropped, so show never reaches showFeedListData,
                // which reads the first image URL.
                mData = null;
                isClick = false;
                retry();
                return;
            }
            // A usable ad starts the retry delays over.
            retryCount = 0;
        } else {
            LogUtils.W("feed list ad data is null.");
            isClick = false;
            retry();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        //广告无信息拉取，再次重试
        retry();
        isClick = false;
        LogUtils.W("feed list ad data load failed." + adError.getErrorCode());
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        // Starts loading a replacement and sets isClick, so a later showClickAfter redraws the
        // slot at mLocation with the new data.
        isClick = true;
        load();
        WJUtils.call_cpp_back(0,"6",122);
    }


}
