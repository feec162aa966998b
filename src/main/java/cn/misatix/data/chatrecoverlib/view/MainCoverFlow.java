/*
 * Turns a Gallery into a cover flow. For each child, getChildStaticTransformation turns the
 * distance between the child's center and the center cached in onSizeChanged into an offset.
 * transformChild turns that offset into a depth shift and, in alpha mode, a fade.
 * getChildDrawingOrder paints the selected card last so it covers its neighbours. Touches first
 * reach a GestureDetector whose onSingleTapUp reports center taps and advances the gallery on taps
 * right of center; every other event goes to Gallery.
 */
package cn.misatix.data.chatrecoverlib.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 首页的预览
 * */
public class MainCoverFlow extends Gallery {
    public Camera mCamera = new Camera();

    /**
     * The offset given to a child whose center lies one child-width from the gallery center.
     */
    public int mMaxRotationAngle = 50;

    /**
     * The depth of the center card; each unit of offset adds 2 to it.
     */
    public int mMaxZoom = -140;

    /**
     * The center of the padded content area, compared with each child's center.
     */
    public int mCoveflowCenter;

    public boolean mAlphaMode = true;
    public boolean mCircleMode = false;

    public GestureDetector mGestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Zones on a 1080 px screen: itemWidth is 360. Taps with x strictly between 360 and
            // 720 hit the center card, taps above 720 advance, and the rest return false and fall
            // to Gallery. x is compared with the screen width, so the zones assume the gallery
            // spans the screen from its left edge.
            int screenWidth = ScreenUtils.getScreenWidth();
            ScreenUtils.getScreenHeight();
            int itemWidth = ScreenUtils.getScreenWidth() / 3;
            int itemHeight = ScreenUtils.getScreenHeight() * 260 / 960;

            if (screenWidth / 2 - itemWidth / 2 < e.getX() && screenWidth / 2 + itemWidth / 2 > e.getX()) {
                // A listener must be set through setgallery_item_click before the first center
                // tap, because it is called without a null check.
                itemClickListener.onItemClick(0);
                return true;
            } else if (screenWidth / 2 + itemWidth / 2 < e.getX()) {
                //向右边滑动
                MotionEvent e1 = MotionEvent.obtain(0, 0, 0, 512.0f, 215.0f, 0);
                MotionEvent e2 = MotionEvent.obtain(0, 0, 0, 212.0f, 215.0f, 0);
                // Fakes a fling from x 512 to 212, then sends a DPAD_RIGHT press with a null
                // event, so the gallery moves one item to the right.
                MainCoverFlow.this.onFling(e2, e1, 10.0f, 200);
                MainCoverFlow.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                if(e.getX() > screenWidth / 2){
                    itemClickListener.onItemClick(1);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });
    public OnItemClickListener2 itemClickListener = null;

    public MainCoverFlow(Context context) {
        super(context);
        // Makes Gallery ask getChildStaticTransformation for each child it draws.
        this.setStaticTransformationsEnabled(true);
    }

