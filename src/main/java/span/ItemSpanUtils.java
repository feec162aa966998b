package span;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets rows of one view type (date headers) take the whole width of a grid.
 */
public class ItemSpanUtils {

    public static void bindSpan(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int viewType) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        GridLayoutManager.SpanSizeLookup previous = manager.getSpanSizeLookup();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < adapter.getItemCount() && adapter.getItemViewType(position) == viewType) {
                    return manager.getSpanCount();
                }
                return previous.getSpanSize(position);
            }
        });
    }
}
