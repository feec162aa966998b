// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide), which Maven Central does not serve: only the members this app calls.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One guide page: the views it points at and the layout it shows.
 */
public class GuidePage {

    private final List<View> highLights = new ArrayList<>();
    private int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        highLights.add(view);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public List<View> getHighLights() {
        return highLights;
    }
}
