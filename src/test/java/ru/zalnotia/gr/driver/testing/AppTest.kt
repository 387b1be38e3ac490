package ru.zalnotia.gr.driver.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import dev.renvetro.suspendactivityresult.startup.ActivityProviderInitializer
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.zalnotia.gr.driver.App
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity
import stubserver.StubServer
import stubserver.installTrust

/**
 * A test of the app as it starts: Robolectric builds App (Hilt component and all), the stand-in backend
 * answers on its https names, MainActivity starts from the launcher intent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    lateinit var server: StubServer
    val app: App get() = RuntimeEnvironment.getApplication() as App
    val users get() = app.userInfoRepository

    @Before
    fun startServer() {
        server = StubServer().start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** A stored session, as a finished login leaves it. */
    fun loggedIn(login: String = "driver1") {
        val driver = server.state.drivers.getValue(login)
        users.saveCompany(server.state.companyOf(driver.tenantId)!!.name)
        users.saveServerUrl(server.companyUrl)
        users.saveTenantId(driver.tenantId)
        users.saveLogin(login)
        users.savePassword(driver.password)
        users.saveSessionKey(server.state.newSession(login))
        users.saveNeedShowTutorial(false)
        users.saveIsLoggedIn(true)
    }

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): ActivityController<MainActivity> {
        // On a device the manifest's startup provider runs this initializer as the app's process starts; Robolectric
        // creates providers only when asked, and the startup library's record of what ran outlives a test.
        ActivityProviderInitializer().create(app)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app's background work (network, database) finish until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
            // the main looper's clock moves on with the real one, so delayed work (debounces, timers) runs too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment

    fun MainActivity.destination() = navHost().navController.currentDestination?.id

    fun MainActivity.currentFragment(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

    fun MainActivity.openTab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = id
        idle()
    }

    /** Saves a PNG of [view] under target/screens. */
    companion object {
        /** Before App is built: its OkHttp client takes the JVM's trust when it is made. */
        @BeforeClass
        @JvmStatic
        fun trustStandIn() {
            installTrust()
        }
    }

    fun snapshot(view: View, name: String): File {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE); view.draw(this) }
        val dir = File(System.getProperty("driver.outDir", "target"), "screens").apply { mkdirs() }
        return File(dir, name).also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** The texts of the shown TextViews under [root], in layout order. */
    fun texts(root: View): List<String> = if (!root.isShown) emptyList() else when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the shown TextView under [root] whose text is [text]. */
    fun click(root: View, text: String) {
        fun find(v: View): View? = if (!v.isShown) null else if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        checkNotNull(find(root)) { "no \"$text\" in ${texts(root)}" }.performClick()
        idle()
    }

    /** The next intent [activity] started that [matches]; the ones before it (such as permission requests) are skipped. */
    fun nextStarted(activity: Activity, matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitUntil { found = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull(matches); found != null }
        return found!!
    }

    /** The window of the dialog shown last. */
    fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView
}
