package cn.misatix.data.http.core.event.auth;

/**
 * Posted on RxBus when the stored user details (VIP state, nickname) have been refreshed.
 */
public class UpdataUserInfoEvent {
}
