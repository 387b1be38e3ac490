package ru.zalnotia.gr.driver.ui.archiveorder

import ru.zalnotia.gr.driver.ui.BaseFragment

/**
 * A screen that handles pull to refresh itself: refresh returns true when it took the gesture, so
 * the activity stops the spinner and skips its own refresh.
 */
abstract class RefreshableFragmentWithArgs : BaseFragment() {
    abstract override fun refresh(): Boolean
}
