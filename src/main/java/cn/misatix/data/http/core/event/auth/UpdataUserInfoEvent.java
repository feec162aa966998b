package cn.misatix.data.http.core.event.auth;

/**
 * Posted when the user's details (VIP state) were fetched again.
 */
public class UpdataUserInfoEvent {
}
