package ru.zalnotia.gr.driver.domain.usecases

import android.graphics.Bitmap
import java.io.File
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.datasource.local.orders.OrdersDao
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.domain.entities.DriverEvent
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.repositories.OrdersRepository

/**
 * Класс для управления редактируемыми пользователем данными такими как примечания, имя клиента, фотография груза,
 * сканирование ID клиента, ввод даты рождения клиента, фотография ID клиента, сканирование баркода,
 * подпись клиента, выбор при погрузке, чаевые
 */
@Singleton
class OrderActionsUseCase @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    private val ordersDao: OrdersDao,
    private val ordersRepository: OrdersRepository,
) {
    /**
     * Every launch runs on the main dispatcher, so each read-copy-write of _uploadInProgress
     * finishes without suspending and parallel uploads cannot overwrite each other's flag.
     * SupervisorJob keeps one failed launch from cancelling the scope for later uploads.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * A Channel created with no arguments has no buffer, so send suspends the upload coroutine
     * until a collector receives the error, and the matching in-progress flag stays true until
     * then.
     */
    val errorEvent = Channel<ErrorEventData>()

    private val _uploadInProgress = MutableStateFlow(UploadInProgress())
    val uploadInProgress: StateFlow<UploadInProgress> = _uploadInProgress

    // Number of running launches that share the barcode flag; changed only on the main dispatcher.
    private var barcodeUploadsInProgress = 0


    /**
     * Набор данных для отправки ошибки UI и его отображения
     *
     * @param stringRes id строки сообщения при ошибке
     * @param orderId id маршрута, к которому относится ошибка
     * @param details - вспомогательные данные об ошибке
     */
    data class ErrorEventData(
        val stringRes: Int,
        val orderId: String,
        val details: String? = null
    )

    /**
     * Класс, содержащий Bool-поля - факты выполнения каких-либо операций с сервером
     * Если Bool-поле == true, значит на данный момент выполняется какая-то операция
     */
    data class UploadInProgress(
        val notes: Boolean = false,
        val customerName: Boolean = false,
        val picture: Boolean = false,
        val scannedId: Boolean = false,
        val photoId: Boolean = false,
        val barcode: Boolean = false,
        val signature: Boolean = false,
        val customSelectionForPickup: Boolean = false,
        val addTips: Boolean = false,
    ) {
        /**
         * Метод автоматически перебирает все поля data-класса в порядке их объявления. Каждое поле читается
         * как Boolean; поля, которые так прочитать нельзя, считаются false.
         * Если хотя бы одно поле типа Boolean содержит true, то возвращается true
         */
        fun isAnyInProgress() = UploadInProgress::class.java.declaredFields
            .any {
                try {
                    // Only Boolean fields can be read here; any other field throws, is logged and
                    // counts as false.
                    it.getBoolean(this)
                } catch (e: Exception) {
                    Crashlytics.recordException(e)
                    false
                }
            }
        /**
         * True only when every flag is false.
         */
        fun noInProgress() = !isAnyInProgress()
    }

    // -------------------------------
    // Публичные методы
    // -------------------------------

    /**
     * Отправить на сервер примечание, которое потом отобразится в приложении диспетчера
     */
    fun uploadDriverNotes(orderId: String, notes: String) {
        scope.launch {
            // The flag is set before the network call and reset after the try/catch, so it is
            // cleared after both success and a caught failure.
            _uploadInProgress.value = _uploadInProgress.value.copy(notes = true)
            try {
                remoteDataSource.postDriverNotes(orderId, notes)
                // The note is written to the local DB only after the server accepted it, so a
                // failed post leaves the stored notes unchanged.
                ordersDao.setDriverNotes(orderId, notes)
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                errorEvent.send(ErrorEventData(R.string.error_upload_notes, orderId))
            }
            _uploadInProgress.value = _uploadInProgress.value.copy(notes = false)
        }
    }

    /**
     * Отправить на сервер имя заказчика, введенное пользователем
     */
    fun uploadCustomerName(orderId: String, customerName: String) {
        scope.launch {
            _uploadInProgress.value = _uploadInProgress.value.copy(customerName = true)
            try {
                remoteDataSource.postCustomerName(orderId, customerName)
                ordersDao.setCustomerName(orderId, customerName)
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                errorEvent.send(ErrorEventData(R.string.error, orderId))
            }
            _uploadInProgress.value = _uploadInProgress.value.copy(customerName = false)
        }
    }

    /**
     * Отправить на сервер фотографию
     *
     * @param order - маршрут, к которому относится фотка
     * @param bitmap - сама фотка, которая была только что сделана
     * @param isAtPickup - true, если это фотка в точке отправки. false, если это фотка в точке разгрузки
     * @param fileToDeleteAfterSuccessSendingToServer - файл, который надо удалить после успешной отправки фотки на сервер
     */
    fun uploadPicture(
        order: Order,
        bitmap: Bitmap,
        isAtPickup: Boolean,
        fileToDeleteAfterSuccessSendingToServer: File?
    ) {
        scope.launch {
            _uploadInProgress.value = _uploadInProgress.value.copy(picture = true)
            try {
                remoteDataSource.postPictureImage(order.id, bitmap, isAtPickup)
                if (isAtPickup) ordersDao.setPictureIsUploadedAtPickup(order.id) else ordersDao.setPictureIsUploadedAtDropoff(order.id)
                fileToDeleteAfterSuccessSendingToServer?.delete() // Удаляем файл картинки только если заливка фотографии на сервер прошла успешно
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                errorEvent.send(ErrorEventData(R.string.error_upload_pic, order.id))
            }

            // Задерживаем обновление маршрутов на 300ms
            delay(300)

            // Перечитываем сегодняшние маршруты с сервера. Это происходит фоново, т.к. мы в scope.
            ordersRepository.forceUpdateCurrentOrdersSync(refreshedByUser = false)

            // Для архивного маршрута перечитываем историю только за ту дату, к которой он относится
            if (order.isArchive) {
                // An archived order with no finishDate gets no history refresh.
                order.finishDate?.toLocalDate()?.let { date ->
                    ordersRepository.updateHistoryCacheForDate(date)
                }
            }
            // The picture flag stays true through the delay and both refreshes, not only through
            // the upload itself.
            _uploadInProgress.value = _uploadInProgress.value.copy(picture = false)
        }
    }

    /**
     * Отметить на телефоне, что пользователь отсканировал ID покупателя, и отправить событие на сервер
     */
    suspend fun setIdIsScanned(orderId: String, dob: LocalDate?, scannedName: String?, expirationDate: LocalDate?) {
        scope.launch {
            _uploadInProgress.value = _uploadInProgress.value.copy(scannedId = true)
            try {
                // The scan is stored locally before the event is sent, so it stays recorded even
                // if posting the event fails.
                ordersDao.setIdIsScanned(orderId, dob)
                remoteDataSource.postDriverEvent(
                    DriverEvent(
                        eventType = DriverEvent.Type.DRIVER_SCANNED_CUSTOMER_ID,
                        orderId = orderId,
                        customerName = scannedName,
                        expirationDate = expirationDate,
                    )
                )
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                // The error shown for a failed scan event uses the generic error string.
                errorEvent.send(ErrorEventData(R.string.error, orderId))
            }
            _uploadInProgress.value = _uploadInProgress.value.copy(scannedId = false)
        }
    }

    /**
     * Отметить на телефоне, что пользователь ввел вручную дату рождения покупателя
     */
    suspend fun setDobEntered(orderId: String, dob: LocalDate?) {
        ordersDao.setDobEntered(orderId, dob)
    }

    /**
     * Записать факт того, что покупатель не ввел дату рождения
     */
    suspend fun setDobNotEntered(orderId: String) {
        // Same DAO call as setDobEntered, with the date passed as null.
        ordersDao.setDobEntered(orderId, null)
    }

    /**
     * Отправить на сервер фотографию удостоверения покупателя
     */
    fun uploadPhotoID(orderId: String, bitmap: Bitmap, fileToDeleteAfterSuccessSendingToServer: File?) {
        scope.launch {
            _uploadInProgress.value = _uploadInProgress.value.copy(photoId = true)
            try {
                remoteDataSource.postPhotoID(orderId, bitmap)
                // The file is deleted before the DB mark, so if setPhotoIDIsUploaded throws, the
                // file is already gone and an error is still reported.
                fileToDeleteAfterSuccessSendingToServer?.delete() // Удаляем файл картинки только если заливка фотографии на сервер прошла успешно

                // факт выполнения синхронизации записываем в БД
                ordersDao.setPhotoIDIsUploaded(orderId)
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                errorEvent.send(ErrorEventData(R.string.error_upload_photo_of_id, orderId))
            }
            _uploadInProgress.value = _uploadInProgress.value.copy(photoId = false)
        }
    }

    /**
     * Отправить на сервер результат сканирования баркода
     *
     * @param barcode - отсканированный код
     * @param isAtPickup - true, если это сканирование будет произведено в точке отправки. false, если в точке приема
     */
    fun uploadBarcode(orderId: String, barcode: String, isAtPickup: Boolean) {
        scope.launch {
            barcodeUploadsInProgress++
            _uploadInProgress.value = _uploadInProgress.value.copy(barcode = true)
            try {
                remoteDataSource.postBarcode(orderId, barcode, isAtPickup)

                // Факт удачной выгрузки barcode записываем в БД
                if (isAtPickup)
                    // The barcode is stored for the pickup or drop-off side only after the server
                    // accepted it.
                    ordersDao.setPickupBarcodeIsUploaded(orderId, barcode)
                else
                    ordersDao.setDropoffBarcodeIsUploaded(orderId, barcode)

            } catch (e: Exception) {
                Crashlytics.recordException(e)
                errorEvent.send(ErrorEventData(R.string.error_upload_barcode, orderId))
            }
            if (--barcodeUploadsInProgress == 0)
                _uploadInProgress.value = _uploadInProgress.value.copy(barcode = false)
        }
    }

    /**
     * Отправить на сервер событие о том, что баркод успешно отсканирован
     * Также при этом нужно обязательно поставить в БД соответствующую верификацию по заказу
     * Если отправить не удалось, в БД помечается, что событие нужно отправить повторно
     *
     * @param isAtPickup - true, если верификация производится на адресе отправки. false, если в точке приема
     */
    fun sendBarcodeVerifiedEvent(orderId: String, isAtPickup: Boolean) {
        scope.launch {
            // This shares the barcode flag with uploadBarcode and sendDamagedBarcodePhoto, so the
            // last of them to finish sets it back to false.
            barcodeUploadsInProgress++
            _uploadInProgress.value = _uploadInProgress.value.copy(barcode = true)
            try {
                val type =
                    if (isAtPickup)
                        DriverEvent.Type.BARCODE_VERIFIED
                    else
                        DriverEvent.Type.DROP_OFF_BARCODE_VERIFIED
                remoteDataSource.postDriverEvent(
                    DriverEvent(
                        eventType = type,
                        orderId = orderId,
                        customerName = null,
                        expirationDate = null,
                    )
                )
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                if (isAtPickup)
                    // A failed post sends no error event. Instead the pending flag for this side
                    // is set so that retrySendBarcodeVerifiedEvent can resend it later.
                    ordersDao.setNeedSendPickupBarcodeVerifiedToServer(orderId, value = true)
                else
                    ordersDao.setNeedSendDropoffBarcodeVerifiedToServer(orderId, value = true)
            }

            // записываем в БД информацию о том, что маршрут проверен
            if (isAtPickup)
                // Verification is stored locally whether or not the event reached the server.
                ordersDao.setPickupBarcodeIsVerified(orderId)
            else
                ordersDao.setDropoffBarcodeIsVerified(orderId)

            // Reached on both paths, because a failed post is caught above.
            if (--barcodeUploadsInProgress == 0)
                _uploadInProgress.value = _uploadInProgress.value.copy(barcode = false)
        }
    }

    /**
     * Повторная попытка отправки на сервер события о том, что баркод успешно верифицирован, причем без запроса на обновление
     * информации по заказу.
     * В случае удачной отправки помечает в БД, что данных на сервер отправлять больше не надо,
     * иначе - что их нужно отправить повторно
     */
    suspend fun retrySendBarcodeVerifiedEvent(orderId: String, isAtPickup: Boolean) : BarcodeVerifyEventResult {
        // This runs in the caller's coroutine, not in scope. It does not touch uploadInProgress
        // and reports the outcome by its return value, not through errorEvent.
        try {
            val type =
                if (isAtPickup)
                    DriverEvent.Type.BARCODE_VERIFIED
                else
                    DriverEvent.Type.DROP_OFF_BARCODE_VERIFIED
            remoteDataSource.postDriverEvent(
                DriverEvent(
                    eventType = type,
                    orderId = orderId,
                    customerName = null,
                    expirationDate = null,
                )
            )
            if (isAtPickup)
                // The pending flag is cleared only after the post succeeded.
                ordersDao.setNeedSendPickupBarcodeVerifiedToServer(orderId, value = false)
            else
                ordersDao.setNeedSendDropoffBarcodeVerifiedToServer(orderId, value = false)
            return BarcodeVerifyEventResult.Success
        }
        catch (e: Exception) {
            Crashlytics.recordException(e)
            if (isAtPickup)
                ordersDao.setNeedSendPickupBarcodeVerifiedToServer(orderId, value = true)
            else
                ordersDao.setNeedSendDropoffBarcodeVerifiedToServer(orderId, value = true)
            // The exception is returned, not rethrown, so the caller decides how to report it.
            return BarcodeVerifyEventResult.Error(e)
        }
    }

    /**
     * Result of retrySendBarcodeVerifiedEvent. Error carries the caught exception.
     */
    sealed class BarcodeVerifyEventResult {
        object Success: BarcodeVerifyEventResult()
        data class Error(val error: Exception) : BarcodeVerifyEventResult()

    }

    /**
     * Отправить на сервер подпись, нарисованную покупателем
     */
    fun uploadSignature(orderId: String, bitmap: Bitmap) {
        scope.launch {
            _uploadInProgress.value = _uploadInProgress.value.copy(signature = true)
            try {
                remoteDataSource.postSignatureImage(orderId, bitmap)

                // The upload is marked in the DB only after postSignatureImage returned without
                // throwing.
                ordersDao.setSignatureIsUploaded(orderId)
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                errorEvent.send(ErrorEventData(R.string.error_upload_signature, orderId))
            }

            _uploadInProgress.value = _uploadInProgress.value.copy(signature = false)
        }
    }

    /**
     * Отметить в БД, что пользователь подтвердил детали заказа
     */
    suspend fun setOrderDetailsIsChecked(orderId: String) {
        ordersDao.setOrderDetailsIsChecked(orderId)
    }

    /**
     * Отправить на сервер выбор, сделанный пользователем в точке отправки, и при успехе сохранить его в БД
     */
    fun sendCustomSelectionForPickup(orderId: String, selection: String) {
        scope.launch {
            _uploadInProgress.value = _uploadInProgress.value.copy(customSelectionForPickup = true)
            // Failure arrives as an Error result, not an exception. The selection is saved to the
            // DB only on Success.
            when (val result = remoteDataSource.sendCustomSelectionForPickup(orderId, selection)){
                is RemoteDataSource.CustomSelectionForPickupResult.Success -> ordersDao.setCustomSelectionForPickup(orderId, selection)
                is RemoteDataSource.CustomSelectionForPickupResult.Error -> {
                    _uploadInProgress.value = _uploadInProgress.value.copy(customSelectionForPickup = false)
                    // The server's details text goes into the logged message and is also passed to
                    // the UI.
                    Crashlytics.recordException(Exception("Error send custom selection for pickup: ${result.details}"))
                    errorEvent.send(
                        ErrorEventData(
                            R.string.error,
                            orderId,
                            result.details
                        )
                    )
                }
            }
            _uploadInProgress.value = _uploadInProgress.value.copy(customSelectionForPickup = false)
        }
    }

    /**
     * Очистить в БД выбор, сделанный пользователем в точке отправки
     */
    suspend fun clearCustomSelectionForPickup(orderId: String) {
        ordersDao.setCustomSelectionForPickup(orderId, null)
    }

    /**
     * Отправить фотографию повреждения баркода на сервер и отметить в БД, что фотографию принял сервер
     *
     * @param isAtPickup - true, если это сканирование будет произведено в точке отправки. false, если в точке приема
     */
    fun sendDamagedBarcodePhoto(
        orderId: String, bitmap: Bitmap,
        fileToDeleteAfterSuccessSendingToServer: File?,
        isAtPickup: Boolean
    ) {
        scope.launch {
            barcodeUploadsInProgress++
            _uploadInProgress.value = _uploadInProgress.value.copy(barcode = true)
            try {
                // This goes through the same picture upload as uploadPicture, with isAtPickup
                // choosing the side.
                remoteDataSource.postPictureImage(orderId, bitmap, isAtPickup)
                if (isAtPickup)
                    // The per-side flag is set only after the server accepted the photo. The file
                    // is deleted after that DB write.
                    ordersDao.setDamagedBarcodePhotoAtPickupSentToServer(orderId, true)
                else
                    ordersDao.setDamagedBarcodePhotoAtDropoffSentToServer(orderId, true)
                fileToDeleteAfterSuccessSendingToServer?.delete()
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                errorEvent.send(ErrorEventData(R.string.error_upload_barcode_photo, orderId))
            }

            if (--barcodeUploadsInProgress == 0)
                _uploadInProgress.value = _uploadInProgress.value.copy(barcode = false)
        }
    }

    /**
     * Добавить чаевые к заказу на сервере и при успехе отметить это в БД
     */
    fun addTipToOrder(orderId: String, tipsAmount: Double) {
        scope.launch {
            _uploadInProgress.value = _uploadInProgress.value.copy(addTips = true)
            try {
                val response =
                    remoteDataSource.addTipToOrder(orderId, tipsAmount)
                // A non-2xx response does not throw here. It is branched on by status code, and
                // the error body text is passed as details.
                if (response.isSuccessful) {
                    ordersDao.setManualTips(orderId, true)
                } else {
                    when(response.code()){
                        404 -> {
                            errorEvent.send(
                                ErrorEventData(
                                    stringRes = R.string.order_not_found,
                                    orderId = orderId,
                                    details = response.errorBody()?.string()
                                )
                            )
                        }
                        400 ->{
                            errorEvent.send(
                                ErrorEventData(
                                    stringRes = R.string.invalid_tip_amount,
                                    orderId = orderId,
                                    details = response.errorBody()?.string()
                                )
                            )
                        }
                        else ->{
                            errorEvent.send(
                                ErrorEventData(
                                    stringRes = R.string.something_went_wrong,
                                    orderId = orderId,
                                    details = response.errorBody()?.string()
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions from this call are logged and reported through errorEvent.
                Crashlytics.recordException(e)
                errorEvent.send(ErrorEventData(R.string.something_went_wrong, orderId))
            }

            _uploadInProgress.value = _uploadInProgress.value.copy(addTips = false)
        }
    }
}
