/*
 * Keeps the driver's account, session, chat and app-state values on the device in two stores: a
 * SharedPreferences file that is read and written synchronously through one shared Editor, and a
 * Preferences DataStore whose values are exposed as Flows and changed through suspend functions.
 * Each DataStore Flow maps one key, or one pair of keys, and drops repeats, so its collectors
 * react only when that value changes. Login state is mirrored into a StateFlow that saveIsLoggedIn
 * keeps in step with the stored flag. Pausing and resuming the app open and clear an inactivity
 * start point, whose coordinates are copied from the DataStore location by a chain of background
 * coroutines. clearDataOnLogout empties the DataStore but removes only the session and chat
 * entries from SharedPreferences.
 */
package ru.zalnotia.gr.driver.repositories

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.data.ChecklistForDrivers
import ru.zalnotia.gr.driver.data.ServerSettings
import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase

@Singleton
class UserInfoRepository @Inject constructor(context: Context) {

    /**
     * The delegate creates the DataStore on first access. SharedPreferences below uses the same
     * name, but it is a separate file, so a key written in one store is never visible in the
     * other.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = SHARED_PREF_FILE_NAME)

    private val dataStore: DataStore<Preferences> = context.dataStore
    private val sharedPreferences = context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE)
    /**
     * One Editor is shared by every writer. Each put or remove is followed by apply, which makes
     * the change visible to sharedPreferences reads at once and queues it for disk.
     */
    private val editor = sharedPreferences.edit()
    /**
     * Runs on the IO dispatcher under a SupervisorJob, so a failure in one launched start-point
     * job does not cancel the scope or any later job.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Holds the job most recently launched for the inactivity start point. Each new job waits for
     * or cancels this one, so coordinate writes and removals happen in call order.
     */
    private var startPointJob: Job? = null

    /**
     * Seeded from disk at construction. This works only because sharedPreferences is initialized
     * above: property initializers run top to bottom, so moving this line higher would read an
     * uninitialized field.
     */
    private val _isLoggedIn =
        MutableStateFlow(isLoggedIn())

    /**
     * Read-only view of the login flag. It changes only when saveIsLoggedIn runs.
     */
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn


    /**
     * Missing keys map to false. distinctUntilChanged stops writes to other DataStore keys from
     * re-emitting the same value here.
     */
    val returnRoutingIsOn = dataStore.data.map { preferences ->
        preferences[RETURN_ROUTING_IS_ON] ?: false
    }.distinctUntilChanged()

    val additionalNotificationsIsOn = dataStore.data.map { preferences ->
        preferences[ADDITIONAL_NOTIFICATIONS_IS_ON] ?: false
    }.distinctUntilChanged()

    /**
     * Unlike the properties around it, this builds a new Flow on every call; each of those Flows
     * maps the same key.
     */
    fun getUniqueNotificationSoundForNewOrdersIsOn() = dataStore.data.map { preferences ->
        preferences[UNIQUE_NOTIFICATION_SOUND_FOR_NEW_ORDERS_IS_ON] ?: false
    }.distinctUntilChanged()

    fun getUniqueNotificationSoundForAssignedOrdersIsOn() = dataStore.data.map { preferences ->
        preferences[UNIQUE_NOTIFICATION_SOUND_FOR_ASSIGNED_ORDERS_IS_ON] ?: false
    }.distinctUntilChanged()

    val isVisible = dataStore.data.map { preferences ->
        preferences[IS_VISIBLE] ?: false
    }.distinctUntilChanged()

    /**
     * Missing coordinates default to 0.0, so before any saveLocation this emits LatLng(0.0, 0.0)
     * rather than nothing.
     */
    val location = dataStore.data.map { preferences ->
        LatLng(preferences[LATITUDE] ?: 0.0, preferences[LONGITUDE] ?: 0.0)
    }.distinctUntilChanged()

