// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), which Maven Central does not serve: only the members this app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            Runnable work = () -> ask(permissions, emitter);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                work.run();
            } else {
                new Handler(Looper.getMainLooper()).post(work);
            }
        });
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : list) {
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(TextUtils.join(", ", permissions), granted, rationale);
        }).toObservable();
    }

    // Emits the granted names at once and asks for the rest through a headless fragment.
    private void ask(String[] names, ObservableEmitter<Permission> emitter) {
        List<String> pending = new ArrayList<>();
        for (String name : names) {
            if (isGranted(name)) {
                emitter.onNext(new Permission(name, true, false));
            } else {
                pending.add(name);
            }
        }
        if (pending.isEmpty()) {
            emitter.onComplete();
            return;
        }
        try {
            RequestFragment fragment = new RequestFragment();
            fragment.names = pending.toArray(new String[0]);
            fragment.emitter = emitter;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
            fragment.requestPermissions(fragment.names, REQUEST_CODE);
        } catch (RuntimeException e) {
            emitter.tryOnError(e);
        }
    }

    /** Headless fragment that carries one permission request and removes itself after the answer. */
    public static class RequestFragment extends Fragment {
        String[] names = new String[0];
        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            for (int i = 0; i < names.length; i++) {
                // An empty answer means the request was cancelled: every name counts as denied.
                boolean granted = i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                boolean rationale = !granted && shouldShowRequestPermissionRationale(names[i]);
                emitter.onNext(new Permission(names[i], granted, rationale));
            }
            emitter.onComplete();
            emitter = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
