/*
 * Declares the Retrofit endpoints for the driver client, resolved against the client's base URL.
 * Most calls carry the session key as the "session" query parameter, which SessionUpdater rewrites
 * when it retries a request after a 401. Methods that return a bare type throw on a non-2xx reply.
 * Methods that return Response let the caller read the status code and error body instead.
 * loginSync alone returns a Call, which a caller without coroutines can execute on its own thread.
 */
package ru.zalnotia.gr.driver.datasource.remote

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zalnotia.gr.driver.data.AddTipsToOrderBody
import ru.zalnotia.gr.driver.data.BatchProcessOrdersResultRaw
import ru.zalnotia.gr.driver.data.ChecklistForDrivers
import ru.zalnotia.gr.driver.data.CustomSelectionForPickupBody
import ru.zalnotia.gr.driver.data.DeliveryTypeResponse
import ru.zalnotia.gr.driver.data.GetChatTokenResponse
import ru.zalnotia.gr.driver.data.GetOrCreateDispatcherChatResponse
import ru.zalnotia.gr.driver.data.GetOrCreateOrderChatResponse
import ru.zalnotia.gr.driver.data.GroupedStopsResponse
import ru.zalnotia.gr.driver.data.OrderItemResponse
import ru.zalnotia.gr.driver.data.OrdersBatchRequestItem
import ru.zalnotia.gr.driver.data.RawCustomerIdDetails
import ru.zalnotia.gr.driver.data.RawDriverEvent
import ru.zalnotia.gr.driver.data.RawLoginResponse
import ru.zalnotia.gr.driver.data.ServerSettings
import ru.zalnotia.gr.driver.data.SuccessResponse
import ru.zalnotia.gr.driver.data.history.HistoryResponse
import ru.zalnotia.gr.driver.data.orderstatus.OrderStatusResponse
import ru.zalnotia.gr.driver.domain.entities.ChangePasswordInfo
import ru.zalnotia.gr.driver.domain.entities.DriverInfo
import ru.zalnotia.gr.driver.domain.entities.OrderUpdateInfo

interface DriverApi {

    @GET("rest/driver/driver")
    suspend fun getDriverInfo(@Query("session") session: String): DriverInfo

    @GET("rest/driver/orders/state")
    suspend fun getOrderState(@Query("session") session: String): Response<OrderStatusResponse>

    /**
     * setInvisible throws on a non-2xx reply, while setVisible below returns Response and leaves
     * the status check to the caller. Both change state through a GET request.
     */
    @GET("rest/driver/driver/set-invisible")
    suspend fun setInvisible(@Query("session") session: String): SuccessResponse

    @GET("rest/driver/driver/set-visible")
    suspend fun setVisible(@Query("session") session: String): Response<SuccessResponse>

    /**
     * Sends the given token as the "token" query parameter, bound to the session passed alongside
     * it.
     */
    @GET("rest/driver/driver/set-android-token")
    suspend fun postFMSToken(
        @Query("session") sessionKey: String,
        @Query("token") token: String
    ): SuccessResponse

    @GET("rest/driver/order/item")
    suspend fun getOrderItems(
        @Query("session") session: String,
        @Query("orderId") orderId: String
    ): OrderItemResponse

    /**
     * The status string is sent exactly as given, with only URL encoding applied by Retrofit.
     */
    @GET("rest/driver/order/set-status")
    suspend fun setOrderStatus(
        @Query("session") session: String,
        @Query("orderId") orderid: String,
        @Query("status") status: String
    ):Response<SuccessResponse>

    /**
     * date goes out verbatim as a string, so the caller must format it the way the server expects.
     */
    @GET("rest/driver/order/history")
    suspend fun getHistoryOrders(
        @Query("session") session: String,
        @Query("date") date: String
    ): Response<HistoryResponse>

