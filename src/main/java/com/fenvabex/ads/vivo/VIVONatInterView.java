/*
 * Builds and drives the interstitial's views: it inflates the layout, keeps references to its
 * parts and offers chained setters for icon, image, background, texts and click handling, plus
 * AQuery handles for the close button and tag. Images are loaded through Picasso. Two
 * CountDownTimers run in sequence for the close button: the first, started by startCountDown,
 * keeps it hidden for the show delay; when it finishes the button appears and the second counts
 * down, reporting to the AdCountDownListener. setCountDownTimes must run before startCountDown,
 * because it creates both timers.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.libraryvivounit.R;
import com.squareup.picasso.Picasso;

public class VIVONatInterView {

    /**
     * close() and tag() each re-point this one AQuery at their view and return it, so a kept
     * handle follows whichever view was selected last.
     */
    private AQuery mQuery;
    /**
     * The frame registered with the SDK and the click target for type 1 ads.
     */
    public ViewGroup mNativeFrame;
    /**
     * The root layout handed to the displayer; show makes it visible.
     */
    public RelativeLayout self;
    private TextView btnText, mClose, mTitle, mDesc, mTag;
    private ImageView mIcon, mImage, mBgImage;
    private AdCountDownListener mAdCountDownListener;
    private CountDownTimer mShowCountDownTimer, mCountDownTimer;
    private Activity mContext;

    public VIVONatInterView(Activity activity, PositionEnum inter) {
        this.mContext = activity;
        initView(activity);
    }

    private void initView(Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        //  init ad layout.
        View root = layoutInflater.inflate(R.layout.layout_vivo_native_inter, null, false);
        self = root.findViewById(R.id.root);
        mClose = root.findViewById(R.id.tv_close);
        mTitle = root.findViewById(R.id.tv_native_title);
        mDesc = root.findViewById(R.id.tv_native_desc);
        mIcon = root.findViewById(R.id.iv_native_icon);
        mImage = root.findViewById(R.id.iv_ad_img);
        mBgImage = root.findViewById(R.id.iv_ad_bg);
        mTag = root.findViewById(R.id.tv_tag);
        btnText = root.findViewById(R.id.btn_text);
        mNativeFrame = root.findViewById(R.id.frame_native_root);
        mQuery = new AQuery(mNativeFrame);
    }

    public AQuery close() {
        return mQuery.id(mClose);
    }


    /**
     * Applies the given layout params to the close button before returning its handle.
     */
    public AQuery close(FrameLayout.LayoutParams param) {
        mQuery.id(mClose).getView().setLayoutParams(param);
        return mQuery.id(mClose);
    }

    public AQuery tag() {
        return  mQuery.id(mTag);
    }

    public VIVONatInterView icon(String url) {
        // Setting the icon also makes the native frame visible.
        mNativeFrame.setVisibility(View.VISIBLE);
        Picasso.get().load(url).into(mIcon);
        return this;
    }

    public VIVONatInterView background(String url) {
        // background shows the background image while image hides it, so calling image after
        // background hides the background again.
        mBgImage.setVisibility(View.VISIBLE);
        Picasso.get().load(url).into(mBgImage);
        return this;
    }

    public VIVONatInterView image(String url) {
        mBgImage.setVisibility(View.GONE);
        Picasso.get().load(url).into(mImage);
        return this;
    }

    public VIVONatInterView title(String text) {
        mTitle.setText(text);
        return this;
    }

    public VIVONatInterView des(String desc) {
        mDesc.setText(desc);
        return this;
    }

    public VIVONatInterView clickButton(String text) {
        btnText.setText(text);
        return this;
    }

    public VIVONatInterView clickButton(int resId) {
        btnText.setText(resId);
        return this;
    }

    public VIVONatInterView click(View.OnClickListener listener) {
        mNativeFrame.setOnClickListener(listener);
        return this;
    }

    public VIVONatInterView logo(Bitmap logo) {
        // Uses the bitmap as the background of the tag view.
        tag().getView().setBackground(new BitmapDrawable(mContext.getResources(), logo));
        return this;
    }

    public void show() {
        self.setVisibility(View.VISIBLE);
    }

    public void adRequestSuccess() {
        mNativeFrame.setVisibility(View.VISIBLE);
    }

    public void adRequestFailed() {
        mNativeFrame.setVisibility(View.GONE);
    }

    public TextView getClose() {
        return mClose;
    }

    public void setOnCloseLisenter(View.OnClickListener lisenter) {
        mClose.setOnClickListener(lisenter);
    }

    public void setCountDownTimes(int showCD, int downCD) {
        initTimer(showCD, downCD);
    }

    public void startCountDown(AdCountDownListener lisenter) {
        this.mAdCountDownListener = lisenter;
        // The close button stays hidden until the first timer finishes.
        mClose.setVisibility(View.GONE);
        mShowCountDownTimer.start();
    }

    private void initTimer(int showCD, int downCD) {
        // Seconds become milliseconds, e.g. 3 gives 3000; with 0 the timer finishes as soon as it
        // starts, so the countdown begins at once.
        long showMillis = showCD * 1000L;
        long downMillis = downCD * 1000L;
        mShowCountDownTimer = new CountDownTimer(showMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (null != mAdCountDownListener) {
                    mAdCountDownListener.onCountDownStart();
                }

                mClose.setVisibility(View.VISIBLE);
                // The countdown starts only after the close button has been shown.
                mCountDownTimer.start();
            }
        };

        mCountDownTimer = new CountDownTimer(downMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, e.g. 4999 ms left is shown as 4.
                final int left = (int) (millisUntilFinished / 1000);
                if (null != mAdCountDownListener) {
                    mAdCountDownListener.onTick(left);
                }
            }

            @Override
            public void onFinish() {
                if (null != mAdCountDownListener) {
                    mAdCountDownListener.onFinish();
                }
            }
        };
    }

    /**
     * Cancels both timers and clears the children of self; self itself stays wherever it was
     * attached.
     */
    public void destroy() {
        if ( null != mShowCountDownTimer) {
            mShowCountDownTimer.cancel();
        }

        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }

        if (null != self) {
            self.removeAllViews();
        }
    }

    public interface AdCountDownListener {
        void onCountDownStart();

        void onTick(int left);

        void onFinish();
    }

}
