package ch.beekeeper.sdk.core.analytics.domains

import javax.inject.Inject

/**
 * The onboarding's analytics; the tracking plan has no onboarding event yet.
 */
class OnboardingAnalytics @Inject constructor()
