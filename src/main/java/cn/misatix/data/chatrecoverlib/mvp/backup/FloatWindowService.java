/*
 * Declares a service with no behavior of its own; onBind returns null, so clients cannot bind to
 * it.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class FloatWindowService extends Service {

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

}
