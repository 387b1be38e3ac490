/*
 * Hosts the driver app's navigation graph and bottom menu, and binds the screen's shared widgets
 * to streams from MainViewModel: login redirect, pull-to-refresh, menu badges, the visibility
 * switch with its checklist dialog, back handling and starting or stopping MainService. onCreate
 * must inflate the binding and resolve the NavController before the helper binders, observers and
 * intent handling use them. Launch and new intents go through checkActionsToDoOnStart, which reads
 * extras keyed by the companion constants, switches tabs, navigates or toggles visibility, and
 * removes each handled extra. Fragments reach back through the OnStartActionsProvider and
 * OnboardingProcessor callbacks, and onResume and onPause bracket the ViewModel's activityStart
 * and activityStop.
 */
package ru.zalnotia.gr.driver.ui.mainactivity.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.ActivityMainBinding
import ru.zalnotia.gr.driver.domain.usecases.OnboardingUseCase
import ru.zalnotia.gr.driver.managers.NotificationsManager
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.service.MainService
import ru.zalnotia.gr.driver.ui.BaseFragment
import ru.zalnotia.gr.driver.ui.dialogs.ChecklistForDriversDialog
import ru.zalnotia.gr.driver.ui.dialogs.OrderClaimHelpDialogFragment
import ru.zalnotia.gr.driver.ui.mainactivity.OnStartActionsProvider
import ru.zalnotia.gr.driver.ui.mainactivity.viewmodel.MainViewModel
import ru.zalnotia.gr.driver.ui.mainactivity.viewmodel.MainViewModelState
import ru.zalnotia.gr.driver.ui.mainactivity.viewmodel.MainViewModelState.GoBackInfo
import ru.zalnotia.gr.driver.utils.LocationPermissionHelper
import ru.zalnotia.gr.driver.utils.notContains
import ru.zalnotia.gr.driver.utils.toLocalDate

/**
 * Hilt injects this activity, including the ViewModel from viewModels(). The three interfaces
 * supply callbacks for fragments (order claim help, the one-shot scroll target) and for in-app
 * update downloads.
 */
@AndroidEntryPoint
class MainActivity: Hilt_MainActivity(), OnboardingUseCase.OnboardingProcessor, OnStartActionsProvider, InAppUpdate.Listener {

    /**
     * Both lateinit fields are assigned early in onCreate; touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    /**
     * Set from an intent extra and handed out once through needScrollToNewOrderId, which clears it
     * on read.
     */
    var newOrderIdToScroll: String? = null

    /**
     * Runs once when the claim help dialog's stops button is clicked, then is cleared.
     */
    private var onOrderClaimHelpHideListener: (() -> Unit)? = null
    /**
     * True from onOrderClaimHelpShow until that dialog's stops button is clicked.
     */
    private var orderClaimHelpScreenIsShownNow = false

    /**
     * Set only when the user turns the switch on and cleared after every visibility state. The
     * checklist dialog therefore follows only a user-started change, not intent-driven or
     * server-driven ones.
     */
    var userInitiatedVisibilityOn = false

    /**
     * Scoped to this activity, so the helper binders and fragments share one instance.
     */
    internal val viewModel: MainViewModel by viewModels()
    /**
     * Created in onCreate and then fed onResume, onActivityResult and onDestroy.
     */
    private lateinit var inAppUpdate: InAppUpdate
    /**
     * Mirrors state.canGoBack. Until the first value arrives, the default No makes onBackPressed
     * ignore the back key.
     */
    var goBackInfo: GoBackInfo = GoBackInfo.No

    // The permission result is not used
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs whether this is a fresh start (null bundle) or a re-creation.
        Log.d("MainActivityOnCreate. SavedInstanceState: ", savedInstanceState.toString())

        // Must exist before onResume, which calls inAppUpdate.onResume().
        inAppUpdate = InAppUpdate(this)

        // Force light mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Starts the settings refresh before the UI is built, so results can arrive while the
        // layout inflates.
        viewModel.refreshServerSettings()

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The lookup finds the NavController through the view hierarchy, so it only works after
        // setContentView above.
        val navHostFragment = findNavController(R.id.fragmentContainerView)
        navController = navHostFragment
        binding.bottomNavigationView.setupWithNavController(navController)

