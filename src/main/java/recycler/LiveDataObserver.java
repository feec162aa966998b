package recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Grid spacing (the callers' name for it): every cell gets half the space on each side, so
 * neighbours end up the given dp apart.
 */
public class LiveDataObserver extends RecyclerView.ItemDecoration {

    private final int spacePx;

    public LiveDataObserver(int spaceDp) {
        this.spacePx = ConvertUtils.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int half = spacePx / 2;
        outRect.set(half, half, half, half);
    }
}
