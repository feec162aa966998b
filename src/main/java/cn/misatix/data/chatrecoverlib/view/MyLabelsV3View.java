package cn.misatix.data.chatrecoverlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The label row of the later order pages; it shows its labels as MyLabelsV2View does.
 */
public class MyLabelsV3View extends MyLabelsV2View {

    public MyLabelsV3View(Context context) {
        super(context);
    }

    public MyLabelsV3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
