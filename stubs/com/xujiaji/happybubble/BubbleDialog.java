// Stand-in for HappyBubble (com.github.xujiaji:happy-bubble), which Maven Central does not serve: only the members this app calls.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog shown just below the view that was clicked. */
public class BubbleDialog extends Dialog {
    private View contentView;
    private View clickedView;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BubbleDialog addContentView(View view) {
        this.contentView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        this.clickedView = view;
        return this;
    }

    @Override
    public void show() {
        if (contentView != null) {
            setContentView(contentView);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (clickedView != null && clickedView.isLaidOut()) {
                int[] location = new int[2];
                clickedView.getLocationOnScreen(location);
                params.gravity = Gravity.TOP | Gravity.START;
                params.x = location[0];
                params.y = location[1] + clickedView.getHeight();
            } else {
                params.gravity = Gravity.CENTER;
                params.x = 0;
                params.y = 0;
            }
            window.setAttributes(params);
        }
        super.show();
    }
}
