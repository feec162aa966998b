package core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds the ButterKnife views, then calls initView() and loadData() once
 * the subclass has set up its presenter in onViewCreated. lazyLoad() runs on the first resume.
 */
public abstract class BaseFragmentCore extends Fragment {

    public View rootView;
    public Unbinder unbinder;
    public boolean lazyLoaded;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        lazyLoaded = false;
    }

    public void initView() {
    }

    public void loadData() {
    }

    public void lazyLoad() {
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public View getRootView() {
        return rootView;
    }

    public void startActivityForIntent(Intent intent) {
        startActivity(intent);
    }
}