        // Each navigation reports the new destination id to the ViewModel, which holds it as
        // shared state.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            viewModel.setCurrentDestination(destination.id)
        }

        // Both binders run after navController and binding are set, because they receive them
        // directly.
        MainActivityVisibilityManager(this, binding, viewModel).bindVisibility()
        MainActivityEvents(lifecycleScope, this, viewModel, binding, navController, supportFragmentManager).bindEvents()

        // On logout, redirects to login unless the user is already on the password creation or
        // reset screen.
        observe (viewModel.state.isLoggedIn) { loggedIn ->
            if (!loggedIn) {
                // When notContains reports false, the current destination is one of these two
                // screens, and the jump is skipped.
                if (!listOf(R.id.newPasswordCreationFragment, R.id.resetPasswordFragment).notContains(navController.currentDestination?.id)) {
                    return@observe
                }
                val action = MainGraphDirections.navigateToLogin()
                navController.navigate(action)
            }
        }

        // SwipeRefreshLayout blocks the gesture when this returns true. The fragment's answer is
        // negated: a fragment that allows refresh yields false. With no BaseFragment shown, the
        // result is false and the gesture is allowed.
        binding.pullToRefreshLayout.setOnChildScrollUpCallback { parent, child ->
            val fragment = getCurrentFragment()
            val canPullToRefresh = fragment?.canPullToRefresh()?.not() ?: false
            canPullToRefresh
        }
        // A fragment that returns true from refresh() has handled the pull itself, so the spinner
        // is stopped here. Otherwise the ViewModel reloads everything.
        binding.pullToRefreshLayout.setOnRefreshListener {
            val fragment = getCurrentFragment()
            if (fragment?.refresh() == true) {
                binding.pullToRefreshLayout.isRefreshing = false
                return@setOnRefreshListener
            }
            viewModel.refreshAll()
        }
        observe (viewModel.state.pullToRefreshIsEnabled) { enabled ->
            binding.pullToRefreshLayout.isEnabled = enabled
        }

        // These three observers share configureBottomMenuBadge, each for its own menu item id.
        observe (viewModel.state.stopsCount) { count: Int ->
            configureBottomMenuBadge(count, R.id.stopsFragment)
        }

        observe (viewModel.state.newOrdersCount) { count: Int ->
            configureBottomMenuBadge(count, R.id.newOrdersFragment)
        }

        observe (viewModel.state.driverDispatcherChatMessagesCount) { count: Int ->
            configureBottomMenuBadge(count, R.id.chatFragment)
        }

        // Only the on path sets userInitiatedVisibilityOn, and it does so before the ViewModel
        // call so the next visibility state sees it.
        binding.visibilitySwitch.setOnCheckedChangeListener { checked: Boolean ->
            if (checked) {
                userInitiatedVisibilityOn = true
                viewModel.setDriverVisible(this)
            } else {
                viewModel.setDriverInvisible()
            }
        }
        observe (viewModel.state.driverVisibilityInfo) { driverVisibilityInfo: MainViewModelState.VisibilityInfo ->
            binding.visibilitySwitch.setIsOnState(driverVisibilityInfo.isVisible)
            // Example: the user turns the switch on, the new state is visible and has two
            // checklist items, so the dialog shows them. A state with an empty checklist, or one
            // not started by the user, shows nothing.
            if (userInitiatedVisibilityOn && driverVisibilityInfo.isVisible && driverVisibilityInfo.checklist.isNotEmpty()) {
                ChecklistForDriversDialog().setList(driverVisibilityInfo.checklist)
                    .show(supportFragmentManager, null)
            }
            userInitiatedVisibilityOn = false
        }

        // Service start and stop follow serviceIsRunning only while the activity is resumed.
        // Values emitted while paused are not acted on until the next resume.
        lifecycleScope.launch {
            // "repeatOnLifecycle" launches the block in a new coroutine every time the
            // lifecycle is in the RESUMED state and cancels it when it leaves that state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.serviceIsRunning.collect { v ->
                    if (v) {
                        // Failures to start or stop the service are recorded and not rethrown, so
                        // a rejected start does not crash the activity.
                        try {
                            startService(Intent(this@MainActivity, MainService::class.java))
                        } catch (e: Exception) {
                            Crashlytics.recordException(e)
                        }
                    } else {
                        try {
                            stopService(Intent(this@MainActivity, MainService::class.java))
                        } catch (e: Exception) {
                            Crashlytics.recordException(e)
                        }
                    }
                }
            }
        }

        // Keeps the latest back rule for onBackPressed, which runs outside any coroutine.
        observe(viewModel.state.canGoBack) {
            goBackInfo = it
        }

        binding.visibilityOnboardingLayout.gotIt.setOnClickListener {
            viewModel.visibilityOnBoardingOnGotItClick()
        }

        // Runs last so the tabs, navController and ViewModel are ready for whatever the launch
        // intent asks.
        checkActionsToDoOnStart(intent)
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if(Build.VERSION.SDK_INT >= 33) requestNotificationPermissions()
    }

    /**
     * Counts above zero show a badge with that number, for example 3 shows "3". Zero or below
     * removes the badge entirely instead of showing 0.
     */
    private fun configureBottomMenuBadge(count: Int, fragmentLayoutRes: Int) {
        if (count > 0) {
            val badgeDrawable: BadgeDrawable = binding.bottomNavigationView.getOrCreateBadge(fragmentLayoutRes)
            badgeDrawable.number = count
            badgeDrawable.isVisible = true
            badgeDrawable.backgroundColor =
                resources.getColor(R.color.bottom_nav_menu_count_badge, theme)
            badgeDrawable.badgeTextColor = resources.getColor(R.color.white, theme)
        } else {
            binding.bottomNavigationView.removeBadge(fragmentLayoutRes)
        }
    }

    /**
     * Handles the extras in a fixed order, and later tab selections win. For example, an intent
     * carrying both the history and the chat flags ends on the chat tab. Each handled extra is
     * removed so the same intent cannot trigger it twice.
     */
    private fun checkActionsToDoOnStart(intentToCheck: Intent) {
        Log.d("MainActivityNewIntent. Intent: ", intent.toString())
        // A missing key gives the default -1 and missing extras give null; both are skipped, so
        // only ids of 0 or more are dismissed.
        intentToCheck.extras?.getInt("notificationIdToDismiss", -1).let {
            if (it != null) {
                if (it >= 0) {
                    NotificationsManager.dismissNotification(this, it, true)
                }
            }
        }
        // Selects the stops tab first, so the order screen opens on top of that tab's stack.
        intentToCheck.extras?.getString(INTENT_ACTION_OPEN_ORDER_WITH_ID).let {
            Log.d("MainActivityNewIntent. OrderId: ", it.toString())
            if (it != null) {
                intentToCheck.removeExtra(INTENT_ACTION_OPEN_ORDER_WITH_ID)
                binding.bottomNavigationView.selectedItemId = R.id.stopsFragment
                val action = MainGraphDirections.actionGlobalOrderFragment(it)
                navController.navigate(action)
            }
        }
        intentToCheck.extras?.getString(INTENT_ACTION_OPEN_NEW_ORDERS_SCREEN_WITH_SCROLL_TO_ID).let {
            Log.d("MainActivityNewIntent. NewOrderId: ", it.toString())
            if (it != null) {
                intentToCheck.removeExtra(INTENT_ACTION_OPEN_NEW_ORDERS_SCREEN_WITH_SCROLL_TO_ID)
                // Stored before switching tabs so the new orders screen can read it through
                // needScrollToNewOrderId once it appears.
                newOrderIdToScroll = it
                binding.bottomNavigationView.selectedItemId = R.id.newOrdersFragment
            }
        }
        intentToCheck.extras?.getBoolean(INTENT_ACTION_OPEN_MY_ROUTE_SCREEN).let {
            Log.d("MainActivityNewIntent. showMyRouteScreen: ", it.toString())
            if (it == true) {
                intentToCheck.removeExtra(INTENT_ACTION_OPEN_MY_ROUTE_SCREEN)
                binding.bottomNavigationView.selectedItemId = R.id.stopsFragment
            }
        }
        intentToCheck.extras?.getBoolean(INTENT_ACTION_OPEN_HISTORY_SCREEN).let {
            Log.d("MainActivityNewIntent. openHistory: ", it.toString())
            if (it == true) {
                intentToCheck.removeExtra(INTENT_ACTION_OPEN_HISTORY_SCREEN)
                binding.bottomNavigationView.selectedItemId = R.id.historyFragment
            }
        }
        intentToCheck.extras?.getBoolean(INTENT_ACTION_TURN_ON_VISIBILITY).let {
            Log.d("MainActivityNewIntent. turnOnVisibility: ", it.toString())
            if (it == true) {
                intentToCheck.removeExtra(INTENT_ACTION_TURN_ON_VISIBILITY)
                // Goes straight to the ViewModel without setting userInitiatedVisibilityOn, so no
                // checklist dialog follows.
                viewModel.setDriverVisible(this)
            }
        }
        intentToCheck.extras?.getBoolean(INTENT_ACTION_TURN_OFF_VISIBILITY).let {
            Log.d("MainActivityNewIntent. turnOffVisibility: ", it.toString())
            if (it == true) {
                intentToCheck.removeExtra(INTENT_ACTION_TURN_OFF_VISIBILITY)
                viewModel.setDriverInvisible()
            }
        }
        intentToCheck.extras?.getBoolean(INTENT_ACTION_OPEN_NEW_ORDERS_SCREEN).let {
            Log.d("MainActivityNewIntent. openNewOrdersScreen: ", it.toString())
            if (it == true) {
                intentToCheck.removeExtra(INTENT_ACTION_OPEN_NEW_ORDERS_SCREEN)
                binding.bottomNavigationView.selectedItemId = R.id.newOrdersFragment
            }
        }
        intentToCheck.extras?.getBoolean(INTENT_ACTION_OPEN_CHAT).let {
            Log.d("MainActivityNewIntent. openChatScreen: ", it.toString())
            if (it == true) {
                intentToCheck.removeExtra(INTENT_ACTION_OPEN_CHAT)
                binding.bottomNavigationView.selectedItemId = R.id.chatFragment
            }
        }
        intentToCheck.extras?.getBoolean(INTENT_ORDER_CANCELLED).let {
            Log.d("MainActivityNewIntent. orderCancelledEvent: ", it.toString())
            if (it == true) {
                intentToCheck.removeExtra(INTENT_ORDER_CANCELLED)
                // Missing keys fall back to the given default, so these values are null only when
                // the extras themselves are gone.
                val orderCancelledOrderId = intentToCheck.extras?.getString(INTENT_ORDER_CANCELLED_ORDER_ID, "")
                val orderCancelledDate = intentToCheck.extras?.getString(INTENT_ORDER_CANCELLED_DATE, "")
                if (orderCancelledOrderId != null && orderCancelledDate != null) {
                    try {
                        // The pattern expects year-month-day, a space, then
                        // hours:minutes:seconds.milliseconds. A string that does not match makes
                        // parse throw, and the exception is only recorded.
                        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss.SSS", Locale.ENGLISH)
                        val date: Date = dateFormat.parse(orderCancelledDate)
                        // Only the calendar day is kept and passed, with the order id, to open
                        // that order in history.
                        val startDate: LocalDate = date.toLocalDate()
                        viewModel.gotoHistoryOrder(orderCancelledOrderId, startDate)
                    } catch (e: Exception) {
                        Crashlytics.recordException(e)
                    }
                }
            }
        }
    }

    /**
     * Asks at most when the repository permits it. The current time is written before the
     * permission check, so it is stored even when the permission is already granted.
     */
    private fun requestNotificationPermissions() {
        val userInfoRepository = UserInfoRepository(this)
        val notificationRequestAllowed = userInfoRepository.readTimeRequestPonNotification()
        if (!notificationRequestAllowed) return

        userInfoRepository.writeTimeRequestPonNotification(System.currentTimeMillis())

        // Check if the app has post-notification permission. If not, request for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED) {
            // Directly ask for the permission
            requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }

    /**
     * The NavHostFragment's primary navigation fragment is the visible destination. Any
     * destination that is not a BaseFragment gives null.
     */
    private fun getCurrentFragment(): BaseFragment? {
        val fragment = supportFragmentManager
            .findFragmentById(R.id.fragmentContainerView)?.childFragmentManager?.primaryNavigationFragment
        return fragment as? BaseFragment
    }

    override fun onBackPressed() {
        // No swallows the back press. CanGoBack navigates to its action when one is set, and falls
        // back to default back handling when the action is null.
        when(val goBackInfo = goBackInfo) {
            GoBackInfo.No -> {}
            is GoBackInfo.CanGoBack -> {
                goBackInfo.action?.let {
                    navController.navigate(it)
                } ?: super.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with activityStop in onPause, so the ViewModel sees foreground time only between
        // these two.
        viewModel.activityStart()
        // Checked on every resume, so permission changes made in system settings are picked up on
        // return.
        checkLocationPermissions()
        inAppUpdate.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppUpdate.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        viewModel.activityStop()
    }

    override fun onNewIntent(intent: Intent) {
        // Extras are handled before super. getIntent() is not replaced here, so only the new
        // intent's extras are read.
        checkActionsToDoOnStart(intent)
        super.onNewIntent(intent)
    }

    /**
     * Reports the help as shown synchronously, before the dialog appears, and switches to the
     * stops tab beneath it.
     */
    override fun onOrderClaimHelpShow(isShown: (Boolean) -> Unit) {
        isShown(true)
        binding.bottomNavigationView.selectedItemId = R.id.stopsFragment
        orderClaimHelpScreenIsShownNow = true
        OrderClaimHelpDialogFragment().setOnStopsButtonClick {
            onOrderClaimHelpHideListener?.invoke()
            onOrderClaimHelpHideListener = null
            orderClaimHelpScreenIsShownNow = false
        }.show(supportFragmentManager, null)
    }

    override fun setOnOrderClaimHelpHideListener(listener: () -> Unit) {
        onOrderClaimHelpHideListener = listener
    }

    /**
     * Lets fragments ask whether the claim help dialog is still open.
     */
    override fun orderClaimHelpScreenIsShownNow(): Boolean = orderClaimHelpScreenIsShownNow

    private fun checkLocationPermissions() {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the call is cancelled if the activity is destroyed first.
            viewModel.setLocationPermissionSettings(
                LocationPermissionHelper.locationPermissionsIsGranted(this@MainActivity),
                LocationPermissionHelper.preciseLocationIsOn(this@MainActivity),
                this@MainActivity
            )
        }
    }

    @Deprecated("needForInAppUpdates")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        inAppUpdate.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * One-shot read. After an intent sets the id, the first read returns it and later reads return
     * null until another intent sets a new one.
     */
    override val needScrollToNewOrderId: String?
        get() {
            val id = newOrderIdToScroll
            newOrderIdToScroll = null
            return id
        }

    override fun onFlexibleUpdateDownloadCompleted(restartAction: () -> Unit) {
        val message = "An update has just been downloaded."

        // Stays up until dismissed, and the restart runs only when the action is tapped.
        val snackbar = Snackbar
            .make(binding.root, message, Snackbar.LENGTH_INDEFINITE)
            .setAction("RESTART") {
                restartAction()
            }
            .setActionTextColor(Color.WHITE)
        // Anchoring keeps the snackbar above the anchor view rather than over the bottom menu.
        snackbar.anchorView = binding.snackbarAnchorView
        snackbar.show()
    }

    /**
     * Intent extra keys. Order and scroll ids and the cancellation id and date are strings, the
     * dismiss id is an Int, and the other keys are read as booleans that act only when true.
     */
    companion object {
        const val INTENT_ACTION_OPEN_ORDER_WITH_ID = "intentActionOpenOrderWithId"
        const val INTENT_ACTION_OPEN_NEW_ORDERS_SCREEN_WITH_SCROLL_TO_ID = "intentActionOpenNewOrdersScreenWithScrollToId"
        const val INTENT_ACTION_OPEN_NEW_ORDERS_SCREEN = "intentActionOpenNewOrdersScreen"
        const val INTENT_ACTION_OPEN_HISTORY_SCREEN = "intentActionOpenHistoryScreen"
        const val INTENT_ACTION_OPEN_MY_ROUTE_SCREEN = "intentActionOpenMyRouteScreen"
        const val INTENT_ACTION_TURN_ON_VISIBILITY = "intentActionTurnOnVisibility"
        const val INTENT_ACTION_TURN_OFF_VISIBILITY = "intentActionTurnOffVisibility"
        const val INTENT_ACTION_OPEN_CHAT = "intentActionOpenChat"
        const val INTENT_ORDER_CANCELLED = "intentOrderCancelled"
        const val INTENT_ORDER_CANCELLED_ORDER_ID = "intentOrderCancelledOrderId"
        const val INTENT_ORDER_CANCELLED_DATE = "intentOrderCancelledDate"
    }
}
