package cn.misatix.data.http.core.event.auth;

/**
 * Posted on RxBus after the user logged out or deleted the account and the stored user is gone.
 */
public class LogoutEvent {
}