    public MainCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }

    public MainCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    public static int getViewCenter(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    private int getCenterOfCoverflow() {
        // Example: width 1080 with padding 20 left and 40 right gives 1020 / 2 + 20 = 530.
        return (this.getWidth() - this.getPaddingLeft() - this
                .getPaddingRight())
                / 2 + this.getPaddingLeft();
    }

    /**
     * 计算每个view的旋转状态
     *
     * @param child
     * @param t
     */
    public final void transformChild(View child, Transformation t, int offset,int index) {

        // The card moves along z by mMaxZoom + 2 × |offset|: with the default -140, offset 0 gives
        // -140 and offset 50 gives -40, and circle mode adds another 100. In alpha mode the child
        // must be an ImageView. An |offset| strictly between 40 and 60 gets alpha 150, other
        // offsets within ±70 get 255 − |offset| (30 gives 225, 65 gives 190), and anything further
        // out gets 0. The pre and post translations apply the camera matrix around the point (60,
        // 100).
        mCamera.save();
        final Matrix imageMatrix = t.getMatrix();
        final int absOffset = Math.abs(offset);
        final float scale = mMaxZoom + (absOffset * 2);
        if (offset < 0) {
            // Left items
            mCamera.translate(0.0f, 0.0f, scale);
        } else {
            // Right items
            mCamera.translate(0.0f, 0.0f, scale);
        }

        if (mCircleMode) {
            mCamera.translate(0.0f, 0.0f, 100.0f);
        }

        int alpha = 255;
        if (mAlphaMode) {
            if ((offset > -60 && offset < -40) || (offset > 40 && offset < 60)) {
                alpha = 150;
                ((ImageView) child).setAlpha(alpha);
            }else if(offset >= -70 && offset <= 70){
                alpha =  255 - absOffset * 1;
                ((ImageView) child).setAlpha(alpha);
            }else{
                alpha =0;
                ((ImageView) child).setAlpha(alpha);
            }
        }

        mCamera.getMatrix(imageMatrix);
        imageMatrix.preTranslate(-60.0f, -100f);
        imageMatrix.postTranslate(60.0f, 100f);
        mCamera.restore();
    }

    public int getMaxRotationAngle() {
        return mMaxRotationAngle;
    }

    public void setMaxRotationAngle(int maxRotationAngle) {
        mMaxRotationAngle = maxRotationAngle;
    }

    public int getMaxZoom() {
        return mMaxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        mMaxZoom = maxZoom;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached before calling super, so every later child transform compares against the new
        // center.
        mCoveflowCenter = this.getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The offset is the child's distance from center in child widths, times mMaxRotationAngle, and
     * it is positive for children left of center. Example: center 530, child center 230, width 300
     * and the default 50 give (300 / 300) × 50 = 50, so alpha 150 and depth -40. Only an exact
     * center match takes the offset 0 path. t is cleared first so no earlier transform remains,
     * and returning true makes Gallery apply it.
     */
    @Override
    public boolean getChildStaticTransformation(View child, Transformation t) {
        final int childCenter = getViewCenter(child);
        int childWidth = child.getWidth();
        int rotationAngle = 0;

        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        if (childCenter == mCoveflowCenter) {
            //中间卡片
            transformChild(child, t, 0,0);
        } else {
            //相邻卡片
            rotationAngle = (int) ((float) (mCoveflowCenter - childCenter) / childWidth * mMaxRotationAngle);
            if(childWidth == 0){
                childWidth =1;
            }
            int ge = (int)Math.floor((mCoveflowCenter - childCenter)/childWidth);
            transformChild(child, t, rotationAngle,ge);
        }
        return true;
    }

    @Override
    public int getChildDrawingOrder(final int childCount, final int i) {
        // Children after the selected one are drawn in reverse, and the selected one is drawn
        // last. With 5 children and selectedIndex 2, draw steps 0 to 4 return 0, 1, 4, 3, 2. A
        // negative index, meaning the selection lies before the first visible child, keeps the
        // natural order.
        final int selectedIndex = getSelectedItemPosition() - getFirstVisiblePosition();
        if (selectedIndex < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return selectedIndex;
        }
        if (i >= selectedIndex) {
            return childCount - 1 - (i - selectedIndex);
        }
        return i;
    }

    public boolean getCircleMode() {
        return this.mCircleMode;
    }

    public void setCircleMode(boolean mCircleMode) {
        this.mCircleMode = mCircleMode;
    }

    public boolean getAlphaMode() {
        return mAlphaMode;
    }

    public void setAlphaMode(boolean alphaMode) {
        mAlphaMode = alphaMode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector consumes only the taps that onSingleTapUp handles; all other events go to
        // Gallery.
        if (mGestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setgallery_item_click(OnItemClickListener2 listener){
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener2{
        void onItemClick(int index);
    }
}