    /**
     * Gson returns null for a null string, so this emits null until saveServerSettings has stored
     * JSON. Repeats are compared on the parsed objects using equals.
     */
    fun getServerSettings() = dataStore.data.map { preferences ->
        Gson().fromJson(preferences[SERVER_SETTINGS], ServerSettings::class.java)
    }.distinctUntilChanged()

    /**
     * Built once, from a single getServerSettings Flow.
     */
    val driverDispatcherChatIsAvailableOnServer = ChatAvailableFlow(getServerSettings())

    fun getChecklistForDrivers() = dataStore.data.map { preferences ->
        Gson().fromJson(preferences[CHECKLIST_FOR_DRIVERS], ChecklistForDrivers::class.java)
    }.distinctUntilChanged()

    /**
     * A missing key emits null. A stored date that is not ISO text makes toDriverRatingInfo throw
     * inside the Flow.
     */
    val lastDriverRating = dataStore.data.map { preferences ->
        preferences[LAST_DRIVER_RATING]?.let {
            Gson().fromJson(it, RatingInfoInternalFormat::class.java).toDriverRatingInfo()
        }
    }.distinctUntilChanged()

    /**
     * Defaults to true, unlike the other flags, so a fresh install counts as enabled.
     * setLocationServiceIsEnabled compares new values against this one.
     */
    val locationServiceIsEnabled = dataStore.data.map { preferences ->
        preferences[LOCATION_SERVICE_IS_ENABLED] ?: true
    }.distinctUntilChanged()

    /**
     * Returns an empty string, not null, when no session is stored.
     */
    val sessionKey: String get() {
        return sharedPreferences.getString(SESSION_KEY, "") ?: ""
    }

    /**
     * Writes the creation time and then the key. removeSessionKey clears the same pair, so the two
     * values are set and removed together.
     */
    fun saveSessionKey(sessionKey: String) {
        editor.putString(SESSION_CREATE_TIME, LocalDateTime.now().toString()).apply()
        editor.putString(SESSION_KEY, sessionKey).apply()
    }

    fun removeSessionKey() {
        editor.remove(SESSION_CREATE_TIME).apply()
        editor.remove(SESSION_KEY).apply()
    }

    val sessionCreateTime: LocalDateTime? get() {
        // A missing value returns null without being reported; only text that fails to parse is
        // sent to Crashlytics.
        val dateString = sharedPreferences.getString(SESSION_CREATE_TIME, null) ?: return null

        return try {
            LocalDateTime.parse(dateString)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }
    }

    val login: String get() {
        return sharedPreferences.getString(LOGIN, "") ?: ""
    }

    fun saveLogin(login: String) {
        editor.putString(LOGIN, login).apply()
    }

    val password: String get() {
        return sharedPreferences.getString(PASSWORD, "") ?: ""
    }

    fun savePassword(password: String) {
        editor.putString(PASSWORD, password).apply()
    }

    val company: String get() {
        return sharedPreferences.getString(COMPANY, "") ?: ""
    }

    fun saveCompany(company: String) {
        editor.putString(COMPANY, company).apply()
    }

    val serverUrl: String get() {
        return sharedPreferences.getString(SERVER_URL, "") ?: ""
    }

    fun saveServerUrl(serverUrl: String) {
        editor.putString(SERVER_URL, serverUrl).apply()
    }

    fun removeServerUrl() {
        editor.remove(SERVER_URL).apply()
    }

    /**
     * Declared nullable, but getString is given "" as its default, so an unset tenant reads as "".
     */
    val tenantId: String? get() {
        return sharedPreferences.getString(TENANT_ID, "")
    }

    fun saveTenantId(tenantId: String) {
        editor.putString(TENANT_ID, tenantId).apply()
    }

    fun removeTenantId() {
        editor.remove(TENANT_ID).apply()
    }

    fun getFMSToken(): String {
        return sharedPreferences.getString(FMS_TOKEN, "") ?: ""
    }

    fun saveFMSToken(token: String) {
        editor.putString(FMS_TOKEN, token).apply()
    }

    fun removeFMSToken(token: String) {
        editor.remove(FMS_TOKEN).apply()
    }

