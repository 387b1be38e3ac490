/*
 * Wraps the app's HTTP API in suspend methods, plus one blocking one, that turn domain values into
 * request arguments and server replies into domain results. Every call builds a Retrofit service
 * over one shared OkHttpClient, so all requests share the same timeouts, logging, connectivity
 * tracking and SessionUpdater authenticator. Most methods read the stored session key from
 * UserInfoRepository at call time and pass it as an argument, so a key changed between calls is
 * picked up on the next request. Failures reach callers in different ways: processResponse throws,
 * some methods catch and return error results, and others let exceptions through.
 */
package ru.zalnotia.gr.driver.datasource.remote

import android.graphics.Bitmap
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.data.AddTipsToOrderBody
import ru.zalnotia.gr.driver.data.ChatStatus
import ru.zalnotia.gr.driver.data.ChecklistForDrivers
import ru.zalnotia.gr.driver.data.CustomSelectionForPickupBody
import ru.zalnotia.gr.driver.data.GetOrCreateOrderChatResponse
import ru.zalnotia.gr.driver.data.GroupedStopsResponse
import ru.zalnotia.gr.driver.data.OrdersBatchRequestItem
import ru.zalnotia.gr.driver.data.RawCustomerIdDetails
import ru.zalnotia.gr.driver.data.RawDriverEvent
import ru.zalnotia.gr.driver.data.RawLoginResponse
import ru.zalnotia.gr.driver.data.ServerSettings
import ru.zalnotia.gr.driver.data.SuccessResponse
import ru.zalnotia.gr.driver.data.history.HistoryResponse
import ru.zalnotia.gr.driver.data.orderstatus.OrderStatusResponse
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult
import ru.zalnotia.gr.driver.domain.entities.ChangePasswordInfo
import ru.zalnotia.gr.driver.domain.entities.DriverEvent
import ru.zalnotia.gr.driver.domain.entities.DriverInfo
import ru.zalnotia.gr.driver.domain.entities.LoginResult
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderStatusBulk
import ru.zalnotia.gr.driver.domain.entities.OrderUpdateInfo
import ru.zalnotia.gr.driver.domain.entities.ServerInfoItem
import ru.zalnotia.gr.driver.domain.entities.UpdateChatDataResult
import ru.zalnotia.gr.driver.domain.usecases.ReturnReason
import ru.zalnotia.gr.driver.managers.ConnectivityManager
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

/**
 * Singleton scope means one OkHttpClient, with its connection pool and the connectivity flow,
 * serves every caller that injects this class.
 */
