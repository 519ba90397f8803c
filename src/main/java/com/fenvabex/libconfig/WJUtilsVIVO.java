/*
 * Platform layer between the game engine and the ad and payment modules, reached through the
 * ModuleManager singleton. start records the host activity, registers as the JNI ad listener and
 * replays purchases stored earlier by the application. It also starts ads at once for Unity, while
 * cocos builds start them later in onGameInitFinish. The game then sends action codes to
 * onHandleMessage and query codes to onHandleRetStringMessage, and both forward to the cached ad
 * executor. The isPay flag lets only one purchase request proceed until a pay callback clears it.
 */
package com.fenvabex.libconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.fenvabex.jni.AdUtils;
import com.fenvabex.jni.ChartboostLevel;
import com.fenvabex.jni.JNIAdHandler;
import com.fenvabex.libiap.IExitCallBack;
import com.fenvabex.libiap.PayCallback;
import com.fenvabex.statistics.FenvabexTracking;
import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.GameChannel;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.MetaDataUtils;
import com.fenvabex.utils.ToastUtils;

import wj.utils.PrivacyPageActivity;
import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class WJUtilsVIVO extends WJUtils implements JNIAdHandler, PayCallback {

    /**
     * True from requestIap until onPaySuccess, onPayCancle or onPayError resets it. While it is
     * set, new requests only show a toast.
     */
    private boolean isPay = false;
    private static boolean sIsSupportAd = false;
    private static boolean supportUpdate = false;
    /**
     * Must be set by start before any ad call, because the first getAdImp call builds the executor
     * with this activity.
     */
    private Activity mHostActivity;
    /**
     * Guards initAds, because both the Unity path in start and the cocos path in onGameInitFinish
     * call it.
     */
    private boolean isInitAds = false;
    /**
     * Derived from the manifest channel in start and read by sendMail to decide whether to rewrite
     * store links.
     */
    private boolean isForeignChannel = false;

    static {
        try {
            // supportUpdate becomes true only if this class can be loaded. A missing class just
            // prints the trace.
            Class.forName("com.fenvabex.libvivoupdate.VIVOUpdateManager");
            supportUpdate = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    static {
        try {
            Class.forName("com.fenvabex.ads.vivo.VIVOExecutor");
            sIsSupportAd = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public WJUtilsVIVO() {
        LogUtils.D("INTO THIS WJUtilsVivoNative");
    }

    @Override
    public void start(WJUtilsInterface wjInterface) {
        // The base start runs first, before the activity is read from the interface.
        super.start(wjInterface);
        mHostActivity = wjInterface.getActivity();
        //广告初始化
        AdUtils.addAdJniListener(this);
        // unity 共用一套平台代码 直接在 创建时调用 初始化(动态名称打包时应特殊处理 初始化)
        if(WJUtils.getInstance().getInterface().isUnity()){
            //unity 创建
            LogUtils.D("unity create ads");
            // Unity builds create ads here. Other engines reach initAds through onGameInitFinish
            // instead.
            initAds();
        }
        //IAP处理未发货结果
        if (!IapHelper.iapCodes.isEmpty()) {
            // Each stored pair was recorded by VIVOApplication.onPaySuccess. Each one is tracked
            // as a payment success and its order id is passed to iapSuccess so the game receives
            // the item.
            for (Pair<String, String> iapCode : IapHelper.iapCodes) {
                FenvabexTracking.trackThirdPlatformPayEvent("payment_success",
                        new String[]{"vivo",iapCode.first,iapCode.second,"cn"});
                iapSuccess(iapCode.first);
            }
        }
        if(supportUpdate){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            },3000);
        }
        // Read after the replay, so isForeignChannel is only valid once start has finished.
        String channel = MetaDataUtils.getStringValue("FENVABEX_CHANNEL");
        isForeignChannel = GameChannel.isForeignChannel(channel);
    }

    @Override
    protected void onGameInitFinish() {
        //cocos调用
        super.onGameInitFinish();
        LogUtils.D("cocos create ads");
        // A second call is harmless, since initAds returns early once isInitAds is set.
        initAds();
    }

    private void initAds() {
        // Without the ad module this returns before isInitAds is set, so nothing is ever created.
        if(!sIsSupportAd){
            return;
        }
        if (isInitAds) {
            return;
        }
        // This first getAdImp call binds the cached executor to mHostActivity.
        ModuleManager.getInstance().getAdImp(mHostActivity).onCreate();
        isInitAds = true;
    }


    @Override
    public void extractObbFile() {
        //vivo 不需要
    }

    @Override
    public void registerNotification() {

    }

    @Override
    public String getPlatformName(){
        return "GooglePlay";
    }

    @Override
    public String getStoreName() {
        return "VIVO";
    }

    @Override
    protected String getPlatformMoreGameUrl() {
        return null;
    }

    @Override
    public void registerIap() {

    }

    @Override
    public void unRegisterIap() {

    }


    @Override
    public void showChartboost(ChartboostLevel level) {
        LogUtils.D("showChartboost supprot ads："+ModuleManager.isSupportAd() +", level:"+(level != null ? level.name() : null));
        if (!ModuleManager.isSupportAd()) return;
        if (level == null) return;
        // Three loading and picture levels show an interstitial. Resume shows the hot splash.
        // Other enum values fall through and do nothing.
        switch (level){
            case LEVEL_LOADING_OUT_GAME:
            case LEVEL_PICTURE:
            case LEVEL_LOADING_IN_GAME:
                ModuleManager.getInstance().getAdImp(mHostActivity).showInter();
                break;
            case LEVEL_RESUME:
                ModuleManager.getInstance().getAdImp(mHostActivity).showHotSplash();
                break;
            case LEVEL_CLICK_PLAY_BUTTON:
                // On the first open the play-button level shows nothing. Later opens show the hot
                // splash.
                if (isFirstOpen()) return;
                //非第一次打开，直接展示
                ModuleManager.getInstance().getAdImp(mHostActivity).showHotSplash();
                break;
        }
    }


    /**
     * 发送邮件
     * @param activity
     * @param param
     */
    private void sendMail(Activity activity, int what, String param) {
        // param is expected as email|subject|content. split takes a regex, so the pipe is escaped.
        String[] vSplits = param.split("\\|");
        String subject =null;
        String content =null;
        String email =null;
        String title =null;
        try {
            title = activity.getString(R.string.mail_title);
            // Missing parts leave the later fields null, and the exception is only logged. For
            // example, "x|y" sets email and subject but leaves content null. The title is read
            // first, so it stays set even then.
            email = vSplits[0]; subject = vSplits[1]; content = vSplits[2];
        } catch (IndexOutOfBoundsException e) {
           Log.w("WJUtils","sending mail waring. IndexOutOfBoundsException. ");
        }
        // Addresses containing "@fenvabex" show an alert instead of opening a mail app.
        if (!TextUtils.isEmpty(email) && email.contains("@fenvabex")){
            WJUtils.alert("", "客服邮箱：support@mail.example");
            return;
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(subject)){
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (!TextUtils.isEmpty(content)) {
            // When the channel is not foreign and the text has a store link, only the text before
            // the first blank line is kept, and an app-store search hint with the app name is
            // appended. For example, "Play now\n\nlink" becomes "Play now" plus that hint. With no
            // blank line, the whole text is kept and the hint is still added.
            if (!isForeignChannel && content.contains("https://play.google.com/store")){
                int end = content.indexOf("\n\n");
                content = (end >= 0 ? content.substring(0,end) : content)+"\n请打开“软件商店”搜索“"+ AppInfoUtils.getAppName()+"”。";
            }
            emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        }
        emailIntent.setType("text/plain");
        // NEW_TASK lets the chooser start even when the activity's task flags don't suit a plain
        // start.
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(emailIntent,title));
    }

    @Override
    protected boolean onHandleMessage(Message msg) {
        int what = msg.what;
        // Codes the base class handles never reach this class.
        if (super.onHandleMessage(msg)) {
            return true;
        }
        String strParam = msg.getData().getString("param");
        switch (what) {
            // Mail is handled even when ads are unsupported, so it is checked before the
            // ad-support gate below.
            case 2: // 发送邮件
                sendMail(getActivity(), msg.what, strParam);
                return true;
        }
        // Returning false tells the caller the message was not handled.
        if (!ModuleManager.isSupportAd()) return false;
        switch (what) {
            case 12: //显示banner
                // The banner parameter is passed to the executor before it is shown.
                ModuleManager.getInstance().getAdImp(mHostActivity).param(strParam);
                ModuleManager.getInstance().getAdImp(mHostActivity).showBanner();
                break;
            case 13: // 隐藏banner
                ModuleManager.getInstance().getAdImp(mHostActivity).hideBanner();
                break;
            case 135: //显示插屏
                ModuleManager.getInstance().getAdImp(mHostActivity).showInter();
                break;
            case 51: // 奖励视频
                // An empty parameter shows a rewarded ad when nativeIsV2 is true, and falls back
                // to an interstitial otherwise.
                if(TextUtils.isEmpty(strParam)){
                    if(nativeIsV2()){
                        ModuleManager.getInstance().getAdImp(mHostActivity).showRewarded();
                    }else{
                        ModuleManager.getInstance().getAdImp(mHostActivity).showInter();
                    }
                }else {
                    String[] vSplits = strParam.split("\\|");
                    // String.split drops trailing empty parts, so a parameter made only of pipes,
                    // such as "|", gives length 0. A single value like "3" gives 1, and both use
                    // the old logic. Two or more parts, such as "3|x", are only logged.
                    switch (vSplits.length) {
                        case 0:
                        case 1: // 旧有位置逻辑
                            if (nativeIsV2()) {
                                ModuleManager.getInstance().getAdImp(mHostActivity).showRewarded();
                            } else {
                                ModuleManager.getInstance().getAdImp(mHostActivity).showInter();
                            }
                            break;
                        default: // vivo 无位置、去广告逻辑
                            LogUtils.E("show rewared video,but current not support");
                            break;
                    }
                }
                break;
            case 139: // 显示信息流广告
                ModuleManager.getInstance().getAdImp(mHostActivity).showFeedList(strParam);
                break;
            case 140: // 隐藏信息流广告
                ModuleManager.getInstance().getAdImp(mHostActivity).hideFeedList();
                break;
            case 31: //插屏自定义事件
                if (!TextUtils.isEmpty(strParam)) {
                    //cocos 引擎默认的位置 1 可以不是别直接跳过
                    if("1".equals(strParam)){
                        LogUtils.D("skip chartboost home screen ad location");
                    }else if("2".equals(strParam)){ // 恢复插屏
                        ModuleManager.getInstance().getAdImp(mHostActivity).showHotSplash();
                    }else {
                        // 其他位置走旧有逻辑
                        ModuleManager.getInstance().getAdImp(mHostActivity).showInter();
                    }
                }else{
                    ModuleManager.getInstance().getAdImp(mHostActivity).showInter();
                }
                break;
            case 35: // 移除所有广告
                {
                    LogUtils.E("wj removeAllAd");
                    ModuleManager.getInstance().getAdImp(mHostActivity).removeAllAd();
                }
                break;
            default:
                // Ad codes not listed here are reported as unhandled.
                return false;
        }
        return true;
    }

    /**
     * 确定游戏入口 目前只用于游戏中心入口
     * @return
     */
    private String isStartFromGameCenter() {
        // The extras come from the launch intent kept by PrivacyPageActivity. With no extras the
        // answer is "0".
        Bundle bundle = PrivacyPageActivity.getIntentExtras();
        if (bundle != null) {
            String fromPackage = bundle.getString("fromPackage");
            LogUtils.D(" from gamecenter  intent is not null:" + fromPackage);
            if (!TextUtils.isEmpty(fromPackage)){
                // "1" is returned only for that exact source package. A missing or different
                // package gives "0".
                if (fromPackage.equals("com.vivo.game")){
                    return "1";
                }
            }
        }

        return  "0";
    }

    @Override
    protected String onHandleRetStringMessage(int what, String param) {
        // Codes 136 and 152 are answered before the ad gate, so they work without the ad module.
        if (what == 136){
            return "Y";
        }
        if(what == 152){
            return isStartFromGameCenter();
        }
        // Without the ad module, every other code goes to the base class, including 105 for the
        // device id.
        if (!ModuleManager.isSupportAd()) return super.onHandleRetStringMessage(what, param);
        String result = null;
        switch (what) {
            case 105: // 设备 id
                result = DeviceUtils.getDeviceIdV2();
                break;
            case 52: // 视频是否加载完成
                // When offline this answers "0" without asking the executor.
                if (DeviceUtils.isNetworkConnected()) {
                     result = ModuleManager.getInstance().getAdImp(mHostActivity).rewardedIsLoaded();
                }else{
                     result = "0";
                }
                break;
            case 102:// 获取广告尺寸
                result = ModuleManager.getInstance().getAdImp(mHostActivity).getBannerWH();
                break;
            case 36:
                // Codes 36 and 57 give the same answer.
                result = ModuleManager.getInstance().getAdImp(mHostActivity).bannerIsShown();
                break;
            case 57:
                result = ModuleManager.getInstance().getAdImp(mHostActivity).bannerIsShown();
                break;
            case 118: // 插屏是否可用
                result = ModuleManager.getInstance().getAdImp(mHostActivity).interIsLoaded();
                LogUtils.D("vivo Interstitial Status : "+result);
                break;
            default:
                break;
        }
        // A null result, from the default case or from the executor, falls back to the base class.
        if (result != null) {
            return result;
        } else {
            return super.onHandleRetStringMessage(what, param);
        }
    }

    /********************************* vIAP *************************************/
    @Override
    protected boolean canExitGame() {
        // Returning false keeps the base class from exiting at once. exitGame runs only from
        // onExit, and cancelling leaves the game running.
        ModuleManager.getInstance().getIapImp().exit(getActivity(), new IExitCallBack() {
            @Override
            public void onExit() {
                exitGame();
            }

            @Override
            public void onCancel() {

            }
        });
        return false;
    }

    @Override
    protected void requestIap(String orderId) {
        LogUtils.D("requestIap："+orderId);
        // The first request starts an order with this object as its callback. Any further request
        // while isPay is set only shows a toast.
        if (!isPay){
            ModuleManager.getInstance().getIapImp().getOrder(mHostActivity,orderId,this);
        }else {
            ToastUtils.show("支付中，请稍后...");
        }
        // Set on both branches, and cleared only by a pay callback.
        isPay = true;
    }

    @Override
    protected void onActivityCreate() {

    }

    @Override
    protected void onActivityStart() {
        // Each lifecycle step is forwarded to the executor only when the ad module is present.
        if (ModuleManager.isSupportAd()) {
            ModuleManager.getInstance().getAdImp(mHostActivity).onStart();
        }
    }

    @Override
    protected void onActivityStop() {
        if (ModuleManager.isSupportAd()) {
            ModuleManager.getInstance().getAdImp(mHostActivity).onStop();
        }
    }

    @Override
    protected void onActivityPause() {
        if (ModuleManager.isSupportAd()) {
            ModuleManager.getInstance().getAdImp(mHostActivity).onPause();
        }
    }

    @Override
    protected void onActivityResume() {
        if (ModuleManager.isSupportAd()) {
            ModuleManager.getInstance().getAdImp(mHostActivity).onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.E("wj onDestroy");
        // unRegisterIap has an empty body in this class.
        unRegisterIap();
        if (ModuleManager.isSupportAd()) {
            ModuleManager.getInstance().getAdImp(mHostActivity).onDestroy();
        }
    }
    //vIAP pay begin
    @Override
    public void onPaySuccess(String orderId, String transactionNo) {
        // The success alert appears only when the purchase came from a request made through
        // requestIap.
        if (isPay) {
            WJUtils.alert("购买成功", "您已经成功购买此产品");
        }
        // The order is always delivered to the game, whatever the state of isPay.
        WJUtils.iapSuccess(orderId);
        isPay = false;
        FenvabexTracking.trackThirdPlatformPayEvent("payment_success",
                new String[]{"vivo",orderId, transactionNo, "cn"});
    }

    @Override
    public void onPayCancle() {
        // Clearing isPay lets the player start a new purchase.
        isPay = false;
        FenvabexTracking.trackThirdPlatformPayEvent("payment_cancel",
                new String[]{"vivo", ""});
    }

    @Override
    public void onPayError(int code, String message) {
        isPay = false;
        WJUtils.alert("购买失败", "请稍后重试");
        LogUtils.E("pay failed code = " + code + ", message = " + message);
        String reason = "unknow";
        // -5 maps to order_check_error, and -4 or -3 map to param_error. Any other code, for
        // example -1, keeps "unknow".
        switch (code) {
            case -5:
                reason = "order_check_error";
                break;
            case -4:
            case -3:
                reason = "param_error";
                break;
        }
        trackingError(reason, message);
    }

    /**
     * Sends the failure reason and the raw message as a payment_failed event.
     */
    private void trackingError(String reason, String message) {
        FenvabexTracking.trackThirdPlatformPayEvent("payment_failed",
                new String[]{"vivo", reason, message});
    }
    //vIAP pay end

}