    /**
     * The isLoggedIn property already compiles to a JVM getter named isLoggedIn(), so this
     * function needs another JVM name to avoid a clash.
     */
    @JvmName("isLoggedIn_2")
    fun isLoggedIn(): Boolean = sharedPreferences.getBoolean(IS_LOGGED_IN, false)

    /**
     * Writes the flag, then updates the StateFlow, so observers and later isLoggedIn() reads
     * agree. Setting a value equal to the current one emits nothing.
     */
    fun saveIsLoggedIn(value: Boolean) {
        editor.putBoolean(IS_LOGGED_IN, value).apply()
        _isLoggedIn.value = value
    }

    fun getShowHelpScreenOnClaimOrderCount(): Int {
        return sharedPreferences.getInt(SHOW_HELP_SCREEN_ON_CLAIM_ORDER_COUNT, 0)
    }

    fun saveShowHelpScreenOnClaimOrderCount(value: Int) {
        editor.putInt(SHOW_HELP_SCREEN_ON_CLAIM_ORDER_COUNT, value).apply()
    }

    fun getShowVisibilityOnboardingCount(): Int {
        return sharedPreferences.getInt(SHOW_VISIBILITY_ONBOARDING_COUNT, 0)
    }

    fun getAppPausedDateTime(): LocalDateTime? {
        // There is no early return for a missing value here, so both "nothing stored" and "text
        // that is not an ISO date-time" end in the catch and return null.
        val dateString = sharedPreferences.getString(APP_PAUSED_DATETIME, null)

        return try {
            LocalDateTime.parse(dateString)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }
    }

    /**
     * Stores the pause time, then opens a new inactivity start point. The start-point time is
     * written before this returns; the coordinates are written later, on the scope.
     */
    fun saveAppPausedNow(){
        editor.putString(APP_PAUSED_DATETIME, LocalDateTime.now().toString()).apply()

        saveNewStartPointOfCheckingDriverInactive()
    }

    fun saveAppResumedNow(){
        // Passing null to putString removes the key, so getAppPausedDateTime returns null after a
        // resume.
        editor.putString(APP_PAUSED_DATETIME, null).apply()

        removeStartPointOfCheckingDriverInactive()
    }

    //driver activity monitoring-section===========================================================
    fun saveNewStartPointOfCheckingDriverInactive(){

        // Captures the previous job before replacing it so the new job can wait for it. Joining
        // stops an older save from writing its coordinates after this one.
        val previousJob = startPointJob
        startPointJob = scope.launch {
            previousJob?.join()

            Log.d("driverActivityMonitoring", "NewStartPointOfCheckingDriverInactive")
            // Each location.first() call reads the current DataStore snapshot, so the logged and
            // stored values come from separate reads.
            Log.d("driverActivityMonitoring", "latitude: ${location.first().latitude}")
            Log.d("driverActivityMonitoring", "latitude: ${location.first().longitude}")
            // Coordinates are stored as floats, which keep about 7 significant digits, so a
            // latitude such as 55.123456789 reads back near 55.12346.
            editor.putFloat(START_POINT_OF_CHECKING_DRIVER_INACTIVE_LATITUDE, location.first().latitude.toFloat()).apply()
            editor.putFloat(START_POINT_OF_CHECKING_DRIVER_INACTIVE_LONGITUDE, location.first().longitude.toFloat()).apply()
        }

        // Written synchronously, before the launched job stores coordinates. For a short time the
        // start time can exist while getStartPointOfCheckingDriverInactiveLocation still returns
        // null.
        editor.putString(START_POINT_OF_CHECKING_DRIVER_INACTIVE_TIME, LocalDateTime.now().toString()).apply()
    }

