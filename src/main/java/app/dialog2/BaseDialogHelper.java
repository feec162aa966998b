/*
 * Stores the Context given at construction, then runs init, which currently does nothing.
 */
package app.dialog2;

import android.content.Context;

public class BaseDialogHelper {

    public Context context;

    public BaseDialogHelper(Context context){
        this.context = context;
        init();
    }

    public final void init(){
    }
}
