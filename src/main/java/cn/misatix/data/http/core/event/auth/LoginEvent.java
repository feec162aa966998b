package cn.misatix.data.http.core.event.auth;

/**
 * Posted on RxBus once a user has signed in and their details are stored.
 */
public class LoginEvent {
}
