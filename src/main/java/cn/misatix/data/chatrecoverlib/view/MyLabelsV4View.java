package cn.misatix.data.chatrecoverlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The label row of the later order pages; it shows its labels as MyLabelsV2View does.
 */
public class MyLabelsV4View extends MyLabelsV2View {

    public MyLabelsV4View(Context context) {
        super(context);
    }

    public MyLabelsV4View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
