// Stand-in for youth Banner 1.4 (com.youth.banner:banner), which Maven Central does not serve: only the members this app calls.
package com.youth.banner.listener;

/** Told which banner page was tapped. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
