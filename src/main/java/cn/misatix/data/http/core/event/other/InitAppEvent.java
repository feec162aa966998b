package cn.misatix.data.http.core.event.other;

/**
 * Posted on RxBus when the user agrees to the privacy policy, so the app can start its services.
 */
public class InitAppEvent {
}
