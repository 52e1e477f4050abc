/*
 * Shows a startup logo animation while fetching an opening ad in the background, then either shows
 * the ad with a skip countdown or opens MainActivity. onCreate starts parsing the animation and
 * posts a delayed ad request. When the animation finishes, an ad that has arrived by then is
 * shown; otherwise the app moves on. Skip taps, the end of the timer, image failure, animation
 * parse failure and ad clicks all lead to gotoMain, whose flag makes MainActivity start only once.
 */
package com.rd.reson8;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.backend.model.backend.ConductList;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.tcloud.im.TCLoginMgr;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 系统启动时默认展示，广告页
 */

public class SplashActivity extends BaseActivity {

    private SVGAImageView mSVGAImageView;
    /**
     * Set after the first navigation so that later gotoMain calls do not start MainActivity again.
     */
    private boolean mIsGotoMain;
    private RelativeLayout mRlLogo;
    /**
     * First ad from the conduct list; it stays null if the request fails, returns nothing, or
     * answers after the animation has ended.
     */
    private ConductList.Item mConductItem;
    private MyCountDownTimer mCountDownTimer;
    private TextView mTvWaitTime;
    private SimpleDraweeView mConver;

    /**
     * Posted with a 200 ms delay in onCreate and removed when the animation finishes, so the ad
     * request is skipped if the animation ends first.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            initializeConduct();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsGetTheme(false);
        super.onCreate(savedInstanceState);
        TAG = "Splash";
        setContentView(R.layout.activity_splash);
        initializeSVGA();
        mRlLogo = findViewById(R.id.rl_logo);
        mRlLogo.setVisibility(View.INVISIBLE);
        mConver = findViewById(R.id.ivConver);
        mTvWaitTime = findViewById(R.id.tv_wait_time);
        // Shows 3 until the timer's first tick replaces the text.
        mTvWaitTime.setText(getString(R.string.ad_count_down,3));
        mTvWaitTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        gotoMain();
                    }
                });
            }
        });
        mConver.setMinimumWidth(CoreUtils.getMetrics().widthPixels);
        // Height is width/3*4 with the integer division done first; for example, 1080 px wide
        // gives 360*4 = 1440 px, a 3:4 box.
        mConver.setMinimumHeight(CoreUtils.getMetrics().widthPixels/3*4);
        // Clears any earlier post of the same runnable before scheduling the ad request.
        mConver.removeCallbacks(mRunnable);
        mConver.postDelayed(mRunnable,200);
    }

    private void initializeSVGA(){
        mSVGAImageView=(SVGAImageView)findViewById(R.id.siAnimation);
        // The end of the animation is the decision point: the ad is shown only if it loaded while
        // the animation played.
        mSVGAImageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                mConver.removeCallbacks(mRunnable);
                if (mConductItem != null)
                {
                    onShowConduct(mConductItem);
                }
                else
                {
                    gotoMain();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        SVGAParser parser = new SVGAParser(this);
        // Parses the bundled animation asynchronously; mParseCompletion starts it once the parse
        // is ready.
        parser.parse("LOGO-20-1-18.svga",mParseCompletion);
    }

    private SVGAParser.ParseCompletion mParseCompletion = new SVGAParser.ParseCompletion()
    {
        @Override
        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
            mSVGAImageView.setImageDrawable(drawable);
            // Plays once, so onFinished fires a single time.
            mSVGAImageView.setLoops(1);
            mSVGAImageView.startAnimation();
        }

        @Override
        public void onError() {
            // Without the animation there is no finish callback, so leave the splash directly.
            mConver.post(new Runnable() {
                @Override
                public void run() {
                    gotoMain();
                }
            });
        }
    };

    private void initializeConduct(){
        // Observed with this activity as owner, so updates stop once the activity is destroyed.
        LiveData<ResourceList<ConductList.Item>> mLiveData = ServiceLocator.getInstance(this).getHomeDataRepository().getConductList(this, ConductList.ConductTypeEnum.open);
        if(mLiveData!=null){
            mLiveData.observe(this, new Observer<ResourceList<ConductList.Item>>() {
                @Override
                public void onChanged(@Nullable ResourceList<ConductList.Item> itemResourceList) {
                    if(itemResourceList!=null && itemResourceList.isSuccessful()){
                        List<ConductList.Item> conductItems = itemResourceList.data;
                        // Only the first item is used, and only when it is non-null.
                        if(conductItems!=null && conductItems.size()>0){
                            if(conductItems.get(0)!=null){
                                mConductItem = conductItems.get(0);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so that its onFinish cannot navigate after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes this activity as a user status listener from the login manager.
        TCLoginMgr.getInstance().removeUserStatusListener(this);
    }

    private void onShowConduct(final ConductList.Item item){
        mTvWaitTime.setVisibility(View.VISIBLE);
        ControllerListener controllerListener = new BaseControllerListener()
        {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                mRlLogo.setVisibility(View.VISIBLE);
                // Counts 3900 ms in 200 ms ticks, and each tick shows whole seconds left, so the
                // label reads 3 for about 900 ms, then 2, 1 and 0.
                mCountDownTimer=new MyCountDownTimer(3900,200);
                mCountDownTimer.start();
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // A failed ad image goes straight to the main screen.
                gotoMain();
            }
        };
        Uri url = Uri.parse(item.getAd_file());
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(url).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setControllerListener(controllerListener);
        // Hands over the view's current controller so the builder can reuse it.
        builder.setOldController(mConver.getController());
        builder.setImageRequest(request);
        DraweeController controller = builder.build();
        mConver.setController(controller);
        mConver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks count only after the image has appeared and the timer exists. The main
                // screen starts first, and then the ad page opens on top when the link starts with
                // http in any letter case.
                if(mCountDownTimer!=null){
                    mCountDownTimer.cancel();
                    gotoMain();
                    if(!TextUtils.isEmpty(item.getAd_link()) && item.getAd_link().toLowerCase().startsWith("http")){
                        ServiceLocator.getInstance(getApplication()).getGotoUtils().showAdWeb(SplashActivity.this,item.getAd_text(),item.getAd_link());
                    }
                }

            }
        });

    }

    private void gotoMain(){
        // Runs on every call, before the once-only guard.
        RecorderAPIImpl.getInstance().checkUnavailableVideo();
        if (!mIsGotoMain) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity by clearing the activities
            // above it instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            mIsGotoMain = true;
        }
    }

    /**
     * Updates the countdown label on each tick and leaves for the main screen when the time runs
     * out.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, using integer division of the remaining milliseconds.
            mTvWaitTime.setText(getString(R.string.ad_count_down,millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            mTvWaitTime.setVisibility(View.GONE);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    gotoMain();
                }
            });
        }
    }
}
