/*
 * Screen that asks CleanPresenter to scan the cache paths listed in AppPaths and shows an
 * animation while the scan runs. The presenter reports progress back through the CleanCallback
 * methods: each reported size updates a label, and the finish signal swaps the scan animation for
 * a success animation. The back button stays hidden until the success animation ends.
 * initEventAndData dereferences mPresenter, which only inject creates, so it relies on inject
 * having run before it.
 */
package cn.tortavan.phone.recovery.ui.clean.activity;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;

import contract.CleanContract.CleanCallback;

import app.utils.StatusBarUtil;

import presenter.CleanPresenter;

import java.util.Arrays;

import constant.AppPaths;

public class CacheCleanActivity extends BaseActivity<CleanPresenter> implements CleanCallback {

    @BindView(R.id.tv_navigation_bar_center)
    public TextView tvNavigationBarCenter;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_clean_size)
    public TextView tvCleanSize;
    @BindView(R.id.lottieAnimationView)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.endAnimation)
    public LottieAnimationView endAnimation;
    @BindView(R.id.ll_clean_end)
    public LinearLayout llCleanEnd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rubbish_clean;
    }

	@Override
	public void initToolbar () {
		StatusBarUtil.initStatusBar(this);
		tvNavigationBarCenter.setText("缓存清理");
	}

    @Override
    public void initEventAndData() {
        // 开始扫描
        mPresenter.startScan(Arrays.asList(AppPaths.CACHE_PATHS));
        // 开启动画
        startCleanAnimation();
    }

    /**
     * Creates the presenter only when none is set, so a presenter assigned earlier is kept rather
     * than replaced.
     */
    @Override
    public void inject() {
        if(mPresenter == null){
            mPresenter = new CleanPresenter();
        }
    }

    @Override
    public void onCleanSizeChanged(final long deleteSize) {
        // Posting to the label's view makes the text update run on the UI thread, whichever thread
        // the presenter reports from.
        tvCleanSize.post(() -> showCleanSize(deleteSize));
    }

    @Override
    public void onCleanFinished() {
        showEndAnimation();
    }

    private void showCleanSize(long deleteSize){
        // A zero size hides the label with INVISIBLE rather than GONE, so it keeps its layout
        // space. For example, 0 hides it, and 2048 shows "已清理" followed by the formatted size.
        if(deleteSize == 0L){
            tvCleanSize.setVisibility(View.INVISIBLE);
        } else {
            tvCleanSize.setVisibility(View.VISIBLE);
            tvCleanSize.setText("已清理"+ filesize.FileSizeFormatter.format(deleteSize));
        }
    }

    public final void startCleanAnimation(){
        // Shows the scan animation and hides the finished panel, so a restart returns the screen
        // to its scanning state.
        lottieAnimationView.setVisibility(View.VISIBLE);
        llCleanEnd.setVisibility(View.GONE);
        // The asset folder is set before the animation is loaded, so images the animation refers
        // to are looked up under "images".
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.d0(true);
        lottieAnimationView.setAnimation("clear_anim.json");
    }

    public final void showEndAnimation(){
        lottieAnimationView.setVisibility(View.GONE);
        llCleanEnd.setVisibility(View.VISIBLE);
        // The back button is hidden here and made visible again only by the listener's
        // onAnimationEnd, so the user cannot leave until the success animation has played.
        tvBack.setVisibility(View.INVISIBLE);
        endAnimation.setImageAssetsFolder("images");
        endAnimation.d0(false);
        endAnimation.setAnimation("33270-success.json");
        endAnimation.A(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Both the left navigation icon and the back text end up here, and either one closes the
     * screen.
     */
    @OnClick({R.id.iv_navigation_bar_left, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
