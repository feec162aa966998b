package cn.misatix.data.http.core.event.adevent;

/**
 * Posted on RxBus when the user switches personalised ads on or off (stored as "personal_ad_on").
 */
public class PersonalityRecommendAdUpdataEvent {
}