    /**
     * Every entry of the agent map is sent as a request header. A 401 on this path is not retried,
     * because SessionUpdater returns null for paths ending in login.json.
     */
    @GET("api/login.json")
    suspend fun login(
        @Query("u") username: String,
        @Query("p") password: String,
        @Query("source") source: String,
        @Query("t") tenantId: String,
        @HeaderMap agent: Map<String, String>
    ): Response<RawLoginResponse>

    /**
     * Sends the same request as login but returns a Call that can be executed synchronously. A
     * null tenantId makes Retrofit leave out the t parameter.
     */
    @GET("api/login.json")
    fun loginSync(
        @Query("u") username: String,
        @Query("p") password: String,
        @Query("source") source: String,
        @Query("t") tenantId: String?,
        @HeaderMap agent: Map<String, String>
    ): Call<RawLoginResponse>

    /**
     * Carries no session key, and the login goes in the body, so its encoding depends on the
     * configured converter.
     */
    @POST("api/password-recovery")
    suspend fun postPasswordRecovery(
        @Query("t") conpanyImei: String,
        @Body login: String
    ): Response<SuccessResponse>

    /**
     * With no return type the body is ignored, but a non-2xx reply still throws.
     */
    @GET("api/logout.json")
    suspend fun logout(@Query("session") session: String,  @Query("token") token: String)

    @GET("rest/driver/driver/set-coordinates")
    suspend fun setCoordinates(
        @Query("session") session: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ):Response<SuccessResponse>

    /**
     * fileType travels as a query parameter beside the body. The body's bytes and media type are
     * whatever the caller put into the RequestBody.
     */
    @POST("rest/driver/order/photo-image")
    suspend fun postPhotoImage(
        @Query("orderId") orderId: String,
        @Query("session") sessionKey: String,
        @Query("fileType") fileType: String,
        @Body b64PhotoImage: RequestBody
    ): SuccessResponse

    @Multipart
    @POST("rest/driver/driver/photo-image")
    suspend fun postDriverPhoto(
        @Query("session") session: String,
        @Part dataByteArrayPart: MultipartBody.Part
    ): SuccessResponse

    @POST("rest/driver/order/signature-image")
    suspend fun postSignatureImage(
        @Query("session") session: String,
        @Query("orderId") orderId: String,
        @Body b64SignatureImage: RequestBody
    ): SuccessResponse

    @POST("rest/driver/order/id-image")
    suspend fun postIdImage(
        @Query("session") session: String,
        @Query("orderId") orderId: String,
        @Body b64IdImage: RequestBody
    ): SuccessResponse

    /**
     * OrderUpdateInfo is turned into the request body by the converter configured on the Retrofit
     * client.
     */
    @POST("rest/driver/order")
    suspend fun postUpdateOrderInfo(
        @Query("session") session: String,
        @Query("orderId") orderId: String,
        @Body updateInfo: OrderUpdateInfo
    ): SuccessResponse

    /**
     * Carries no session key. Response<Unit> gives the caller the status code and discards the
     * body.
     */
    @POST("api/password-update")
    suspend fun postChangePassword(
        @Body changePasswordInfo: ChangePasswordInfo
    ): Response<Unit>

    @POST("rest/driver/event")
    suspend fun postDriverEvent(
        @Query("session") session: String,
        @Body driverEvent: RawDriverEvent
    ): SuccessResponse

    /**
     * ordersBatch and ordersBatchWithResponseCode post the same body to the same path. The first
     * throws on a non-2xx reply, and the second returns the Response so the caller can branch on
     * the code.
     */
    @POST("rest/driver/orders/batch")
    suspend fun ordersBatch(
        @Query("session") session: String,
        @Body request: List<OrdersBatchRequestItem>
    ): BatchProcessOrdersResultRaw

    @POST("rest/driver/orders/batch")
    suspend fun ordersBatchWithResponseCode(
        @Query("session") session: String,
        @Body request: List<OrdersBatchRequestItem>
    ): Response<BatchProcessOrdersResultRaw>

