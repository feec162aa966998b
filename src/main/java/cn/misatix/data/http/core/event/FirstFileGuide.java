package cn.misatix.data.http.core.event;

/**
 * Posted when the first-file guide was shown, so the file screens can show their success hint.
 */
public class FirstFileGuide {
}
