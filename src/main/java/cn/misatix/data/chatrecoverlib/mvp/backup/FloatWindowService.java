package cn.misatix.data.chatrecoverlib.mvp.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import b.h0_2;

public class FloatWindowService extends Service {

    @Override
    @h0_2
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service can only be started.
        return null;
    }

}