    /**
     * Unless the caller overrides it, reissue is always sent as the string "true".
     */
    @GET("rest/chat/token")
    suspend fun getChatData(
        @Query("session") sessionKey: String,
        @Query("reissue") reissue: String = "true",
    ): Response<GetChatTokenResponse>

    /**
     * create defaults to false, so a plain call only looks up an existing channel.
     * postOrCreateDispatcherChat sends a POST to the same path.
     */
    @GET("rest/chat/channel/dispatcher")
    suspend fun getOrCreateDispatcherChat(
        @Query("session") session: String,
        @Query("create") createIfNotExist: Boolean = false
    ): Response<GetOrCreateDispatcherChatResponse>

    /**
     * Retrofit substitutes id into the {id} segment and URL-encodes it.
     */
    @GET("rest/chat/channel/order/{id}")
    suspend fun getOrCreateChatForOrder(
        @Path("id") id: String,
        @Query("session") session: String
    ): GetOrCreateOrderChatResponse

    @POST("rest/chat/channel/dispatcher")
    suspend fun postOrCreateDispatcherChat(
        @Query("session") session: String
    ): Response<GetOrCreateDispatcherChatResponse>

    /**
     * Declares no return type, so only a failing status matters to the caller.
     */
    @GET("rest/chat/channel/dispatcher/markActive")
    suspend fun getSendMarkActive(
        @Query("session") session: String
    )

    @GET("rest/property")
    suspend fun getServerSettings(
        @Query("session") session: String
    ): ServerSettings

    @GET("rest/driver/driver/check-list")
    suspend fun getChecklistForDrivers(
        @Query("session") session: String
    ): ChecklistForDrivers

    @GET("rest/driver/driver/vehicle-type")
    suspend fun getDeliveryType(
        @Query("session") session: String
    ): DeliveryTypeResponse

    /**
     * Uses POST but sends no body, and vehicleType goes out as a query parameter.
     */
    @POST("rest/driver/driver/set-vehicle-type")
    suspend fun postDeliveryType(
        @Query("session") session: String,
        @Query("vehicleType") vehicleType: String
    ): SuccessResponse

    /**
     * The order id goes in the path and the tip details in the body. The Response lets the caller
     * inspect the status.
     */
    @POST("rest/driver/order/{orderId}/add-tip")
    suspend fun addTipToOrder(
        @Path("orderId") orderId: String,
        @Query("session") session: String,
        @Body addTipsToOrderBody: AddTipsToOrderBody
    ): Response<SuccessResponse>

    /**
     * A null comment or inProgress leaves that query parameter out of the URL entirely.
     */
    @POST("rest/driver/order/{orderId}/return")
    suspend fun postReturnOrder(
        @Path("orderId") orderId: String,
        @Query("session") sessionKey: String,
        @Query("reason") reason: String,
        @Query("comment") comment: String?,
        @Query("inProgress") inProgress: Boolean?,
    ): SuccessResponse

    /**
     * Here the order id is a query parameter, while sendCustomSelectionForPickup below puts it in
     * the path.
     */
    @PATCH("rest/driver/order/customer-id-details")
    suspend fun setCustomerIdDetails(
        @Query("session") sessionKey: String,
        @Query("orderId") orderId: String,
        @Body customerIdDetails: RawCustomerIdDetails
    ): SuccessResponse

    @PATCH("rest/driver/order/{orderId}/additional-details")
    suspend fun sendCustomSelectionForPickup(
        @Path("orderId") orderId: String,
        @Query("session") sessionKey: String,
        @Body customSelectionInfo: CustomSelectionForPickupBody
    ): Response<SuccessResponse>

    @GET("rest/driver/grouped-route")
    suspend fun getGroupedStops(
        @Query("session") sessionKey: String
    ): Response<GroupedStopsResponse>

    /**
     * Sends a POST with only query parameters and no body.
     */
    @POST("rest/driver/order/in-transit")
    suspend fun inTransit(
        @Query("session") sessionKey: String,
        @Query("orderId") orderId: String,
    ): SuccessResponse
}
