/*
 * Forwards HOME, BACK and MENU key presses that reach this view while it has focus to a
 * KeyListener. Only BACK is consumed. Every other key, and HOME and MENU once their callback has
 * run, goes on to View's default handling.
 */
package cn.misatix.data.chatrecoverlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class MonitorView extends View {
    public final static String label = "打印";
    public KeyListener listener;
    public MonitorView(Context context) {
        super(context);
    }

    public MonitorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MonitorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return  super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return  super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

            // With no listener set, BACK is still consumed and nothing else happens.
            switch (keyCode){
                case KeyEvent.KEYCODE_HOME:
                    if(listener != null){
                        listener.onHome();
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if(listener != null){
                        listener.onBack();
                    }
                    // Returning here skips super, so the default BACK handling never sees the
                    // press.
                    return  true;
                case KeyEvent.KEYCODE_MENU:
                    if(listener != null){
                        listener.onMenu();
                    }
                    break;
                default:
                    break;
            }
        return  super.onKeyDown(keyCode, event);
    }

    /**
     * A new or cleared listener takes effect on the next key press; null turns the callbacks off.
     */
    public void setListener(KeyListener listener){
        this.listener = listener;
    }

    public interface KeyListener{
        void onHome();
        void onBack();
        void onMenu();
    }

}
