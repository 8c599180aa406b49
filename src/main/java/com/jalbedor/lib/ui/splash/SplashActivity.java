/*
 * Runs the app's splash screen: it asks AdHttpHolderUtils.getOderList whether ads are on and which
 * provider comes first, shows that provider's splash ad, and then hands off to a privacy dialog
 * whose accept button calls the subclass's gotoMain. The answer is saved in SPStaticUtils under
 * is_open_ad, Close_App_isOpen_ad and is_ad_order and then posted to handlerInitSplash, which
 * either starts initAD or schedules the callbacks runnable. Providers fall back in a chain: a
 * TTAdNative error or timeout moves to SplashAD, whose no-ad result moves to SplashFullScreenAD,
 * whose empty result schedules the jump. Delayed jumps share one handler, so the skip, dismiss and
 * click paths clear it before acting, and a clicked ad leaves the jump to onResume.
 */
package com.jalbedor.lib.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.jalbedor.baselibrary.activity.BaseActivity;
import com.jalbedor.baselibrary.activity.CommonWebViewActivity;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.baselibrary.utils.CommonUtils;
import com.jalbedor.baselibrary.utils.UtilsHelp;
import com.jalbedor.lib.R;
import com.jalbedor.lib.bean.HttpResultBean;
import com.jalbedor.sdk.Ad;
import com.jalbedor.sdk.SplashADInfo;
import com.jalbedor.sdk.SplashFullScreenAD;
import com.jalbedor.sdk_3.Hs;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 开屏页：按后台配置的顺序加载闪萌、穿山甲或广点通的开屏广告
 */
public abstract class SplashActivity extends BaseActivity implements SplashADListener {
    /**
     * Created once by fetchSplashAD; kept so that a second fetch is ignored and so that
     * onADClicked can read its ext map.
     */
    private SplashAD splashADScreen;
    /**
     * Set by any ad click, or by any touch on the in-house splash image; onResume then runs the
     * jump, and the dismiss and time-over callbacks return early so the jump does not also run
     * there.
     */
    private boolean isClickAd;
    private TTAdNative mTTAdNative;
    /**
     * Wall-clock time in ms of the latest onCreate, public and static so that other code can read
     * it.
     */
    public static long openTime;

    public SplashActivity() {
        // initCode runs before the CSJ_APPID check below, so an app id it assigns decides whether
        // TTAdManagerHolder is initialized; the application context from Utils is used because the
        // activity has no context of its own yet while its constructor runs.
        initCode();
        if (!TextUtils.isEmpty(ADConstant.CSJ_APPID)) {
            TTAdManagerHolder.init(Utils.getApp());
        }
    }

