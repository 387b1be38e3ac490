package ru.zalnotia.gr.driver

import org.junit.Test
import ru.zalnotia.gr.driver.testing.AppTest

/**
 * The start command (README): the stand-in backend and the app as Android starts it — App, then MainActivity
 * from the launcher intent, created, resumed, idle — and a PNG of what shows, target/screens/start.png.
 * Not part of the test run (no Test suffix); run it by name.
 */
class Start : AppTest() {
    @Test
    fun start() {
        val activity = launch().get()
        waitUntil { activity.currentFragment() != null }
        println("Started; screen saved to " + snapshot(activity.window.decorView, "start.png").absolutePath)
    }
}
