package cn.misatix.data.http.core.event.adevent;

/**
 * The user dismissed the ad on the home page ("not interested"): the home page reloads its ad.
 */
public class HomeFragmentAdDislikeEvent {
}
