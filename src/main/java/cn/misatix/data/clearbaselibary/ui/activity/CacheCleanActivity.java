/*
 * Runs a cache-clean screen. On start it hands the cache directory list to the presenter's
 * cleanFiles and plays a looping cleaning animation. The presenter reports back through the
 * CleanCallback methods: each size update is posted to the size label and shown in a readable
 * unit, and completion swaps the looping animation for a one-shot success animation. The back text
 * stays hidden until that success animation ends. Both the toolbar arrow and the back text close
 * the screen. The view fields are filled by initViews, called from initToolbar, and the other
 * methods read them, so they depend on it having run first.
 */
package cn.misatix.data.clearbaselibary.ui.activity;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.misatix.data.business.base.base.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ConvertUtils;

import contract.CleanContract.CleanCallback;

import app.utils.StatusBarUtil;

import presenter.CleanPresenter;

import java.util.Arrays;

import app.storage.AppPaths;

import cn.tortavan.phone.recovery.R;

/**
 * 缓存清理页面
 */
public class CacheCleanActivity extends BaseActivity<CleanPresenter>implements CleanCallback, View.OnClickListener {
    public TextView titleView;

    public TextView cleanSizeView;
    public LottieAnimationView animationView;
    public LottieAnimationView endAnimationView;
    public LinearLayout cleanEndLayout;
    public TextView backView;

    @Override
    public void onCleanComplete() {
        showSuccessAnimation();
    }

    /**
     * A size of zero hides the label with INVISIBLE, so it keeps its layout space. Any other size
     * is formatted by ConvertUtils, which picks a fitting unit, so a large byte count reads in MB
     * rather than bytes.
     */
    private void showCleanResult(long size) {

        if (size == 0) {
            cleanSizeView.setVisibility(View.INVISIBLE);
        } else {
            cleanSizeView.setVisibility(View.VISIBLE);
            cleanSizeView.setText("已清理" + ConvertUtils.byte2FitMemorySize(size));
        }
    }

    @Override
    public void onSizeUpdated(final long size) {
        // Posting through the view runs the update on the UI thread, whatever thread calls this.
        // Each call replaces the previous text.
        cleanSizeView.post(() -> showCleanResult(size));
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        animationView = findViewById(R.id.lottieAnimationView);
        cleanEndLayout = findViewById(R.id.ll_clean_end);
        endAnimationView = findViewById(R.id.endAnimation);
        backView = findViewById(R.id.tv_back);
        cleanSizeView = findViewById(R.id.tv_clean_size);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);


    }

    public final void startCleanAnimation() {
        animationView.setVisibility(View.VISIBLE);
        cleanEndLayout.setVisibility(View.GONE);
        // The asset folder is set before setAnimation so that images referenced by the JSON
        // resolve under the images folder.
        animationView.setImageAssetsFolder("images");
        animationView.loop(true);
        animationView.setAnimation("clear_anim.json");
    }

    public final void showSuccessAnimation() {
        animationView.setVisibility(View.GONE);
        cleanEndLayout.setVisibility(View.VISIBLE);
        // The back text stays hidden until the listener below makes it visible when the one-shot
        // animation finishes.
        backView.setVisibility(View.INVISIBLE);
        endAnimationView.setImageAssetsFolder("images");
        endAnimationView.loop(false);
        endAnimationView.setAnimation("33270-success.json");
        endAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                backView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rubbish_clean;
    }

    @Override
    public void initEventAndData() {
        // Cleaning is requested before the animation starts. Progress and the end come back
        // through onSizeUpdated and onCleanComplete.
        mPresenter.cleanFiles(Arrays.asList(AppPaths.CACHE_PATHS));
        startCleanAnimation();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucent(this);
        changStatusDark(true);
        initViews();
        titleView.setText("缓存清理");
    }

    @Override
    public void inject() {
        // A presenter is created only when none is set, so calling inject again keeps the existing
        // one.
        if (mPresenter == null) {
            mPresenter = new CleanPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastRepeatClick flags as repeats are dropped before they can call finish.
        if (isFastRepeatClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_navigation_bar_left || vId == R.id.tv_back) {
            finish();
        }
    }
}