    fun removeStartPointOfCheckingDriverInactive(){
        val previousJob = startPointJob
        startPointJob = scope.launch {
            // Cancelling stops a pending save at its next suspension point, the location.first()
            // call. cancelAndJoin also waits for that save to end, so the removal below always
            // comes after any write it still makes.
            previousJob?.cancelAndJoin()
            Log.d("driverActivityMonitoring", "removeStartPointOfCheckingDriverInactive")
            editor.remove(START_POINT_OF_CHECKING_DRIVER_INACTIVE_LATITUDE).apply()
            editor.remove(START_POINT_OF_CHECKING_DRIVER_INACTIVE_LONGITUDE).apply()
        }

        editor.remove(START_POINT_OF_CHECKING_DRIVER_INACTIVE_TIME).apply()
    }

    fun getStartPointOfCheckingDriverInactiveLocation(): LatLng? {
        // Requires both keys, because latitude and longitude are written by separate apply calls.
        // The 0f defaults in the else branch are therefore never used.
        if (!sharedPreferences.contains(START_POINT_OF_CHECKING_DRIVER_INACTIVE_LATITUDE)
            || !sharedPreferences.contains(START_POINT_OF_CHECKING_DRIVER_INACTIVE_LONGITUDE)) {
                return null
        } else {
            return LatLng(
                sharedPreferences.getFloat(START_POINT_OF_CHECKING_DRIVER_INACTIVE_LATITUDE, 0f).toDouble(),
                sharedPreferences.getFloat(START_POINT_OF_CHECKING_DRIVER_INACTIVE_LONGITUDE, 0f).toDouble()
            )
        }
    }

    fun getStartPointOfCheckingDriverInactiveTime(): LocalDateTime? {
        // Returns null when the value is missing or cannot be parsed, as in getAppPausedDateTime.
        val dateString = sharedPreferences.getString(START_POINT_OF_CHECKING_DRIVER_INACTIVE_TIME, null)

        return try {
            LocalDateTime.parse(dateString)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }
    }
    //=============================================================================================

    fun getVisibilityOnLastTimeNotify(): LocalDateTime? {
        val dateString = sharedPreferences.getString(VISIBILITY_ON_LAST_TIME_NOTIFY, null)

        return try {
            LocalDateTime.parse(dateString)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }
    }

    fun saveVisibilityOnNotifyNow(){
        editor.putString(VISIBILITY_ON_LAST_TIME_NOTIFY, LocalDateTime.now().toString()).apply()
    }

    fun saveShowVisibilityOnboardingCount(value: Int) {
        editor.putInt(SHOW_VISIBILITY_ONBOARDING_COUNT, value).apply()
    }

    val userAgentInfo: String? get() = sharedPreferences.getString(USER_AGENT_INFO, null)

    fun saveUserAgentInfo(info: String?) {
        editor.putString(USER_AGENT_INFO, info).apply()
    }

    /**
     * Defaults to true, so the tutorial counts as needed until saveNeedShowTutorial(false) is
     * called.
     */
    val needShowTutorial: Boolean get() = sharedPreferences.getBoolean(NEED_SHOW_TUTORIAL, true)

    fun saveNeedShowTutorial(value: Boolean) {
        editor.putBoolean(NEED_SHOW_TUTORIAL, value).apply()
    }

    val batchUpdatesOrdersIsAvailable: Boolean get() {
        return sharedPreferences.getBoolean(BATCH_UPDATES_ORDERS_IS_AVAILABLE, false)
    }

    fun saveBatchUpdatesOrdersIsAvailable(value: Boolean) {
        editor.putBoolean(BATCH_UPDATES_ORDERS_IS_AVAILABLE, value).apply()
    }
    //Chat====================================================================
    val dispatcherChatUrl: String? get() {
        return sharedPreferences.getString(DISPATCHER_CHAT_URL, null)
    }

    fun saveDispatcherChatName(value: String) {
        editor.putString(DISPATCHER_CHAT_NAME, value).apply()
    }

    fun getDispatcherChatName(): String {
        return sharedPreferences.getString(DISPATCHER_CHAT_NAME, "") ?: ""
    }

    fun saveDispatcherChatUrl(value: String) {
        editor.putString(DISPATCHER_CHAT_URL, value).apply()
    }

    fun saveChatArchived(status: Boolean) {
        editor.putBoolean(CHAT_ARCHIVED, status).apply()
    }

