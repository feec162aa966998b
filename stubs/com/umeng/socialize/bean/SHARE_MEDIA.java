// Stand-in for Umeng Share (com.umeng.umsdk:share-core), which Maven Central does not serve: only the members this app calls.
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in with (WeChat, QQ) and shares to (also WeChat moments, Qzone).
 */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ,
    WEIXIN_CIRCLE,
    QZONE
}