    /**
     * Plain Handler bound to the looper of the thread that builds the activity; in this class it
     * only delays and cancels the callbacks runnable.
     */
    static class SmHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public SmHandler(Activity activity) {
            this.weakReference = new WeakReference<Activity>(activity);
        }
    }

    /**
     * Called from the constructor, before onCreate, so it must not touch views or the activity's
     * own context.
     */
    protected abstract void initCode();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the default isSuperBigAd, registration happens on every creation of this activity.
        if (isSuperBigAd()) {
            SplashActivityLifecycleCallBack.register(getApplication());
        }
        // Test builds skip the config request, so this class sends no message to
        // handlerInitSplash.
        if (!isTest()) {
            initHttp();
        }
        // When the launching intent carries isAd true, accepting the privacy dialog finishes this
        // screen without calling gotoMain.
        isAD = getIntent().getBooleanExtra("isAd", false);
        openTime = System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.sm_lib_activity_splash;
    }


    ImageView imgSplash;
    TextView mTvSkip;
    private TextView appname_text;
    private RelativeLayout container;
    private RelativeLayout adsRl;
    /**
     * Format for the SplashAD countdown; %d takes the whole seconds left.
     */
    private static final String SKIP_TEXT = "click jump %d";
    private int count = 0;
    private float ClickX;
    private float ClickY;
    /**
     * Load timeout in ms, passed to TTAdNative.loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Guards the in-house splash click so that clickSplashAD is sent at most once per activity.
     */
    boolean isClickedAD = false;
    /**
     * Raw screen coordinates as strings, in the order down x, down y, up x, up y, filled by the
     * touch listener in SmAd.
     */
    private final String[] clickCoords = new String[4];
    private final SmHandler handler = new SmHandler(this);

    @Override
    public void initView() {
        container = findViewById(R.id.web_menu);//主页加载
        mTvSkip = findViewById(R.id.skipButton);//跳过按钮
        adsRl = findViewById(R.id.adsRl);//广告
        imgSplash = findViewById(R.id.start_img);//闪屏
        appname_text = findViewById(R.id.appname_text);
        appname_text.setText(AppUtils.getAppName());
        mTvSkip.setOnClickListener(mTvSkipOnClickListener);

    }

    /**
     * 配置跳转时间
     */
    protected long getInitJump() {
        // Delay in ms before the privacy dialog appears on the paths that show no ad.
        return 600;
    }

    /**
     * Receives the config outcome: 1 after a parsed answer, 2 after a failure; both then read
     * is_open_ad, which onFailure has already set to false.
     */
    private Handler handlerInitSplash = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An answer that comes after the user has left the splash is dropped.
            if (isFinishing() || isDestroyed()) return;
            if (msg.what == 1 || msg.what == 2) {
                if (SPStaticUtils.getBoolean("is_open_ad", false)) {
                    initAD();
                } else {
                    if (mTvSkip != null) {
                        mTvSkip.setVisibility(View.GONE);
                    }
                    // Ads are off, so no countdown is shown and the dialog comes after getInitJump
                    // ms.
                    handler.postDelayed(callbacks, getInitJump());
                }
            }
        }
    };


    /**
     * 弹出隐私协议对话框，同意后跳转
     */
    private Runnable callbacks = () -> {
        // Skip, dismiss, time-over and no-ad routes all end here; the left button quits the whole
        // app, and the right one opens the main screen unless isAD, then closes the splash either
        // way.
        CommonUtils.startPrivacyDialog(this, new CommonUtils.OnClick() {
            @Override
            public void onLeftClick() {
                AppUtils.exitApp();
            }

            @Override
            public void onRight() {
                if (!isAD) {
                    gotoMain();
                }
                finish();
            }
        });

    };

    /**
     * 跳转主页面
     */
    protected abstract void gotoMain();


    /**
     * 初始化广告
     * 按 is_ad_order 配置的顺序加载开屏广告，没有可用广告时直接跳转
     */
    protected void initAD() {
        // The stored value comes from the first entry of the config list: 1 picks SmAd, 2 picks
        // csjAD, and any other value, including a key never stored, whose library default is
        // neither, picks gdtAd when its app id is set.
        int adOrder = SPStaticUtils.getInt("is_ad_order");
        // Order 2 without an app id is downgraded to 1, e.g. a stored 2 with an empty CSJ_APPID
        // runs SmAd instead of csjAD.
        if (adOrder == 2 && TextUtils.isEmpty(ADConstant.CSJ_APPID)) {
            adOrder = 1;
        }
        if (adOrder == 1) {//闪萌
            // AdTracker takes the provider (1, 2 or 3, matching the branches here), an operation
            // code that is 1 on every call in this class, and a result code, where 0 marks the
            // request.
            AdTracker(1, 1, 0);
            SmAd();
        } else if (adOrder == 2) {//穿山甲
            AdTracker(3, 1, 0);
            csjAD();
        } else {
            if (!TextUtils.isEmpty(ADConstant.GDT_APPID)) {//广点通
                AdTracker(2, 1, 0);
                gdtAd();
            } else {
                // With no provider available, the dialog appears at once, without the getInitJump
                // delay.
                callbacks.run();
            }
        }
    }

    /**
     * 是否是大广告，需要时重写
     */
    protected boolean isSuperBigAd() {
        return true;
    }

    /**
     * 是否测试，为false时从后台拉取广告配置
     */
    protected boolean isTest() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, with this activity receiving its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private boolean isAD = false;

    private void gdtAd() {
        ApiUtils.report("GDTADHTTP");
        fetchSplashAD(this, this.adsRl, this.mTvSkip, this, 1);
    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               SplashADListener adListener, int fetchDelay) {
        // Only the first call creates an ad, so a second call from another fallback path requests
        // nothing.
        if (splashADScreen != null) {
            return;
        }
        splashADScreen = new SplashAD(activity, ADConstant.GDT_APPID, ADConstant.GDT_POSID, adListener, fetchDelay);
        splashADScreen.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADDismissed() {
        AdTracker(2, 1, 8);
        // Drops any delayed jump before deciding, so the dialog is not also posted later.
        handler.removeCallbacksAndMessages(null);
        // After a click, the jump waits for onResume when the user comes back.
        if (isClickAd) return;
        callbacks.run();
    }

    @Override
    public void onNoAD(AdError adError) {
        AdTracker(2, 1, 2);
        // Falls back to SmAd, the last provider in the chain.
        SmAd();
        ApiUtils.report("GDTNOAD");
    }

    @Override
    public void onADPresent() {
        AdTracker(2, 1, 5);
        imgSplash.setVisibility(View.INVISIBLE);
        ApiUtils.report("GDTADSHOWSUCCESS");
    }

    @Override
    public void onADClicked() {
        ApiUtils.report("GDTADCLICK");
        AdTracker(2, 1, 9);
        isClickAd = true;
        handler.removeCallbacksAndMessages(null);

        String linkUrl = "";
        // The click URL comes from the ad's ext map; without a clickUrl entry no page opens, and
        // only the click flag and tracking take effect.
        if (splashADScreen.getExt() != null && splashADScreen.getExt().containsKey("clickUrl")) {
            linkUrl = (String) splashADScreen.getExt().get("clickUrl");
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("url", linkUrl);
            startActivity(intent);
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (mTvSkip != null) {
            mTvSkip.setVisibility(View.VISIBLE);
        }
        // millisUntilFinished is in milliseconds and is rounded to whole seconds, e.g. 2600 -> 3.
        mTvSkip.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    /*************穿山甲************/

    public void csjAD() {
        ApiUtils.report("CSJADHTTP");
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Must run before the slot is built, since it may replace CSJ_CODEID and it sets
        // mIsExpress.
        getExtraInfo();
        float expectExpressWidth;
        float expectExpressHeight;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int _height = dm.heightPixels;
        int _width = dm.widthPixels;
        AdSlot adSlot;
        // Express slots size the image to the display minus 80 dp, e.g. 1080x2340 px at density 3
        // gives 1080x2100, and the express view to the app screen; other slots ask for a fixed
        // 1080x1920 image.
        if (mIsExpress) {
            //期望view的宽高
            expectExpressWidth = ScreenUtils.getAppScreenWidth();
            expectExpressHeight = ScreenUtils.getAppScreenHeight();
            adSlot = new AdSlot.Builder()
                    .setCodeId(ADConstant.CSJ_CODEID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(_width, _height - SizeUtils.dp2px(80))
                    .setExpressViewAcceptedSize(expectExpressWidth, expectExpressHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(ADConstant.CSJ_CODEID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        // Results arrive through this listener; errors and timeouts fall back to gdtAd.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                gdtAd();
                ApiUtils.report("CSJADERROR");
                AdTracker(3, 1, 2);
            }

            @Override
            public void onTimeout() {
                gdtAd();
                ApiUtils.report("CSJADTIMEOUT");
                AdTracker(3, 1, 3);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without posting a jump.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is added only while the activity is still live; otherwise the jump runs
                // at once, though the listeners below are still attached.
                if (view != null && adsRl != null && !isFinishing()) {
                    //把SplashView添加到ViewGroup中
                    adsRl.removeAllViews();
                    adsRl.addView(view);
                } else {
                    callbacks.run();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        handler.removeCallbacksAndMessages(null);
                        AdTracker(3, 1, 9);
                        isClickAd = true;
                        ApiUtils.report("CSJADLOADCLICK");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdTracker(3, 1, 5);
                        ApiUtils.report("CSJADLOADSUCCESS");
                    }

                    @Override
                    public void onAdSkip() {
                        AdTracker(3, 1, 7);
                        callbacks.run();
                        ApiUtils.report("CSJADLOADSKIP");
                    }

                    @Override
                    public void onAdTimeOver() {
                        ApiUtils.report("CSJADLOADTIMEOVER");
                        // A clicked ad leaves the jump to onResume.
                        if (isClickAd) return;
                        callbacks.run();
                    }
                });
                // 4: 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Makes the first active-download event the only one that toasts, tracks
                        // and jumps; later progress events do nothing.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                AdTracker(3, 1, 10);
                                hasShow = true;
                                callbacks.run();
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                            AdTracker(3, 1, 11);
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                            AdTracker(3, 1, 12);
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtils.d(totalBytes, fileName, appName);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtils.d(fileName, appName);
                        }

                    });
                }
            }

        }, AD_TIME_OUT);
    }


    /**
     * The default true holds only when the activity has no intent; otherwise getExtraInfo replaces
     * it with the is_express extra, which defaults to false.
     */
    private boolean mIsExpress = true;//是否请求模版广告

    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String mCodeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(mCodeId)) {
            // A non-empty splash_rit extra overwrites the shared static CSJ_CODEID, which also
            // affects later requests in the process.
            ADConstant.CSJ_CODEID = mCodeId;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }


    /*********sm广告*********/
    private void SmAd() {
        ApiUtils.report("SMADHTTP");
        SplashFullScreenAD ad = new SplashFullScreenAD(this);
        SplashADInfo splashAD = ad.getSplashAD(ADConstant.LOCK_START_SCREEN);
        // With no stored ad, IS_SCREEN records that nothing was shown, and the jump follows after
        // getInitJump ms.
        if (splashAD == null) {//无广告
            ADConstant.IS_SCREEN = false;
            AdTracker(1, 1, 2);
            handler.postDelayed(callbacks, getInitJump());
            ApiUtils.report("SMNOAD");
        } else {
            ApiUtils.report("SMADISSHOW");
            AdTracker(1, 1, 1);
            //初始化
            if (mTvSkip != null) {
                mTvSkip.setVisibility(View.VISIBLE);
                mTvSkip.setText("4s 跳过");
            }
            // The timer and the delayed jump both span 4000 ms, so the label reaches 0 at about
            // the time the dialog appears; the timer ticks every 1000 ms.
            mCountDownTimer = new MyCountDownTimer(4000, 1000);
            mCountDownTimer.start();
            handler.postDelayed(callbacks, 4000);
            ADConstant.IS_SCREEN = true;
            // The picture is decoded from the local file path kept in the ad info.
            imgSplash.setImageBitmap(BitmapFactory.decodeFile(splashAD.picLocalPath));
            imgSplash.setClickable(true);
            ad.sendSplashADShowLog(splashAD, container); // 曝光
            // Every touch event sets isClickAd, so even a drag defers the jump to onResume; a tap
            // counts as a click only when the release lands within 20 px of the press on both
            // axes, e.g. a press at (100,200) and a release at (110,215) passes.
            imgSplash.setOnTouchListener((v, event) -> {
                isClickAd = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ClickX = event.getRawX();
                        ClickY = event.getRawY();
                        clickCoords[0] = (ClickX) + "";
                        clickCoords[1] = (ClickY) + "";
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(event.getRawX() - ClickX) < 20 && Math.abs(event.getRawY() - ClickY) < 20) {
                            clickCoords[2] = (event.getRawX()) + "";
                            clickCoords[3] = (event.getRawY()) + "";
                            if (!isClickedAD) {
                                isClickedAD = true;
                                ad.clickSplashAD(splashAD, clickCoords); // 点击
                            }
                        }
                        // Reported on every release, whether inside the threshold or not.
                        ApiUtils.report("SMADCLICK");
                        AdTracker(1, 1, 9);
                        break;
                    default:
                        break;
                }
                // Returning true consumes the gesture, so the image's own click handling does not
                // run.
                return true;
            });
        }
    }


    private MyCountDownTimer mCountDownTimer;

    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, e.g. 3998 ms left shows 3s.
            mTvSkip.setText((millisUntilFinished / 1000) + "s 跳过");
        }

        @Override
        public void onFinish() {
            mTvSkip.setText("0s 跳过");
        }


    }

    /**
     * 返回结果为RESULT_OK时直接跳转
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result that returns RESULT_OK leads to the jump.
        if (resultCode == Activity.RESULT_OK) {
            callbacks.run();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after an ad click runs the jump.
        if (isClickAd) {
            callbacks.run();
        }
    }

    @Override
    protected void onStop() {
        // Cancels only a delayed jump while the screen is hidden; a click still brings the jump
        // through onResume.
        handler.removeCallbacks(callbacks); //取消加载
        super.onStop();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        // Stops the SmAd countdown so that its ticks no longer update the label after destruction.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }


    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private View.OnClickListener mTvSkipOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes the delayed jump first, so the dialog is not scheduled a second time.
            handler.removeCallbacks(callbacks);
            callbacks.run();
        }
    };

    /**
     * Static set-up for the in-house SDKs, run only when the stored is_open_ad is true; CONFIG_ID
     * is passed for both Hs.config arguments.
     */
    public static void getAppSwitchConfig(Context context) {
        if (SPStaticUtils.getBoolean("is_open_ad")){
            Hs.config(context, ADConstant.CONFIG_ID, ADConstant.CONFIG_ID);
            Ad.configAD(context);
            Ad.initLockerAd(context, ADConstant.SM_APPID, ADConstant.LOCK_START_SCREEN);
            Ad.prepareSplashAd(context, ADConstant.SM_APPID, ADConstant.START_SCREEN);
        }
    }

    /**
     * Clears the state of both in-house SDKs; any exception is printed and swallowed.
     */
    public static void clean(Context context) {
        try {
            Hs.clear(context);
            Ad.clear(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initHttp() {
        // Sends app, device, channel and version details with the current time; the callback sets
        // the ad settings for this launch and later ones.
        AdHttpHolderUtils.getOderList("YOUR_APP_ID", System.currentTimeMillis(), UtilsHelp.getDevicedId(this), DeviceUtils.getAndroidID(), MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"), AppUtils.getAppVersionName(), AppUtils.getAppPackageName(), AppUtils.getAppName(), new AdHttpHolderUtils.OnApiResult() {
            @Override
            public void onResponse(String body) {
                if (!TextUtils.isEmpty(body)) {
                    try {
                        HttpResultBean httpResultBean = new Gson().fromJson(body, HttpResultBean.class);
                        if (httpResultBean != null) {
                            HttpResultBean.AdResult bodyData = httpResultBean.getData();
                            if (bodyData != null) {
                                SPStaticUtils.put("is_open_ad", bodyData.getIsopenad());
                                SPStaticUtils.put("Close_App_isOpen_ad", bodyData.isCloseAppAdResult());
                                List<HttpResultBean.Isoreder> isOreder = bodyData.getIsOreder();
                                // Only the first order entry is stored; an empty or missing list
                                // keeps whatever order an earlier launch saved.
                                if (isOreder != null && isOreder.size() > 0) {
                                    SPStaticUtils.put("is_ad_order", isOreder.get(0).getSdktype());
                                }
                                // Posting through the handler runs the next step on the activity's
                                // thread.
                                handlerInitSplash.sendEmptyMessage(1);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty body, unparsable JSON or missing data all end here as a failure.
                onFailure("body error");
            }

            @Override
            public void onFailure(String msg) {
                Log.d("mrs", "=================error===========");
                // A failure turns ads off for this launch and records the close-app flag as off.
                SPStaticUtils.put("is_open_ad", false);
                SPStaticUtils.put("Close_App_isOpen_ad", false);
                handlerInitSplash.sendEmptyMessage(2);
            }
        });

    }

    /**
     * Forwards the three codes to AdHttpHolderUtils.report unchanged.
     */
    public void AdTracker(int sdkType, int optType, int resultType) {
        AdHttpHolderUtils.report(sdkType, optType, resultType);
    }

}
