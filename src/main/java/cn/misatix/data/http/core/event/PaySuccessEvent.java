package cn.misatix.data.http.core.event;

/**
 * Posted on RxBus after the backend confirmed a payment and the user's detail was stored again.
 */
public class PaySuccessEvent {
}
