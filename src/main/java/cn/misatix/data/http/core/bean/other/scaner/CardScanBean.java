package cn.misatix.data.http.core.bean.other.scaner;

/**
 * A scanned card as the picture-edit contract passes it; the edit screen that fills it is not in
 * the app, so it carries nothing yet.
 */
public class CardScanBean {
}
