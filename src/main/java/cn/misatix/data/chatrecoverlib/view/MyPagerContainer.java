/*
 * Wraps a ViewPager that must be its first child, so that neighbouring pages drawn outside the
 * pager's bounds stay visible and can be tapped. As the pager's page-change listener it redraws
 * while a scroll runs, can raise the selected page above its neighbours, and forwards each
 * selection. Its own touch handler turns short taps on the side areas into page changes and taps
 * over the pager into page-item clicks. It then hands every event to the pager.
 */
package cn.misatix.data.chatrecoverlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import common.BackUpListDialog;
import common.WxCoderDetailContract;

import androidx.core.view.ViewCompat;

public class MyPagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

	public ViewPager viewPager;
	public boolean isScrolling = false;
	public boolean overlapEnabled = false;
	public Point center = new Point();
	public float pressX;
	public long pressTime;
	public float touchX;
	public float halfPagerWidth;
	public float halfContainerWidth;
	public OnPageSelectListener pageSelectListener;
	public BackUpListDialog pageItemClickListener;
	public  boolean isClickCandidate;

	public MyPagerContainer(Context context) {
		super(context);
		init();
	}

	public MyPagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyPagerContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public final void init() {
		//这是Android 提供能控制子View是否能在父容器边界绘制的函数
		setClipChildren(false);
		//LAYER_TYPE_SOFTWARE	使用 CPU 来缓存为图层
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	@SuppressLint({"MissingSuperCall"})
	@Override
	public void onFinishInflate() {
		try {
			// viewPager is set only here, after inflation; a missing first child, or one that is
			// not a ViewPager, surfaces as IllegalStateException.
			this.viewPager = ((ViewPager) this.getChildAt(0));
			this.viewPager.addOnPageChangeListener(this);
		} catch (Exception e) {
			throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
		}
	}

	/**
	 * ViewPager.OnPageChangeListener的回调方法
	 * state为0表示静止，非0表示正在滑动
	 * **/
	@Override
	public void onPageScrollStateChanged(int state) {
		// 0 is the idle state; onPageScrolled redraws only while this flag is true.
		isScrolling = state != 0 ? true : false;
	}

	/**
	 * ViewPager.OnPageChangeListener的回调方法
	 * position：当前页面，及你点击滑动的页面 offset：当前页面偏移的百分比
	 * offsetPixels：当前页面偏移的像素位置
	 *
	 **/
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (isScrolling) {
			// Redraws the container so that pages painted outside the pager follow the scroll.
			this.invalidate();
		}
	}

	/**
	 * ViewPager.OnPageChangeListener的回调方法
	 *
	 * */
	@Override
	public void onPageSelected(int position) {
		if (overlapEnabled) {
			// Visits pages from position - 2 up to position + 1 that exist in the adapter:
			// position 5 visits 3 to 6, and position 0 visits 0 and 1. The selected page gets
			// elevation 8 and the others 0, so it overlaps them. Items must be Fragments with
			// views, or Views.
			int start = position >= 2 ? position - 2 : 0;
			for (int i = start; i < viewPager.getAdapter().getCount()&& i < (position + 2); i++) {
				Object object = viewPager.getAdapter().instantiateItem(viewPager, i);
				if (object instanceof Fragment) {
					Fragment fragment = (Fragment) object;
					if (i == position) {
						ViewCompat.setElevation(fragment.getView(), 8);
					} else {
						ViewCompat.setElevation(fragment.getView(), 0);
					}

				} else if(object instanceof ViewGroup){
					ViewGroup view = (ViewGroup) object;
					if (i == position) {
						ViewCompat.setElevation(view, 8);
					} else {
						ViewCompat.setElevation(view, 0);
					}
				}else {
					View view = (View) object;
					if (i == position) {
						ViewCompat.setElevation(view, 8);
					} else {
						ViewCompat.setElevation(view, 0);
					}

				}
			}
		}
		if(pageSelectListener !=null){
			pageSelectListener.onPageSelected(position);
		}
	}

	/**
	 * 当View的大小发生变化时会被调用，所以第一次绘制时，肯定也会执行一次
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		center.x = w / 2;
		center.y = h / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Recomputed on every event, so size changes are picked up. Example: a container of 1080
		// and a pager of 600 give 540 and 300, so taps beyond 840 page right, taps below 240 page
		// left, and taps in between hit the pager area.
		halfPagerWidth = viewPager.getWidth()/2;
		halfContainerWidth = this.getWidth() / 2;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// DOWN falls through into the MOVE case, where the distance is zero, so the click
				// flag survives.
				pressTime = System.currentTimeMillis();
				isClickCandidate = true;
				pressX = ev.getX();

			case MotionEvent.ACTION_MOVE:
				// A move wider than 10 dp ends any chance of a click for this gesture.
				if( isClickCandidate && Math.abs(ev.getX()-pressX) > WxCoderDetailContract.dpToPx(10,getContext())){
					isClickCandidate = false;
				}
				break;
			case MotionEvent.ACTION_UP:

				// A click must end within 1000 ms and, checked again here, within 10 raw pixels of
				// the press.
				if(System.currentTimeMillis()- pressTime < 1000){
					 if(isClickCandidate){
						 touchX = ev.getX();
						 if( Math.abs(touchX-pressX) < 10 ){
							 //任务被确认是点击事件
							 int currentPagePosition = viewPager.getCurrentItem();
							 if(touchX > halfContainerWidth + halfPagerWidth && currentPagePosition < viewPager.getAdapter().getCount()){
								 //向右滑
								 viewPager.setCurrentItem(currentPagePosition +1);
							 }else if(touchX < halfContainerWidth - halfPagerWidth && currentPagePosition > 0){
								 //向左滑
								 viewPager.setCurrentItem(currentPagePosition -1);
							 }else if(touchX <(halfContainerWidth + halfPagerWidth) && touchX > (halfContainerWidth - halfPagerWidth)){

								 if(pageItemClickListener!=null){
									 // findPageAt returns null when no visible pager child lies
									 // under the tap.
									 pageItemClickListener.onPageItemClick(findPageAt(touchX),currentPagePosition);
								 }
							 }
						 }
					 }
				}
				break;

		}
		// Every event, tap or not, still reaches the pager, so drags across the container scroll
		// it; the pager's result is returned.
		return viewPager.dispatchTouchEvent(ev);


	}

	private View findPageAt(float x) {
		// Converts the container x into the pager's scrolled content space: pager left 240,
		// scrollX 1200 and x 500 give 1460. The first visible child whose span contains that value
		// is returned.
		float pagerX = x - viewPager.getLeft() + viewPager.getScrollX();
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View child = viewPager.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE && pagerX >= child.getLeft() && pagerX < child.getRight()) {
				return child;
			}
		}
		return null;
	}

	public void setOverlapEnabled(boolean overlapEnabled) {
		this.overlapEnabled = overlapEnabled;
	}

	public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
		this.pageSelectListener = pageSelectListener;
	}

	public void setPageItemClickListener(BackUpListDialog listener){
		this.pageItemClickListener = listener;
	}

	public interface OnPageSelectListener{
		void onPageSelected(int position);
	}
}