    fun getChatArchived(): Boolean {
        // An unset value counts as archived.
        val defaultValue = true
        return sharedPreferences.getBoolean(CHAT_ARCHIVED, defaultValue)
    }

    /**
     * This private remover and the ones below are used only by clearDataOnLogout.
     */
    private fun removeDispatcherChatUrl() {
        editor.remove(DISPATCHER_CHAT_URL).apply()
    }

    val dispatcherChatToken: String? get() {
        return sharedPreferences.getString(DISPATCHER_CHAT_TOKEN, null)
    }

    fun saveDispatcherChatToken(value: String) {
        editor.putString(DISPATCHER_CHAT_TOKEN, value).apply()
    }

    fun writeTimeRequestPonNotification(time: Long) {
        editor.putLong(TIME_REQUEST_PON_NOTIFICATION, time).apply()
    }

    fun readTimeRequestPonNotification(): Boolean {
        val readTime = sharedPreferences.getLong(TIME_REQUEST_PON_NOTIFICATION, 0)
        // Returns true when more than 24 hours (86,400,000 ms) have passed since the stored time.
        // With nothing stored, the value is 0, so the difference is the current epoch time and the
        // result is true. If the time was written at T, a read at T+23 h gives false and a read at
        // T+25 h gives true.
        return (System.currentTimeMillis() - readTime) > 1000 * 60 * 60 * 24
    }

    private fun removeDispatcherChatToken() {
        editor.remove(DISPATCHER_CHAT_TOKEN).apply()
    }

    fun getDispatcherChatTokenExpiresAt(): LocalDateTime? {
        // Returns null when the value is missing or cannot be parsed; the value is saved as ISO
        // text by saveDispatcherChatTokenExpiresAt.
        val dateString = sharedPreferences.getString(DISPATCHER_CHAT_TOKEN_EXPIRES_AT, null)

        return try {
            LocalDateTime.parse(dateString)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }
    }

    fun saveDispatcherChatTokenExpiresAt(value: LocalDateTime) {
        editor.putString(DISPATCHER_CHAT_TOKEN_EXPIRES_AT, value.toString()).apply()
    }

    private fun removeDispatcherChatTokenExpiresAt() {
        editor.remove(DISPATCHER_CHAT_TOKEN_EXPIRES_AT).apply()
    }

    val chatUserId: String? get() {
        return sharedPreferences.getString(CHAT_USER_ID, null)
    }

    fun saveChatUserId(value: String) {
        editor.putString(CHAT_USER_ID, value).apply()
    }

    private fun removeChatUserId() {
        editor.remove(CHAT_USER_ID).apply()
    }

    val chatUserNickname: String? get() {
        return sharedPreferences.getString(CHAT_USER_NICKNAME, null)
    }

    fun saveChatUserNickname(value: String) {
        editor.putString(CHAT_USER_NICKNAME, value).apply()
    }

    private fun removeChatUserNickname() {
        editor.remove(CHAT_USER_NICKNAME).apply()
    }
    //========================================================================
    fun savePushStatusRefreshTime(time: Long) {
        editor.putLong(PUSH_API_ORDER_STATUS_REFRESH_TIME, time).apply()
    }

    fun getPushStatusRefreshTime(): Long {
        return sharedPreferences.getLong(PUSH_API_ORDER_STATUS_REFRESH_TIME, 0)
    }

    val lastRateTheAppTime: LocalDateTime? get() {
        // Like sessionCreateTime: a missing value returns null without a report.
        val dateString = sharedPreferences.getString(LAST_RATE_THE_APP_TIME, null) ?: return null

        return try {
            LocalDateTime.parse(dateString)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }
    }

    fun saveLastRateTheAppTime(value: LocalDateTime) {
        editor.putString(LAST_RATE_THE_APP_TIME, value.toString()).apply()
    }

    suspend fun setReturnRoutingState(isOn: Boolean){
        dataStore.edit { preferences ->
            preferences[RETURN_ROUTING_IS_ON] = isOn
        }
    }