@Singleton
class RemoteDataSource @Inject constructor(
    private val userInfoRepository: UserInfoRepository,
    private val connectivityManager: ConnectivityManager
) {
    // Refreshed with the current connectivity state on every request
    private var _internetIsAvailable = MutableStateFlow(true)
    /**
     * Starts as true, so observers see "available" until a first request has passed through
     * ErrorsInterceptor.
     */
    val internetIsAvailable: StateFlow<Boolean> = _internetIsAvailable
    /**
     * BASIC logs only request and response lines, never headers or bodies, so session keys sent in
     * headers or bodies stay out of the log.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    /**
     * An inner class, so it can write the outer _internetIsAvailable and read connectivityManager.
     * It only records state and always proceeds with the unchanged request, so a request is still
     * sent when the check reports offline.
     */
    inner class ErrorsInterceptor(val userInfoRepository: UserInfoRepository) : Interceptor{
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // Sampled synchronously on OkHttp's thread before each request, so the flow reflects
            // the moment the latest request started.
            _internetIsAvailable.value = connectivityManager.isInternetAvailable()
            return chain.proceed(chain.request())
        }
    }

    companion object{
        const val DRIVER_SOURCE = "driver"
        const val NEW_SESSION_CREATE_MIN_PERIOD_IN_SECONDS = 30
        const val UNAUTHORIZED_CODE = 401
        const val TOO_MANY_REQUESTS_ERROR = 429
        /**
         * Bounds for bitmapToRequestBody: aim below 200 KB, stepping JPEG quality down by 10 from
         * 100, with 50 as the last quality tried.
         */
        const val MAX_PHOTO_SIZE_IN_KB = 200
        const val REDUCE_PHOTO_QUALITY_STEP = 10
        const val MIN_PHOTO_QUALITY = 50
    }

    /**
     * Interceptors run in the order added, so logging sees each request before ErrorsInterceptor
     * updates the flow. OkHttp consults the authenticator when a response comes back 401.
     */
    private val client: OkHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(20L, TimeUnit.SECONDS)
        .readTimeout(20L, TimeUnit.SECONDS)
        .writeTimeout(20L, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .addInterceptor(ErrorsInterceptor(userInfoRepository))
        .authenticator(SessionUpdater(userInfoRepository, this))
        .build()

    /**
     * Rebuilt on every call, so a changed serverUrl takes effect on the next request. Retrofit
     * throws IllegalArgumentException here if the stored URL cannot be parsed, before any request
     * is made.
     */
    private fun getService(): DriverApi {
        val serverUrl = userInfoRepository.serverUrl
        return Retrofit.Builder()
            .baseUrl("$serverUrl/app-portal/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DriverApi::class.java)

    }

    /**
     * Uses a fixed base URL and never reads userInfoRepository, so it can be called before any
     * server URL is stored.
     */
    private fun getBaseCartwheelService(): BaseCartwheelApi{
        return Retrofit.Builder()
            .baseUrl("https://servers.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BaseCartwheelApi::class.java)

    }

    /**
     * These return the body type directly rather than Response, so Retrofit throws HttpException
     * on a non-2xx reply instead of returning a value.
     */
    suspend fun getServerListInfo(): List<ServerInfoItem>{
        return getBaseCartwheelService().getServerListInfo()
    }

    suspend fun getServerInfo(company: String): ServerInfoItem{
        return getBaseCartwheelService().getServerInfo(company = company)
    }

    /**
     * Goes through processResponse, so a failed or empty reply becomes an exception, and a 429
     * becomes TooManyRequestsException.
     */
    suspend fun getOrderState(): OrderStatusResponse{
        return getService().getOrderState(userInfoRepository.sessionKey).processResponse()
    }

    /**
     * LocalDate.toString sends the date in ISO-8601 year-month-day form.
     */
    suspend fun getHistoryOrderList(date: LocalDate): HistoryResponse{
        return getService().getHistoryOrders(userInfoRepository.sessionKey, date.toString()).processResponse()
    }

    /**
     * Takes the key as a parameter instead of reading the repository, and discards the result, so
     * only thrown exceptions reach the caller.
     */
    suspend fun logout(sessionKey: String, fmsToken: String){
        getService().logout(sessionKey, fmsToken)
    }
    suspend fun setCoordinates(latitude: Double, longitude: Double): SuccessResponse {
        return getService().setCoordinates(userInfoRepository.sessionKey, latitude, longitude).processResponse()
    }

    suspend fun setInvisible(): SuccessResponse{
        // With an empty session key, it returns a SuccessResponse of all nulls without any network
        // call. By type alone, callers cannot tell this from a server reply.
        if(userInfoRepository.sessionKey.isEmpty()){
            return SuccessResponse(null, null, null, null)
        }
        return getService().setInvisible(userInfoRepository.sessionKey)
    }


    /**
     * Returns the raw Response, so the caller must check isSuccessful. Unlike setInvisible, it has
     * no empty-key guard.
     */
    suspend fun setVisible(): Response<SuccessResponse>{
        return getService().setVisible(userInfoRepository.sessionKey)
    }

    /**
     * Success requires both a 2xx status and a non-null sessionKey in the body. A 200 whose body
     * lacks sessionKey falls through every branch to Error(UNKNOWN_ERROR, 200). A thrown exception
     * gives UNKNOWN_ERROR with a null code.
     */
    suspend fun login(username: String, password: String, tenantId: String) : LoginResult {
        val headers : MutableMap<String, String> = HashMap()
        // The header map carries User-Agent only when one is stored. An empty map adds no headers.
        userInfoRepository.userAgentInfo?.let { headers["User-Agent"] = it }

        Log.d("updateSession", "start login fun")

        // Catches every Exception, including network and JSON conversion failures, records it with
        // Crashlytics and maps it to a null response.
        val response = try {
            getService().login(username, password, DRIVER_SOURCE, tenantId, headers).also {
                Log.d("updateSession", "response: $it")
            }
        } catch (e: Exception) {
            Log.d("updateSession", "login exception: $e")
            Crashlytics.recordException(e)
            null
        }

        Log.d("updateSession", "login result: $response")

        val sessionKey = response?.body()?.sessionKey

        return when {
            response == null -> LoginResult.Error(LoginResult.ErrorType.UNKNOWN_ERROR, null)
            response.isSuccessful && sessionKey != null -> {
                // A missing flag counts as false, so the password-change prompt appears only when
                // the server explicitly asks for it.
                val requirePasswordChange = response.body()?.requirePasswordChange ?: false

                val chatToken = response.body()?.chatToken
                val chatTokenExpiresAt = response.body()?.chatTokenExpiresAt
                val chatUserId = response.body()?.chatUserId
                val chatNickname = response.body()?.chatNickname
                LoginResult.Success(sessionKey, requirePasswordChange, chatToken, chatTokenExpiresAt, chatUserId, chatNickname)
            }

            response.code() == UNAUTHORIZED_CODE -> LoginResult.Error(LoginResult.ErrorType.INVALID_NAME_OR_PASSWORD, response.code())
            // The request always names DRIVER_SOURCE as its source, so a 403 here is reported as
            // INVALID_SOURCE rather than as bad credentials.
            response.code() == 403 -> LoginResult.Error(LoginResult.ErrorType.INVALID_SOURCE, response.code())
            else -> LoginResult.Error(LoginResult.ErrorType.UNKNOWN_ERROR, response.code())
        }
    }

    // Blocking variant of [login]
    fun loginSync(username: String, password: String, tenantId: String?) : LoginResult {
        // Runs the request on the caller's thread through Call.execute, so Android forbids calling
        // it on the main thread. Unlike login, tenantId may be null.
        val headers : MutableMap<String, String> = HashMap()
        userInfoRepository.userAgentInfo?.let { headers["User-Agent"] = it }

        Log.d("updateSession", "start login fun")

        val response = try {
            // Building the Call sends nothing. The request happens in execute, so the "response"
            // logged above is the Call object itself.
            val call = getService().loginSync(username, password, DRIVER_SOURCE, tenantId, headers)
            Log.d("updateSession", "response: $call")
            call.execute()
        } catch (e: Exception) {
            Log.d("updateSession", "login exception: $e")
            Crashlytics.recordException(e)
            null
        }

        Log.d("updateSession", "login result: $response")

        val sessionKey = response?.body()?.sessionKey

        // Same outcome mapping as login: null gives UNKNOWN_ERROR, 2xx with a key gives Success,
        // 401 gives bad credentials, 403 gives the wrong source, and anything else gives
        // UNKNOWN_ERROR with the status code.
        return when {
            response == null -> LoginResult.Error(LoginResult.ErrorType.UNKNOWN_ERROR, null)
            response.isSuccessful && sessionKey != null -> {
                val requirePasswordChange = response.body()?.requirePasswordChange ?: false

                val chatToken = response.body()?.chatToken
                val chatTokenExpiresAt = response.body()?.chatTokenExpiresAt
                val chatUserId = response.body()?.chatUserId
                val chatNickname = response.body()?.chatNickname
                LoginResult.Success(sessionKey, requirePasswordChange, chatToken, chatTokenExpiresAt, chatUserId, chatNickname)
            }

            response.code() == UNAUTHORIZED_CODE -> LoginResult.Error(LoginResult.ErrorType.INVALID_NAME_OR_PASSWORD, response.code())
            response.code() == 403 -> LoginResult.Error(LoginResult.ErrorType.INVALID_SOURCE, response.code())
            else -> LoginResult.Error(LoginResult.ErrorType.UNKNOWN_ERROR, response.code())
        }
    }


    /**
     * Sends no session key, since it is used before login. The raw Response is returned for the
     * caller to inspect.
     */
    suspend fun postPasswordRecovery(username: String, tenantId: String) :  Response<SuccessResponse> {
        return getService().postPasswordRecovery(tenantId, username)
    }

    suspend fun postChangePassword(changePasswordInfo: ChangePasswordInfo) : Response<Unit> {
        return getService().postChangePassword(changePasswordInfo)
    }

    suspend fun setOrderStatus(orderId: String, orderStatus: String): Response<SuccessResponse> {
        // Returns the raw Response, so non-2xx replies are not turned into exceptions here.
        return getService().setOrderStatus(userInfoRepository.sessionKey, orderId, orderStatus)
    }

    suspend fun postFMSToken(token: String){
        // Discards the reply, so callers learn of a failure only through a thrown exception.
        getService().postFMSToken(userInfoRepository.sessionKey, token)
    }

    suspend fun postReturnOrder(orderId: String, returnReason: ReturnReason, comments: String?, inProgress: Boolean?): SuccessResponse {
        // Only these two reasons map to server values. Any other ReturnReason throws
        // IllegalArgumentException before a request is built.
        val reason = when(returnReason){
            ReturnReason.CUSTOMER_IS_LESS_THAN_21_YO -> "RecipientUnverified"
            ReturnReason.DESTINATION_UNREACHABLE -> "DestinationUnreachable"
            else -> throw IllegalArgumentException("Illegal cancellationReason and returnReason combination")
        }
        return getService().postReturnOrder(orderId, userInfoRepository.sessionKey, reason, comments, inProgress)
    }

    suspend fun postDriverNotes(orderId: String, notes: String?): SuccessResponse{
        // Sets only the second OrderUpdateInfo value, the notes, with null first. postCustomerName
        // below sets only the first.
        return getService().postUpdateOrderInfo(userInfoRepository.sessionKey, orderId,
            OrderUpdateInfo(
                null, notes
            )
        )
    }

    suspend fun postCustomerName(orderId: String, customerName: String?): SuccessResponse{
        return getService().postUpdateOrderInfo(userInfoRepository.sessionKey, orderId,
            OrderUpdateInfo(
                customerName
            )
        )
    }

    /**
     * The photo goes through size-reducing JPEG compression. isAtPickup chooses the category
     * string the server files it under.
     */
    suspend fun postPictureImage(orderId: String, bitmap: Bitmap, isAtPickup: Boolean): SuccessResponse{
        val requestBody = bitmapToRequestBody(bitmap)
        return getService().postPhotoImage(orderId, userInfoRepository.sessionKey, if(isAtPickup) "order-photo-at-pick-up" else "order-photo", requestBody)
    }

    suspend fun postSignatureImage(orderId: String, bitmap: Bitmap): SuccessResponse{
        // PNG is lossless and Android ignores the quality value for it, so the size loop would not
        // shrink a signature. It is encoded once, at full quality.
        val requestBody = bitmapToRequestBody(bitmap, false, Bitmap.CompressFormat.PNG)
        return getService().postSignatureImage(userInfoRepository.sessionKey, orderId, requestBody)
    }

    suspend fun postPhotoID(orderId: String, bitmap: Bitmap): SuccessResponse{
        val requestBody = bitmapToRequestBody(bitmap)
        return getService().postIdImage(userInfoRepository.sessionKey, orderId, requestBody)
    }

    /**
     * Re-encodes at falling quality until the result is under MAX_PHOTO_SIZE_IN_KB or quality 50
     * has been tried. For example, 350 KB at 100, then 260 KB at 90, then 180 KB at 80 sends the
     * 80 version. An image still too large at 50 is sent anyway.
     */
    private fun bitmapToRequestBody(bitmap: Bitmap,
                                    needCompress: Boolean = true,
                                    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    ): RequestBody {
        val stream = ByteArrayOutputStream()
        var imageQuality = 100
        if(needCompress){
            while(true) {
                // Reset clears the previous attempt, so the stream holds only the latest encoding
                // when the loop ends.
                stream.reset()
                bitmap.compress(format, imageQuality, stream)
                // Integer division rounds down: 204,799 bytes gives 199 and is accepted, while
                // 204,800 bytes gives 200 and triggers another pass.
                val currentSize = stream.toByteArray().size / 1024
                Log.d("image size reduce", "Current size: $currentSize, current quality: $imageQuality")
                imageQuality -= REDUCE_PHOTO_QUALITY_STEP
                // Quality is lowered before this test, so adding the step back tests the quality
                // just used. After the pass at 50, 50 > 50 is false and the loop stops.
                if (currentSize >= MAX_PHOTO_SIZE_IN_KB && imageQuality + REDUCE_PHOTO_QUALITY_STEP > MIN_PHOTO_QUALITY ) {
                    continue
                }

                break
            }
        }else{
            bitmap.compress(format, 100, stream)
        }

        val byteArray = stream.toByteArray()
        return byteArray
            .toRequestBody("image/*".toMediaTypeOrNull(), 0, byteArray.size)

    }

    suspend fun postBarcode(orderId: String, barcode: String, isAtPickup: Boolean): SuccessResponse{
        return getService().postUpdateOrderInfo(userInfoRepository.sessionKey,
            orderId, if(isAtPickup) OrderUpdateInfo(
                pickupBarcode = barcode
            )
                     else OrderUpdateInfo(
                dropoffBarcode = barcode
            )
        )
    }


    suspend fun postDriverPhoto(file: File){
        // The file is read when the request body is written, so a missing or unreadable file fails
        // inside the try below.
        val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        val body: MultipartBody.Part = MultipartBody.Part.createFormData("data", "data", requestFile)
        // Failures are logged and recorded but not rethrown, and the method returns nothing, so
        // callers cannot tell whether the upload worked.
        try {
            getService().postDriverPhoto(userInfoRepository.sessionKey, body)
        }catch (e: Exception){
            Crashlytics.recordException(e)
            Log.d("postDriverPhoto", e.toString())
        }
    }

    suspend fun getDriverInfo(): DriverInfo?{
        return getService().getDriverInfo(userInfoRepository.sessionKey)
    }

    suspend fun getDeliveryType(): String?{
        // Only vehicleType is kept from the response object.
        return getService().getDeliveryType(userInfoRepository.sessionKey).vehicleType
    }

    suspend fun postDeliveryType(vehicleType: String): SuccessResponse{
        return getService().postDeliveryType(userInfoRepository.sessionKey, vehicleType)
    }

    suspend fun getServerSettings(): ServerSettings {
        return getService().getServerSettings(userInfoRepository.sessionKey)
    }

    suspend fun getStops(): GroupedStopsResponse {
        return getService().getGroupedStops(userInfoRepository.sessionKey).processResponse()
    }

    suspend fun inTransit(orderId: String): SuccessResponse{
        return getService().inTransit(userInfoRepository.sessionKey, orderId)
    }

    suspend fun getChecklistForDrivers(): ChecklistForDrivers{
        // Logs the whole checklist before returning it. A non-2xx reply throws before the log line
        // runs.
        val checklistForDrivers =  getService().getChecklistForDrivers(userInfoRepository.sessionKey)
        Log.d("checklistForDrivers",checklistForDrivers.toString())
        return checklistForDrivers
    }

    suspend fun postDriverEvent(event: DriverEvent): SuccessResponse{
        // Converts the domain event to its raw form: the event type becomes its string value, and
        // the expiration date becomes an ISO string or null.
        return getService().postDriverEvent(userInfoRepository.sessionKey, RawDriverEvent(event.eventType.stringValue, event.orderId, event.customerName, event.expirationDate?.toString()))
    }

    // Probes batch support with an empty batch; any failure means unavailable
    suspend fun isBatchUpdatesOrdersAvailable(): Boolean = try {
        // Sends an empty batch and judges support by HTTP status alone; the body is ignored.
        val response = getService().ordersBatchWithResponseCode(
            userInfoRepository.sessionKey,
            listOf()
        )
        response.isSuccessful
    } catch (e: Exception) {
        // Any exception, network errors included, reads as "not available", so being offline looks
        // the same as no support.
        false
    }

    suspend fun claimBatchOrders(orders: List<Order>, status: OrderStatusBulk): BatchProcessOrdersResult {
        val updateBody = orders.map { OrdersBatchRequestItem(it.id, status.status) }
        val result = getService().ordersBatch(userInfoRepository.sessionKey, updateBody)

        // An item counts as claimed only if its message equals "Success", ignoring case. Every
        // other message counts as a failure.
        val successfullyClaimed = result.result.count { it.result.message.equals("Success", ignoreCase = true) }
        val failedToClaim = result.result.count { !it.result.message.equals("Success", ignoreCase = true) }
        val orderSize = result.result.size

        // The total comes from the server's result list, not from orders. For example, 5 items
        // back with 3 successes give PartialSuccess(3, 2). An empty result list gives 0 == 0 and
        // so AllSuccess(0).
        return if(successfullyClaimed == orderSize){
            BatchProcessOrdersResult.AllSuccess(orderSize)
        }else{
            BatchProcessOrdersResult.PartialSuccess(successCount = successfullyClaimed, errorsCount = failedToClaim)
        }
    }

    data class ApiError(val msg: String): Exception()

    @Throws(ApiError::class, ChatArchiveException::class)
    suspend fun getOrCreateDispatcherChat(): ChatStatus {
        val response = getService().getOrCreateDispatcherChat(userInfoRepository.sessionKey)

        /**
         * 403 is checked before isSuccessful, so an archived chat raises ChatArchiveException
         * rather than ApiError.
         */
        if (response.code() == 403) {
            throw ChatArchiveException()
        }

        if (!response.isSuccessful) {
            throw ApiError("Error while getting dispatcher chat")
        }

        val body =
            response.body() ?: throw ApiError("Empty body")

        /**
         * The archived flag is true only for the exact string "true". Any other value or null
         * counts as active.
         */
        return ChatStatus(body.channelUrl, body.archived == "true")
    }

    suspend fun postOrCreateDispatcherChat(): ChatStatus {
        val response = getService().postOrCreateDispatcherChat(userInfoRepository.sessionKey)

        // Unlike the GET variant, there is no 403 case here: every non-2xx reply throws a plain
        // Exception.
        if (!response.isSuccessful) {
            throw Exception("Error while getting dispatcher chat")
        }

        val body =
            response.body() ?: throw Exception("Empty body")

        return ChatStatus(body.channelUrl, body.archived == "true")
    }

    suspend fun getOrCreateChatForOrder(orderId: String): GetOrCreateOrderChatResponse{
        return getService().getOrCreateChatForOrder(orderId, userInfoRepository.sessionKey)
    }

    /**
     * Never throws an Exception to the caller. A 403 becomes Error(403, "Chat is archived"), other
     * non-2xx replies keep their code and error-body text, and an empty body or network failure
     * gives a message with no code.
     */
    suspend fun getChatData(): UpdateChatDataResult {
        return try {
            val response = getService().getChatData(userInfoRepository.sessionKey)

            if (response.code() == 403) {
                throw ChatArchiveException()
            }

            if (!response.isSuccessful) {
                // Reading errorBody consumes it, so the error text can be read only once.
                val errorMessage = response.errorBody()?.string()
                return UpdateChatDataResult.Error(errorCode = response.code(), errorMsg = errorMessage)
            }

            val body = response.body() ?: throw Exception("Empty body")

            UpdateChatDataResult.Success(body.chatToken, body.chatTokenExpiresAt, body.chatUserId, body.chatNickname)
        } catch (e: ChatArchiveException) {
            UpdateChatDataResult.Error(errorCode = 403, errorMsg = "Chat is archived")
        } catch (e: Exception) {
            UpdateChatDataResult.Error(errorMsg = e.message)
        }
    }

    suspend fun getChatMarkActive(){

        // Failures are only printed. They are neither recorded with Crashlytics nor returned.
        try{
            getService().getSendMarkActive(userInfoRepository.sessionKey)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    suspend fun setCustomerIdDetails(
        orderId: String,
        customerDateOfBirth: LocalDate?,
        customerName: String?,
        documentExpirationDate: LocalDate?
    ){
        getService().setCustomerIdDetails(
            userInfoRepository.sessionKey,
            orderId,
            RawCustomerIdDetails(
                customerDateOfBirth?.toString(),
                customerName.takeUnless { it.isNullOrBlank() },
                documentExpirationDate?.toString()
            )
        )
    }

    /**
     * Thrown for a 403 by the chat calls above. getChatData catches it and turns it into an error
     * result.
     */
    class ChatArchiveException : Exception()


    sealed class CustomSelectionForPickupResult{
        object Success: CustomSelectionForPickupResult()

        data class Error(val details: String): CustomSelectionForPickupResult()
    }

    suspend fun sendCustomSelectionForPickup(orderId: String,
                                             selection: String?): CustomSelectionForPickupResult {
        return try {
            val response = getService().sendCustomSelectionForPickup(
                orderId,
                userInfoRepository.sessionKey,
                CustomSelectionForPickupBody(selection)
            )

            // Success needs both a non-null body and isSuccess(). A null body yields the message
            // "Unknown error. Code: null".
            if(response.body() != null && response.body()!!.isSuccess()){
                CustomSelectionForPickupResult.Success
            }else{
                CustomSelectionForPickupResult.Error(response.body()?.details ?: "Unknown error. Code: ${response.body()?.code}")
            }
        }catch (e: Exception){
            CustomSelectionForPickupResult.Error(e.toString())
        }
    }

    /**
     * The Int constructor widens to Long, so processResponse can pass its Int delay directly.
     */
    class TooManyRequestsException(val delayTimeInSeconds: Long): Exception() { constructor(delayTimeInSeconds: Int) : this(delayTimeInSeconds.toLong()) }

    suspend fun addTipToOrder(orderId: String, tipsAmount: Double): Response<SuccessResponse> {
        return getService().addTipToOrder(
            orderId, userInfoRepository.sessionKey, AddTipsToOrderBody(tipsAmount)
        )
    }

    /**
     * A 2xx reply with a null body also throws, with the HTTP status message as its text. Only a
     * 2xx reply with a body returns normally.
     */
    private fun <T: Any> Response<T>.processResponse(): T{
        val body = body()
        if(!isSuccessful || body == null){
            if(code() == TOO_MANY_REQUESTS_ERROR){
                // Retry-After is parsed as a number of seconds and truncated, so "1.5" gives 1. An
                // absent header or a non-numeric one, such as the HTTP-date form, gives the
                // 30-second default.
                throw TooManyRequestsException(headers()["Retry-After"]?.toDoubleOrNull()?.toInt() ?: 30) // 30 seconds by default
            }
            throw Exception(message())
        }
        return body
    }
}
