package ru.zalnotia.gr.driver.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import org.robolectric.shadows.util.DataSource.toDataSource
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
        // The file provider keeps its paths in a static cache, filled with an earlier test's temporary directories.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        server = StubServer().start()
    }

    /** What a device does and Robolectric doesn't: media is read (the tutorial videos are 32×32). */
    @Before
    fun asOnADevice() {
        for (i in 1..6) {
            val uri = Uri.parse("android.resource://${app.packageName}/${app.resources.getIdentifier("tutorial_step$i", "raw", app.packageName)}")
            for (key in listOf(METADATA_KEY_VIDEO_WIDTH, METADATA_KEY_VIDEO_HEIGHT)) addMetadata(toDataSource(app, uri), key, "32")
        }
    }

    protected val launched = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun stopServer() {
        // The screens leave, as when the user leaves the app: the polling they started stops with them
        // instead of reaching the next test's server, and their windows go (work still running then can't lay
        // them out while the next test's host starts).
        launched.forEach { runCatching { it.pause().stop().destroy() } }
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


    fun MainActivity.tab(id: Int) { findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = id; idle() }

    fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)
    fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick().also { idle() }
    fun Fragment.shows(id: Int) = requireView().findViewById<View>(id).isShown

    /** Clicks the view showing [text] (or the clickable view holding it). */
    fun View.clickText(text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = checkNotNull(find(this)) { "no view shows \"$text\"" }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle()
    }

    companion object {
        /** Before App is built: its OkHttp client takes the JVM's trust when it is made. */
        @BeforeClass
        @JvmStatic
        fun trustStandIn() {
            installTrust()
        }
    }

    /** Saves a PNG of [view] under target/screens. */
    fun snapshot(view: View, name: String): File {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE); view.draw(this) }
        val dir = File(System.getProperty("driver.outDir", "target"), "screens").apply { mkdirs() }
        return File(dir, name).also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** The next intent [activity] started that [matches]; the ones before it (such as permission requests) are skipped. */
    fun nextStarted(activity: Activity, matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        until { found = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull(matches); found != null }
        return found!!
    }

    /** The window of the dialog shown last. */
    fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView
}
