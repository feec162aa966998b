package cn.misatix.data.http.core.event.auth;

/**
 * Posted on RxBus after a login stored the user's token and detail.
 */
public class LoginEvent {
}
