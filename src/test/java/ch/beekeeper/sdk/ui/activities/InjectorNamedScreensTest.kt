/*
 * Checks that screens and the push service get their dependencies from the test component. Each
 * activity is built from its intent builder, and the open helper asserts that its user session is
 * the instance the component provides. Single fields are then compared with the component's
 * providers by identity. assertSame needs the very same object, so each check holds only where a
 * provider returns the same instance on every get.
 */
package ch.beekeeper.sdk.ui.activities

import ch.beekeeper.sdk.ui.domains.artifacts.ArtifactActivity
import ch.beekeeper.sdk.ui.pincode.ui.activities.EnableBiometricsActivity
import ch.beekeeper.sdk.ui.pincode.ui.activities.ForgotPinCodeActivity
import ch.beekeeper.sdk.ui.pincode.ui.activities.PinCodeSettingsActivity
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationService
import ch.beekeeper.testing.StubServerRule
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InjectorNamedScreensTest {

    @get:Rule
    val stub = StubServerRule()

    private val component get() = stub.component

    /**
     * reified lets callers name only the activity type. The check in also runs after setup, so the
     * session must have been set during creation.
     */
    private inline fun <reified A : BaseActivity> open(builder: ActivityIntentBuilder): A =
        Robolectric.buildActivity(A::class.java, builder.build(RuntimeEnvironment.getApplication())).setup().get()
            .also { assertSame(component.userSessionProvider.get(), it.userSession) }

    @Test
    fun eachInjectorNamedActivityOpensWithItsFieldsInjected() = with(component) {
        open<ProfileActivity>(ProfileActivity.IntentBuilder()).run {
            assertSame(profilesAnalyticsProvider.get(), profilesAnalytics)
            assertSame(miscAnalyticsProvider.get(), miscAnalytics)
            assertSame(profileRepositoryProvider.get(), profileRepository)
            assertSame(blockedProfileIdsProviderProvider.get(), blockedProfileIdsProvider)
        }
        open<ProfileEditorActivity>(ProfileEditorActivity.IntentBuilder()).run {
            assertSame(settingsAnalyticsProvider.get(), settingsAnalytics)
            assertSame(profilesAnalyticsProvider.get(), profilesAnalytics)
        }
        assertSame(settingsAnalyticsProvider.get(), open<SettingsActivity>(SettingsActivity.IntentBuilder()).settingsAnalytics)
        assertSame(artifactRepositoryProvider.get(), open<ArtifactActivity>(ArtifactActivity.IntentBuilder()).artifactRepository)
        // Each of the three pin code screens must hold the very instance of pin code analytics the
        // component provides.
        listOf(
            open<EnableBiometricsActivity>(EnableBiometricsActivity.IntentBuilder()).pinCodeAnalytics,
            open<ForgotPinCodeActivity>(ForgotPinCodeActivity.IntentBuilder()).pinCodeAnalytics,
            open<PinCodeSettingsActivity>(PinCodeSettingsActivity.IntentBuilder()).pinCodeAnalytics,
        ).forEach { assertSame(pinCodeAnalyticsProvider.get(), it) }
    }

    @Test
    fun thePushServiceAndTheIntentHandlerAreInjectedByTheComponent() = with(component) {
        // create() runs only the service's onCreate, so every field checked must be set by then.
        // trackPushNotificationReceived is only checked to be set.
        Robolectric.buildService(PushNotificationService::class.java).create().get().run {
            assertSame(pushNotificationPayloadHandlerProvider.get(), pushNotificationPayloadHandler)
            assertSame(userSessionProvider.get(), userSession)
            assertSame(pushNotificationTokenManagerProvider.get(), pushNotificationTokenManager)
            assertNotNull(trackPushNotificationReceived)
            assertSame(ioScopeProvider.get(), ioScope)
        }
        // The intent handler from the component must have its handler for the not-authenticated
        // case set.
        assertNotNull(intentHandlerProvider.get().notAuthenticatedIntentHandler)
    }
}