    suspend fun setAdditionalNotifications(isOn: Boolean){
        dataStore.edit { preferences ->
            preferences[ADDITIONAL_NOTIFICATIONS_IS_ON] = isOn
        }
    }

    suspend fun setUniqueNotificationSoundForNewOrders(isOn: Boolean){
        dataStore.edit { preferences ->
            preferences[UNIQUE_NOTIFICATION_SOUND_FOR_NEW_ORDERS_IS_ON] = isOn
        }
    }

    suspend fun setUniqueNotificationSoundForAssignedOrders(isOn: Boolean){
        dataStore.edit { preferences ->
            preferences[UNIQUE_NOTIFICATION_SOUND_FOR_ASSIGNED_ORDERS_IS_ON] = isOn
        }
    }

    suspend fun getIsVisible(): Boolean {
        // Reads the current value once and returns; it does not keep collecting.
        return isVisible.first()
    }

    // Toggles the stored visibility
    suspend fun setVisibility(){
        // The read and the flip happen in one edit transaction, and DataStore runs edits one at a
        // time, so two calls flip the value twice. A missing value counts as false, so the first
        // call stores true.
        dataStore.edit { preferences ->
            preferences[IS_VISIBLE] = !(preferences[IS_VISIBLE] ?: false)
        }
    }

    suspend fun saveVisibility(value: Boolean){
        dataStore.edit { preferences ->
            preferences[IS_VISIBLE] = value
        }
    }

    suspend fun saveLocation(latLng: LatLng) {
        // Both coordinates are written in one edit, so location never emits a pair that mixes old
        // and new values.
        dataStore.edit { preferences ->
            preferences[LATITUDE] = latLng.latitude
            preferences[LONGITUDE] = latLng.longitude
        }
    }

    suspend fun saveServerSettings(settings: ServerSettings) {

        Log.d("serverSettings", "Save server settings: $settings")
        // Serialized outside the edit block, so the transaction itself only stores the string.
        val settingsJson = Gson().toJson(settings)

        dataStore.edit { preferences ->
            preferences[SERVER_SETTINGS] = settingsJson
        }
    }

    suspend fun saveChecklistForDrivers(checklistForDrivers: ChecklistForDrivers) {

        val checklistForDriversJson = Gson().toJson(checklistForDrivers)

        dataStore.edit { preferences ->
            preferences[CHECKLIST_FOR_DRIVERS] = checklistForDriversJson
        }
    }

    suspend fun saveLastDriverRating(driverRatingInfo: DriverProfileUseCase.DriverRatingInfo) {

        // Converted first so that the date is stored as ISO text, rather than passing
        // LocalDateTime to Gson.
        val driverRatingInfoInternalFormat = RatingInfoInternalFormat.fromDriverRatingInfo(driverRatingInfo)

        val ratingInfoJson = Gson().toJson(driverRatingInfoInternalFormat)

        dataStore.edit { preferences ->
            preferences[LAST_DRIVER_RATING] = ratingInfoJson
        }
    }

    suspend fun removeLastDriverRating() {
        dataStore.edit { preferences ->
            preferences.remove(LAST_DRIVER_RATING)
        }
    }

    suspend fun setLocationServiceIsEnabled(isEnabled: Boolean) {
        // Reads the old flag before writing, to detect a change.
        val wasEnabled = locationServiceIsEnabled.first()
        dataStore.edit { preferences ->
            preferences[LOCATION_SERVICE_IS_ENABLED] = isEnabled
        }

        // True only when the flag changes from enabled to disabled: wasEnabled true and isEnabled
        // false gives true, while false→false, true→true and false→true all give false. Only that
        // case records LocationServiceIsUnavailable.
        val locationServiceWasAvailable = isEnabled != wasEnabled && !isEnabled

        if (locationServiceWasAvailable){
            Crashlytics.recordException(LocationServiceIsUnavailable())
        }
    }

    fun getAlreadyRatedTheAppOneTime(): Boolean {
        return sharedPreferences.getBoolean(RATE_THE_APP_ONE_TIME, false)
    }

