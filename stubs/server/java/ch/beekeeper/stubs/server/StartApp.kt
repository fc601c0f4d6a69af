package ch.beekeeper.stubs.server

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ch.beekeeper.sdk.ui.BeekeeperApplication
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.fragments.HomeScreenFragment
import ch.beekeeper.testing.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * The README's start: runs the stub server, signs the app in to it as its first user, starts the
 * app's launcher (the manifest's MAIN/LAUNCHER activity) under Robolectric and prints what the
 * screen shows. Robolectric's web view draws nothing, so the page it loads is fetched and printed
 * as text. Run: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = StubServer().start()
        try {
            val app = RuntimeEnvironment.getApplication() as BeekeeperApplication
            val user = server.account.users.first()
            app.component.userPreferencesProvider.get().storeAccount(server.url, user.id, user.token)
            println("Stub server on ${server.url}, signed in as ${user.displayName} (${user.id})")

            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<FragmentActivity>
            val activity = Robolectric.buildActivity(launcher, launch).setup().get()
            val cancel = activity.findViewById<View>(R.id.loading_content_cancel_button)
            idleUntil { activity.screen() is HomeScreenFragment || cancel?.isShown == true }

            println("Screen: ${activity.screen()?.javaClass?.simpleName}")
            printViews(activity.window.decorView)
        } finally {
            server.stop()
        }
    }

    private fun FragmentActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun printViews(view: View) {
        when {
            !view.isShown -> Unit
            view is WebView -> printPage(shadowOf(view).lastLoadedUrl)
            view is TextView -> if (view.text.isNotBlank()) println("  ${view.text}")
            view is ViewGroup -> (0 until view.childCount).forEach { printViews(view.getChildAt(it)) }
        }
    }

    private fun printPage(url: String) {
        println("  Web view on $url:")
        val html = URL(url).readText()
        val title = Regex("<title>(.*?)</title>").find(html)?.groupValues?.get(1)
        val body = html.substringAfter("<body>").replace(Regex("<[^>]+>"), "\n").lines().filter { it.isNotBlank() }
        (listOfNotNull(title) + body).forEach { println("    ${it.trim()}") }
    }
}
