/*
 * Checks the Uri helpers for the bkpr query flags and URL forms. They read bkpr-external and
 * bkpr-in-app, add the in-app flag on demand, strip internal parameters except on auth links, and
 * remove a single parameter. They also turn absolute URLs into relative ones and back onto another
 * host.
 */
package ch.beekeeper.sdk.core.utils.extensions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UriExtensionsTest {

    @Test
    fun inAppAndExternalFlags() {
        assertTrue("https://t.example/a?bkpr-external=true".toUri().isExternalUrl())
        // A mailto link is not external even with the flag set, so the scheme matters as well as
        // the parameter.
        assertFalse("mailto:a@b.c?bkpr-external=true".toUri().isExternalUrl())
        assertFalse("mailto:a@b.c".toUri().isInAppUrl())
        // The in-app flag is added only when the condition is true.
        assertTrue("https://t.example/a".toUri().appendInAppParameterIf(true).isInAppUrl())
        assertFalse("https://t.example/a".toUri().appendInAppParameterIf(false).isInAppUrl())
    }

    @Test
    fun internalParametersAreStrippedExceptOnAuthLinks() {
        // Both bkpr-in-app and bkpr-external go, and x=1 is kept.
        assertEquals(
            "https://t.example/a?x=1",
            "https://t.example/a?bkpr-in-app=true&x=1&bkpr-external=true".toUri().stripBkprInternalParams().toString(),
        )
        // A link whose path starts with auth_link keeps its internal parameters.
        val authLink = "https://t.example/auth_link/1?bkpr-in-app=true".toUri()
        assertEquals(authLink, authLink.stripBkprInternalParams())
        // Only the named parameter is removed; y=2 stays.
        assertEquals(
            "https://t.example/a?y=2",
            "https://t.example/a?bkpr_title=T&y=2".toUri().withoutQueryParameter("bkpr_title").toString(),
        )
    }

    @Test
    fun relativeAndAbsoluteForms() {
        // The relative form keeps path and query and drops scheme and host.
        assertEquals("/a?b=1", "http://t.example/a?b=1".toUri().toRelative().toString())
        // true gives https and false gives http, with the host replaced in both cases.
        assertEquals("https://other.example/a", "http://t.example/a".toUri().toAbsolute("other.example", true).toString())
        assertEquals("http://other.example/a", "http://t.example/a".toUri().toAbsolute("other.example", false).toString())
    }
}