    fun setOneTimeAppRatedCompleted() {
        // A one-way flag; no method here sets it back to false.
        editor.putBoolean(RATE_THE_APP_ONE_TIME, true).apply()
    }

    fun getLastTimeLoginSuccessfullyRequested(): LocalDateTime? {
        // The early return makes a missing value return null without a Crashlytics report.
        val dateString = sharedPreferences.getString(LAST_TIME_LOGIN_SUCCESSFULLY_REQUESTED, null) ?: return null

        return try {
            LocalDateTime.parse(dateString)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }
    }

    fun saveLastTimeLoginSuccessfullyRequested(value: LocalDateTime) {
        editor.putString(LAST_TIME_LOGIN_SUCCESSFULLY_REQUESTED, value.toString()).apply()
    }

    /**
     * Clears the login flag and StateFlow first, so observers see the logout before the suspending
     * DataStore clear. That clear removes every DataStore key, so all the Flows above fall back to
     * their defaults. In SharedPreferences only the session and chat entries are removed. Login,
     * password, company, server URL, tenant, token, chat name, archived flag, counters and
     * timestamps stay.
     */
    suspend fun clearDataOnLogout() {
        saveIsLoggedIn(false)
        removeSessionKey()
        dataStore.edit { preferences ->
            preferences.clear()
        }

        removeDispatcherChatUrl()
        removeDispatcherChatToken()
        removeDispatcherChatTokenExpiresAt()
        removeChatUserId()
        removeChatUserNickname()
    }

    /**
     * Reads as 0 when the dialog time has never been stored.
     */
    var lastTimeShowPreciseDialog: Long
        get() = sharedPreferences.getLong(LAST_TIME_SHOW_PRECISE_DIALOG, 0)
        set(time) {
            editor.putLong(LAST_TIME_SHOW_PRECISE_DIALOG, time).apply()
        }

    fun setLastSendTime(time: Long) {
        editor.putLong(LAST_SEND_TIME, time).apply()
    }

    fun getLastSendTime(): Long {
        return sharedPreferences.getLong(LAST_SEND_TIME, 0)
    }

    /**
     * Form of the rating that Gson stores, with the date held as ISO text. toDriverRatingInfo
     * throws a DateTimeParseException if that text is not ISO.
     */
    data class RatingInfoInternalFormat(
        val rating: Double,
        val dateTime: String
    ) {
        fun toDriverRatingInfo(): DriverProfileUseCase.DriverRatingInfo {
            return DriverProfileUseCase.DriverRatingInfo(
                rating = rating,
                gettingDateTime = LocalDateTime.parse(dateTime)
            )
        }

        companion object {
            /**
             * Round-trips with toDriverRatingInfo through toString and LocalDateTime.parse.
             */
            fun fromDriverRatingInfo(driverRatingInfo: DriverProfileUseCase.DriverRatingInfo): RatingInfoInternalFormat {
                return RatingInfoInternalFormat(
                    rating = driverRatingInfo.rating,
                    dateTime = driverRatingInfo.gettingDateTime.toString()
                )
            }
        }
    }

    /**
     * Created only so setLocationServiceIsEnabled can record it; it is never thrown here.
     */
    class LocationServiceIsUnavailable: IllegalStateException()

