package ly.iterative.itly

/**
 * User viewed the notification settings page
 */
public class NotificationSettingsPageViewed : Event("Notification Settings Page Viewed", mapOf())
