package ch.beekeeper.clients.shared.sdk.components.notifications.usecase

/**
 * Tells whether the home screen shows the dot for unseen notifications.
 */
interface ShouldShowNotificationDotUseCaseType