    /**
     * Plain string names are used for SharedPreferences and typed keys for DataStore. The stored
     * string, not the constant's name, identifies the data, so changing a string loses the values
     * already saved under it. Several strings differ from their constants, for example
     * VISIBILITY_ON_LAST_TIME_NOTIFY and LAST_TIME_LOGIN_SUCCESSFULLY_REQUESTED.
     */
    companion object{
        const val SHARED_PREF_FILE_NAME = "UserInfo"

        const val LOGIN = "login"
        const val PASSWORD = "password"
        const val COMPANY = "company"
        const val SERVER_URL = "serverUrl"
        const val TENANT_ID = "tenantId"
        const val FMS_TOKEN = "fmsToken"
        const val SESSION_KEY = "sessionKey"
        const val SESSION_CREATE_TIME = "sessionCreateTime"
        const val IS_LOGGED_IN = "isLoggedIn"
        const val SHOW_HELP_SCREEN_ON_CLAIM_ORDER_COUNT = "showHelpScreenOnClaimOrderCount"
        const val APP_PAUSED_DATETIME = "appPausedDateTime"
        const val START_POINT_OF_CHECKING_DRIVER_INACTIVE_LATITUDE = "startPointOfCheckingDriverInactiveLatitude"
        const val START_POINT_OF_CHECKING_DRIVER_INACTIVE_LONGITUDE = "startPointOfCheckingDriverInactiveLongitude"
        const val START_POINT_OF_CHECKING_DRIVER_INACTIVE_TIME = "startPointOfCheckingDriverInactiveTime"
        const val SHOW_VISIBILITY_ONBOARDING_COUNT = "showVisibilityOnboardingCount"
        const val VISIBILITY_ON_LAST_TIME_NOTIFY = "getVisibilityOnLastTimeNotify"
        const val USER_AGENT_INFO = "userAgentInfo"
        const val NEED_SHOW_TUTORIAL = "needShowTutorial"
        const val BATCH_UPDATES_ORDERS_IS_AVAILABLE = "batchUpdatesOrdersIsAvailable"
        const val DISPATCHER_CHAT_URL = "dispatcherChatUrl"
        const val DISPATCHER_CHAT_NAME = "dispatcherChatName"
        const val DISPATCHER_CHAT_TOKEN = "dispatcherChatToken"
        const val DISPATCHER_CHAT_TOKEN_EXPIRES_AT = "dispatcherChatTokenExpiresAt"
        const val CHAT_USER_ID = "chatUserId"
        const val CHAT_USER_NICKNAME = "chatUserNickname"
        const val CHAT_ARCHIVED = "chatArchived"
        const val TIME_REQUEST_PON_NOTIFICATION = "timeRequestPonNotification"
        const val PUSH_API_ORDER_STATUS_REFRESH_TIME = "pushApiOrderStatusRefreshTime"
        const val LAST_RATE_THE_APP_TIME = "lastRateTheAppTime"
        const val RATE_THE_APP_ONE_TIME = "rateTheAppOneTime"
        const val LAST_TIME_LOGIN_SUCCESSFULLY_REQUESTED = "lastTimeLoginRequested"
        const val LAST_TIME_SHOW_PRECISE_DIALOG = "lastTimeShowPreciseDialog"
        const val LAST_SEND_TIME = "lastSendTime"

        /**
         * Typed DataStore keys. clearDataOnLogout removes all of them. RETURN_ROUTING_IS_ON is
         * stored under "returnRouting".
         */
        val SERVER_SETTINGS = stringPreferencesKey("serverSettings")
        val CHECKLIST_FOR_DRIVERS = stringPreferencesKey("checklistForDrivers")
        val RETURN_ROUTING_IS_ON = booleanPreferencesKey("returnRouting")
        val ADDITIONAL_NOTIFICATIONS_IS_ON = booleanPreferencesKey("additionalNotificationsIsOn")
        val UNIQUE_NOTIFICATION_SOUND_FOR_NEW_ORDERS_IS_ON = booleanPreferencesKey("uniqueNotificationSoundForNewOrdersIsOn")
        val UNIQUE_NOTIFICATION_SOUND_FOR_ASSIGNED_ORDERS_IS_ON = booleanPreferencesKey("uniqueNotificationSoundForAssignedOrdersIsOn")
        val IS_VISIBLE = booleanPreferencesKey("isVisible")
        val LATITUDE = doublePreferencesKey("latitude")
        val LONGITUDE = doublePreferencesKey("longitude")
        val LAST_DRIVER_RATING = stringPreferencesKey("lastDriverRating")
        val LOCATION_SERVICE_IS_ENABLED = booleanPreferencesKey("locationServiceIsEnabled")
    }
}
