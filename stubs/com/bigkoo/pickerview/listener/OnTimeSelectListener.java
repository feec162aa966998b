// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which Maven Central does not serve: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the picked day. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
