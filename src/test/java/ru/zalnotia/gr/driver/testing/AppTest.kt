package ru.zalnotia.gr.driver.testing

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import java.io.File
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
        // A device creates the manifest's content providers as the app starts; under Robolectric the host does it,
        // with the startup library's per-process record cleared for this test's App.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        server = StubServer().start()
    }

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun stopServer() {
        // The screens leave, as when the user leaves the app: the polling they started stops with them
        // instead of reaching the next test's server.
        launched.forEach { runCatching { it.pause() } }
        idle()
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

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it; idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app's background work (network, database) finish until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment

    fun MainActivity.destination() = navHost().navController.currentDestination?.id

    fun MainActivity.currentFragment(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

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
}
